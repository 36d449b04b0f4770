package ce.com.cenewbluesdk.entity.k6;

/**
 * Alarms sent to the watch. pidType is the device type the app is bound to.
 */
public class K6_SendAlarmInfoStruct {
    public static int pidType;
}
