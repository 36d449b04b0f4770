package cn.ralravik.activity.device.notification;

public class MyPhoneStateListener {
    /**
     * The number of the last incoming or outgoing call, set by PhoneStatReceiver; null before any.
     */
    public static String phoneNumber;
}
