/*
 * Android foreground service that keeps the watch's Bluetooth link alive and turns what the watch
 * sends into phone actions and stored health records. onCreate posts a sticky notification, wraps
 * ToMainThreadHandler in a Messenger for bound clients, and registers string-keyed listeners on
 * the K6 proxy's receive manager and send helper. It also registers phone, screen and volume
 * receivers and asks the proxy to reconnect. Receive listeners drive media playback and volume,
 * find-phone, ringer and call control, and SMS replies, and they convert sleep, sport, heart,
 * blood oxygen, blood pressure and mixed-sport records into entities for DataManagerFactory
 * managers. Replies to the UI go through mainMessenger, which setMessenger installs and onUnbind
 * clears.
 */
package cn.ralravik.data.blue.blue_thread;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import ce.com.cenewbluesdk.bluetooth.BleConnectTool;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_FUNCTION_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HEART_AUTO_SWITCH;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_HR_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_MUSIC_CONTROL;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_BP;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_REAL_O2;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_SMS_REPLY;
import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WOMAN_STAGE_INFO;
import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_HeartStruct;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.entity.k6.K6_Mix_sport_Struct;
import ce.com.cenewbluesdk.entity.k6.K6_Sleep;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;
import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.IK6AnalysiDevRcvDataManager;
import ce.com.cenewbluesdk.proxy.IK6SendDataManager;
import ce.com.cenewbluesdk.proxy.K6BleDataResult;
import ce.com.cenewbluesdk.uitl.CEBlueSharedPreference;
import ce.com.cenewbluesdk.uitl.Lg;

import cn.ralravik.App;
import cn.ralravik.NtfCollector;
import cn.ralravik.activity.device.notification.MyNotificationUtil;
import cn.ralravik.activity.device.notification.MyPhoneStateListener;
import cn.ralravik.activity.device.notification.PhoneStatReceiver;
import cn.ralravik.activity.device.notification.music.FindPhoneControl;
import cn.ralravik.activity.device.notification.music.MusicControl;
import cn.ralravik.activity.device.notification.music.YDActiveNotificationReceiver;
import cn.ralravik.data.blue.VolumeChangeObserver;
import cn.ralravik.data.manager.DataManagerFactory;
import cn.ralravik.data.manager.sleepdataAnalysis.DateTimeUtil;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.SleepData;
import cn.ralravik.util.HangUpTelephonyUtil;
import cn.ralravik.util.L;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.UriSharedPreferenceUtils;
import cn.dradanor.live.SendMessageService;
import cn.dradanor.utils.AppUtils;
import cn.dradanor.utils.HomePageShowBaseDevSystemIdUtils;
import cn.dradanor.utils.SystemTool;
import cn.dradanor.view.activity.V2MainActivity;

import com.lt.watch.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs for the whole connection lifetime. Fields set in onCreate are used by listener callbacks
 * that the SDK invokes later, so the listeners assume onCreate has finished.
 */
public class BlueToothService extends Service  {
    /**
     * Installs the UI-side Messenger that sendMsgToMain writes to. Passing null, as onUnbind does,
     * makes sendMsgToMain log each message and drop it instead of sending.
     */
    public void setMessenger(Messenger messenger) {
        mainMessenger = messenger;
    }

    /**
     * Service-side Messenger wrapping ToMainThreadHandler. It is built in initCommunication during
     * onCreate, and onBind hands its binder to clients, so clients reach ToMainThreadHandler
     * through it.
     */
    private Messenger messenger;
    /**
     * Messenger back to the bound UI. It stays null until setMessenger is called and becomes null
     * again on unbind.
     */
    private Messenger mainMessenger;

    private FindPhoneControl mFindPhoneControl;
    /**
     * Lazily creates a single FindPhoneControl under the service lock. The same instance must be
     * returned every time because it is the Runnable passed to removeCallbacks and postDelayed; a
     * second instance would escape removal and could run twice.
     */
    private synchronized FindPhoneControl getFindPhoneControl() {
        if (mFindPhoneControl == null) {
            mFindPhoneControl = new FindPhoneControl();
        }
        return mFindPhoneControl;
    }
    /**
     * Handler behind the bound Messenger; incoming client messages are dispatched to it.
     */
    private ToMainThreadHandler toMainThreadHandler;
    /**
     * Handler given to the K6 proxy in initKProxy order; it also schedules the find-phone
     * runnable.
     */
    private BlueToothHandler blueToothHandler;

    private VolumeChangeObserver volumeChangeObserver;

    private HomePageShowBaseDevSystemIdUtils homePageShowBaseDevSystemIdUtils;

    private YDActiveNotificationReceiver activeNtfReceiver;
    public PhoneStatReceiver phoneStatReceiver;
    private SendMessageService sendMessageService;

    /**
     * Package of the user's chosen player. It is re-read from preferences on every music command,
     * so a change in settings applies to the next command.
     */
    private String musicPackageName;

    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * The same id is used by startNotification and onStartCommand, so repeated startForeground
     * calls update one notification instead of adding another.
     */
    private static final int NOTIFY_ID = 138;
    /**
     * Filled by locationSetting as "longitude,latitude", longitude first.
     */
    private String mLocatinLatLon;
    /**
     * Set when the watch's function-control report asks for a classic Bluetooth call link, and
     * cleared on any connection state other than 1. It keeps the address request and the delayed
     * connect from being repeated while the link is up.
     */
    private boolean isConnected;

    /**
     * Logs an error line under the "k6" tag through the SDK logger.
     */
    public static void lge(String msg){
        Lg.e("k6",msg);
    }
    @Override
    public IBinder onBind(Intent intent) {

        L.e("BlueToothService", "BlueToothService--onBind");
        // Every client gets the binder of the one messenger built in onCreate, so all bound
        // clients share ToMainThreadHandler.
        return messenger.getBinder();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        L.e("BlueToothService", "BlueToothService--onRebind");
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onUnbind(Intent intent) {
        L.e("BlueToothService", "BlueToothService--onUnbind");
        // Clears the reply channel so that later sendMsgToMain calls do not target a client that
        // has gone away.
        setMessenger(null);
        return super.onUnbind(intent);
    }
    private final long TIMESTAMP_FIXED = 1234567890 ;

    /**
     * Reads command, artist, album and track from the player broadcasts registered in
     * registMusicChange, but only logs the artist, album and track; nothing is stored or
     * forwarded.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            String cmd = intent.getStringExtra("command");
            String artist = intent.getStringExtra("artist");
            String album = intent.getStringExtra("album");
            String track = intent.getStringExtra("track");
            String pkName = intent.getPackage();
            Log.d("Music", artist + ":" + album + ":" + track);
        }
    };
    /**
     * Subscribes mReceiver to four legacy player broadcast actions for metadata, play state,
     * completion and queue changes.
     */
    private void registMusicChange() {

        IntentFilter iF = new IntentFilter();

        //进行注册为后面的广播接收做准备

        iF.addAction("com.android.music.metachanged");

        iF.addAction("com.android.music.playstatechanged");

        iF.addAction("com.android.music.playbackcomplete");

        iF.addAction("com.android.music.queuechanged");
        // From Android 13 a runtime receiver for non-system broadcasts must declare whether it is
        // exported. RECEIVER_EXPORTED lets broadcasts sent by other apps' players reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, iF, Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(mReceiver, iF);
        }




    }
    @Override
    public void onCreate() {
        super.onCreate();
        startNotification();
        L.e("BlueToothService", "BlueToothService--onCreate");
        BleFactory.init(this);
        initCommunication();
        initK6Proxy();
        // Stores the connection state as "0" (disconnected) until the proxy reports a connection,
        // so the UI never starts out showing a link that this process has not made.
        UriSharedPreferenceUtils.setkey_connect_states("0");   //默认改为断开
        phoneStatReceiver = new PhoneStatReceiver();
        // The receiver registers itself with this service as its context; onDestroy unregisters it
        // through the same context.
        phoneStatReceiver.register(BlueToothService.this);
        activeNtfReceiver = new YDActiveNotificationReceiver();
        IntentFilter filter = new IntentFilter();
        // Screen on/off and package-change broadcasts go to the active-notification receiver.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        // Same Android 13 export rule as in registMusicChange.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(activeNtfReceiver, filter,Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(activeNtfReceiver, filter);
        }
        // Reconnect is requested only after the handler and all listeners are in place, so the
        // connect-state and device-info callbacks are not missed.
        BleFactory.getInstance().getK6Proxy().reConnectDirect();
        // Creates the data managers up front, before any record arrives.
        initDataBase();
        // Registers the observer that the music and connect-state listeners read for the current
        // volume level.
        volumeChangeObserver = new VolumeChangeObserver(this);
        volumeChangeObserver.registerReceiver();
    }
    private void initCommunication() {
    	//用于与主界面通信
        toMainThreadHandler = new ToMainThreadHandler(this);
        messenger = new Messenger(toMainThreadHandler);

    }


    /**
     * Builds the ongoing "app running" notification and promotes the service to the foreground. On
     * Android 8 and later a silent channel named after the app is created once, with lights,
     * vibration and sound off. Any Exception or Error is printed and swallowed, so onCreate
     * continues; the notification field may then stay null, which onStartCommand checks.
     */
    private void startNotification() {
        String id = getString(R.string.app_name);
        String name = getString(R.string.app_name);
        try {
            // Tapping the notification opens V2MainActivity. FLAG_IMMUTABLE is required for
            // PendingIntents from Android 12 on.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, V2MainActivity.class), PendingIntent.FLAG_IMMUTABLE);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setShowBadge(true);

                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                // 关闭通知提示音
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                // A single zero-length pattern, added to the vibration switch so the channel stays
                // silent.
                notificationChannel.setVibrationPattern(new long[]{0});
                notificationChannel.setSound(null, null);
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The channel is created only when no channel with this id exists yet, so
                        // settings already on an existing channel are left as they are.
                        if (notificationManager.getNotificationChannel(id) == null) {
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                    }

                }
                this.notification = new Notification.Builder(this, id).setContentTitle(getString(R.string.app_running)).setSmallIcon(R.drawable.logo_notification).setChannelId(id).setContentIntent(pendingIntent).build();
            }else{
                this.notification = new Notification.Builder(this).setContentTitle(getString(R.string.app_running)).setSmallIcon(R.drawable.logo_notification).setContentIntent(pendingIntent).build();

            }

            // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all
            // action.
            this.notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(NOTIFY_ID, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }catch (Error e){
            e.printStackTrace();
        }


    }


    /**
     * Gives the proxy the BlueToothHandler, then registers the receive listeners and the
     * send-result listeners, all through the same BleFactory proxy instance.
     */
    private void initK6Proxy() {
        blueToothHandler = new BlueToothHandler(this);
        BleFactory.getInstance().getK6Proxy().setHandler(blueToothHandler);

        setBlueToothDataReceiveListenner(BleFactory.getInstance().getK6Proxy().getK6AnalysiDevManager());
        setBlueToothDataSendResultListener(BleFactory.getInstance().getK6Proxy().getSendHelper());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (notification != null) {
            startForeground(NOTIFY_ID, notification);
        }
        if(intent != null && intent.getAction() != null){
            int error = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1);
            int mCallbackType = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, -1);
            L.e("BlueToothService Open pendingIntent:errorCode=" + error + " callbackType=" + mCallbackType);
            if(error == -1){
                // The extra holds the scan results when the system delivers a scan through a
                // PendingIntent; a missing list is skipped.
                List<ScanResult> resultList =  (List<ScanResult>) intent.getSerializableExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
                if(resultList != null)
                    for(ScanResult r : resultList){
                        L.e(" result="+r.toString());
                    }
            }
            return START_STICKY;
        }


        L.e("BlueToothService", "BlueToothService--onStartCommand " + flags + " startId " + startId);
        L.e("------ 通知服务是否正在运行: ------>" + MyNotificationUtil.isServiceRunning(this));
        return START_STICKY;// 重启服务
    }

    /**
     * Forwards a message to the bound UI. A message with what 6 and arg1 1 is also logged here.
     * With no client the message is logged and discarded, and a RemoteException, such as one from
     * a dead client process, is printed and the message is lost.
     */
    public void sendMsgToMain(Message msg) {
        if (msg.what == 6) {
            int currentStatus = msg.arg1;
            if (currentStatus == 1) {
                Log.e("BlueToothService", "BlueToothService sendMsgToMain " + currentStatus);
            }
        }
        if (mainMessenger != null) {
            L.e("msg_ble","  mainMessenger != null ");
            try {
                mainMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
                Lg.e(" mainMessenger error:" + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            L.e("msg_ble","  mainMessenger == null ");
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.e("BlueToothService", "BlueToothService--onConfigurationChanged " + newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        L.e("BlueToothService", "BlueToothService--onConfigurationChanged ");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        L.e("BlueToothService", "BlueToothService--onTrimMemory ");
    }
    /**
     * Registers result listeners for two send types, keyed by the strings the send helper reports.
     * Both only log the result code.
     */
    private void setBlueToothDataSendResultListener(IK6SendDataManager sendHelper) {

        sendHelper.addSendDataResultListner("SEND_DATA_TYPE_FIND_PHONE", new K6BleDataResult<Integer>() {
            @Override
            public boolean bleDataResult(Integer result) {
                Log.d("wristlog","result = " + result);
                // Each listener in this class returns false, as this one does.
                return false;
            }
        });

        sendHelper.addSendDataResultListner("SEND_K6_DATA_TYPE_HEART_AUTO_SWITCH", new K6BleDataResult<Integer>() {
            @Override
            public boolean bleDataResult(Integer result) {
                Log.d("wristlog","result = " + result);
                return false;
            }
        });

    }


    /**
     * Registers one listener per receive key on the SDK's analysis manager and returns that same
     * manager. A key string must match the one the SDK reports under, or its listener is never
     * called.
     */
    private IK6AnalysiDevRcvDataManager setBlueToothDataReceiveListenner(IK6AnalysiDevRcvDataManager dataManager) {
        // Dispatches watch music commands by number. -1 is ignored, 8 and 9 raise or lower the
        // phone volume, 10 replies with the current volume level, and 7 replies with the current
        // track name. Any other value is mapped to a media key code and sent to the player.
        dataManager.addBleDataResultListner("RCVD_MUSIC_CONTROL_k6", new K6BleDataResult<Integer>() {
            @Override
            public boolean bleDataResult(Integer cmd) {
                int sdk_int = Build.VERSION.SDK_INT;
                if (cmd == -1) {
                    return false;
                } else if (cmd == 8) {
                    volumeChangeObserver.adjustVolume(AudioManager.ADJUST_RAISE);
                    return false;
                } else if (cmd == 9) {
                    volumeChangeObserver.adjustVolume(AudioManager.ADJUST_LOWER);
                    return false;
                }else if (cmd == 10) {
                    // The observer's level is masked to 0..255 and stored in one byte. For example
                    // a level of 12 is sent as 0x0C, and a level of 200 is sent as byte 0xC8.
                    int volumeNum = (VolumeChangeObserver.getVolumeNum(volumeChangeObserver.getCurrentMusicVolume()) & 0xff);

                    byte[] data = new byte[1];

                    data[0] = (byte) volumeNum;

                    K6_DATA_TYPE_MUSIC_CONTROL info = new K6_DATA_TYPE_MUSIC_CONTROL(10, data);
                    BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_MUSIC_CONTROL(info);
                    return false;
                }
                else if (cmd == 7) {
                    // With no known track name nothing is sent back to the watch.
                    if(TextUtils.isEmpty(MusicControl.MusicName)){
                        return false;
                    }else {
                        // The track name is sent as the bytes of the platform default charset,
                        // which is UTF-8 on Android.
                        K6_DATA_TYPE_MUSIC_CONTROL info = new K6_DATA_TYPE_MUSIC_CONTROL(7, MusicControl.MusicName.getBytes());
                        BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_MUSIC_CONTROL(info);
                        return false;
                    }
                }else {
                    musicPackageName = SharedPreferenceUtils.getInstance().getMusicPackageName();
                    int keyCode = MusicControl.getKeyCodeByCmd(cmd);
                    // For one specific player package a broadcast key event is tried first; if
                    // that reports success, the media-session path below is skipped.
                    if (musicPackageName.equals("com.tencent.qqmusic")) {
                        if (MusicControl.sendMusicControlBroadcastFortest(App.getInstance().getApplicationContext(), keyCode)) {
                            return false;
                        }
                    }
                    // The media session lookup throws a SecurityException while the notification
                    // listener access is not enabled; the command is then dropped.
                    try {
                        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                            // On Android 10 and below the player app is opened first, and the play
                            // helpers then act only if the top session belongs to the stored
                            // package. From Android 11 the command goes to the top session
                            // whatever its package.
                            if (sdk_int <= Build.VERSION_CODES.Q) {
                                MusicControl.openMusicApplication(App.getInstance().getApplicationContext());
                            }
                            playOrPause(musicPackageName);
                        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                            if (sdk_int <= Build.VERSION_CODES.Q) {
                                MusicControl.openMusicApplication(App.getInstance().getApplicationContext());
                            }
                            playNext(musicPackageName);
                        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                            if (sdk_int <= Build.VERSION_CODES.Q) {
                                MusicControl.openMusicApplication(App.getInstance().getApplicationContext());
                            }
                            playPrevious(musicPackageName);
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });

        // Looks up the configuration for the device's customer id. When that configuration has
        // equipment data, its message length becomes the global maximum content length for
        // outgoing notification messages. A null struct or a missing entry leaves the current
        // maximum unchanged.
        dataManager.addBleDataResultListner("RCVD_devInfo_k6", new K6BleDataResult<K6_DevInfoStruct>() {
            @Override
            public boolean bleDataResult(K6_DevInfoStruct devInfoStruct) {
                L.e("wristlog", "mK6AnalysiDevRcvDataManager blestatus = " + devInfoStruct);
                if (devInfoStruct == null) {
                    return false;
                }
                if (homePageShowBaseDevSystemIdUtils == null) {
                    // The lookup helper is created on the first device-info report and reused
                    // after that.
                    homePageShowBaseDevSystemIdUtils = new HomePageShowBaseDevSystemIdUtils(BlueToothService.this);
                }
                if (homePageShowBaseDevSystemIdUtils.getByCustomId(devInfoStruct.getCustomer_id()) != null
                        && homePageShowBaseDevSystemIdUtils.getByCustomId(devInfoStruct.getCustomer_id()).getEquipment() != null) {
                    K6_MessageNoticeStruct.setMESSAGE_CONTENT_MAX_LENGTH(homePageShowBaseDevSystemIdUtils.getByCustomId(devInfoStruct.getCustomer_id()).getEquipment().getMsgLength());


                }
                return false;
            }
        });

        // State 1 means connected. In that case, if the app's pairing had finished before, the
        // phone's volume level is pushed to the watch, and pairing is started on every connect.
        // Any other state clears isConnected and the stored A2DP address.
        dataManager.addBleDataResultListner("RCVD_BLUE_CONNECT_STATE_CHANGE", new K6BleDataResult<Integer>() {
            @Override
            public boolean bleDataResult(Integer state) {
                if (state == 1) {
                    if (UriSharedPreferenceUtils.getAppPairFinish() == 1) {
                        try {
                            // A failure while reading or sending the volume is printed so that
                            // startPair still runs.
                            BleFactory.getInstance().getK6Proxy().setVolume(VolumeChangeObserver.getVolumeNum(volumeChangeObserver.getCurrentMusicVolume()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    BleFactory.getInstance().getK6Proxy().startPair();
                } else {
                    isConnected = false;
                    if (state == 0) {
                        // On a state of 0, if the find-phone control state is 1 it is switched to
                        // 0 and the runnable is posted again after 500 ms, using the same
                        // remove-then-post pattern as the find-phone listener.
                        if (getFindPhoneControl().getControlState() == 1) {
                            blueToothHandler.removeCallbacks(getFindPhoneControl());
                            getFindPhoneControl().setControlState(0);
                            blueToothHandler.postDelayed(getFindPhoneControl(), 500);
                        }
                    }

                    CEBlueSharedPreference.setA2dpMac("");
                }
                return false;
            }
        });

        // Heart samples for display are accepted and ignored.
        dataManager.addBleDataResultListner("RCVD_SPORT_HEART_FOR_SHOW", new K6BleDataResult<ArrayList<K6_HeartStruct>>() {
            @Override
            public boolean bleDataResult(ArrayList<K6_HeartStruct> k6_HeartStructs) {
                return false;
            }
        });

        // Splits the night into sessions from a type 1 record (falling asleep) to a type 4 record
        // (waking). A type 1 record starts a fresh list and a type 4 record closes it and
        // processes it. For example, types [1,3,2,4] give one call with four records, while
        // [3,1,2,4] drops the leading 3 because the type 1 replaces the list holding it.
        dataManager.addBleDataResultListner("RCVD_SLEEP_DATA_k6", new K6BleDataResult<ArrayList<K6_Sleep>>() {
            @Override
            public boolean bleDataResult(ArrayList<K6_Sleep> sleepStateStructs) {
                Lg.e("wristlog", "sleepStateStructs=" + sleepStateStructs);

                if (sleepStateStructs == null) {
                    return false;
                }

                // 按入睡(1)到醒来(4)分段处理
                ArrayList<K6_Sleep> temp = new ArrayList<K6_Sleep>();
                for (int i = 0; i < sleepStateStructs.size(); i++) {
                    K6_Sleep s = sleepStateStructs.get(i);
                    if (s.getSleepType() == 1) {
                        temp = new ArrayList<K6_Sleep>();
                        temp.add(s);
                    } else if (s.getSleepType() == 4) {
                        temp.add(s);
                        processSleepData(temp);

                    } else {
                        temp.add(s);
                    }

                }

                return false;
            }
        });

        // Passes each sport record to the sport data manager, then sends the phone's current
        // volume level to the watch as music command 10. A failure in that volume send is printed
        // and the records are still handled.
        dataManager.addBleDataResultListner("RCVD_SPORT_DATA_k6", new K6BleDataResult<ArrayList<K6_Sport>>() {
            @Override
            public boolean bleDataResult(ArrayList<K6_Sport> sportStructs) {
                for (K6_Sport sport : sportStructs) {
                    DataManagerFactory.getInstance().getDevSportDataManager().handleBlueDevSport(sport);
                }
                try {
                    int volumeNum = (SystemTool.getCurrentMusicVolume(App.getInstance()) & 0xff);
                    byte[] data = new byte[1];

                    data[0] = (byte) volumeNum;

                    K6_DATA_TYPE_MUSIC_CONTROL info = new K6_DATA_TYPE_MUSIC_CONTROL(10, data);
                    BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_MUSIC_CONTROL(info);
                }catch(Exception e){
                    e.printStackTrace();
                }
                return false;
            }
        });

        // Entries flagged as end markers carry no reading and are skipped; the rest go to the
        // blood oxygen manager.
        dataManager.addBleDataResultListner("RCVD_DATA_TYPE_REAL_O2", new K6BleDataResult<ArrayList<K6_DATA_TYPE_REAL_O2>>() {
            @Override
            public boolean bleDataResult(ArrayList<K6_DATA_TYPE_REAL_O2> k6_realO2Structs) {
                for (K6_DATA_TYPE_REAL_O2 realO2Struct : k6_realO2Structs) {
                    if (realO2Struct.isEnd())
                        continue;
                    DataManagerFactory.getInstance().getBloodOxygenManager().handleBlueData(realO2Struct);
                }
                return false;
            }
        });

        // Same end-marker filtering as blood oxygen, handled by the blood pressure manager.
        dataManager.addBleDataResultListner("RCVD_DATA_TYPE_REAL_BP", new K6BleDataResult<ArrayList<K6_DATA_TYPE_REAL_BP>>() {
            @Override
            public boolean bleDataResult(ArrayList<K6_DATA_TYPE_REAL_BP> structs) {
                for (K6_DATA_TYPE_REAL_BP realBPStruct : structs) {
                    if (realBPStruct.isEnd())
                        continue;
                    DataManagerFactory.getInstance().getBloodPressureManager().handleBlueData(realBPStruct);
                }
                return false;
            }
        });

        // Heart-rate control reports are accepted and ignored.
        dataManager.addBleDataResultListner("RCVD_DATA_TYPE_HR_CONTROL", new K6BleDataResult<K6_DATA_TYPE_HR_CONTROL>() {
            @Override
            public boolean bleDataResult(K6_DATA_TYPE_HR_CONTROL k6_dataTypeHrControl) {
                return false;
            }
        });

        // Converts each mixed-sport record into a DevMixSport for the current user. The record
        // gets upload time 0, and its device id is the bound device type rather than an address.
        // The start and end times are treated as milliseconds: a 30-minute session of 1,800,000 ms
        // becomes 1800 seconds.
        dataManager.addBleDataResultListner("RCVD_MIX_SPORT_DATA_k6", new K6BleDataResult<ArrayList<K6_Mix_sport_Struct>>() {
            @Override
            public boolean bleDataResult(ArrayList<K6_Mix_sport_Struct> listT) {

                int bindDeviceType = SharedPreferenceUtils.getInstance().getBindDeviceType();
                Log.e("qob", "锻炼运动数据 当前连接设备类型 " + bindDeviceType);
                for(K6_Mix_sport_Struct kn : listT){
                    String userId = SharedPreferenceUtils.getInstance().getUserId() + "";
                    long startTime = kn.getStartTime();
                    long endTime = kn.getEndTime();
                    DevMixSport dm = new DevMixSport();

                    dm.setUserId(userId);
                    dm.setUploadTime(0);
                    dm.setStartTime(startTime);
                    dm.setEndTime(endTime);
                    dm.setAvgHeart(kn.getAvgHr());
                    dm.setCalorie(kn.getCalories());
                    dm.setSportType(kn.getSport_type());
                    dm.setDistance(kn.getDistance());
                    dm.setCount(kn.getStep());
                    long totalTime = (endTime - startTime) / 1000;
                    dm.setTotalTime((int) totalTime);
                    dm.setMaxHeart(kn.getMaxHr());
                    dm.setMaxSpeed(kn.getMaxSpeed());
                    dm.setDevId(bindDeviceType + "");
                    //保存平均速度
                    if (kn.getAvgSpeed() > 0) {
                        dm.setSpeed(kn.getAvgSpeed());
                    } else {
                        dm.setSpeed( (kn.getDistance()*1.0f) / totalTime);
                    }

                    DataManagerFactory.getInstance().getGpsDataManager().handleBlueMixData(dm);
                }
                return false;
            }
        });

        // Command 3 switches the ringer to silent and command 2 ends the current call; other
        // values are only logged.
        dataManager.addBleDataResultListner("RCVD_dealPhoneControl_k6", new K6BleDataResult<Integer>() {
            @Override
            public boolean bleDataResult(Integer what) {
                L.e("k6handler", "handleMessage: RCVD_PHONE_CONTROL what =" + what);
                if (what == 3)
                {
                    L.e("k6handler", "handleMessage: RCVD_PHONE_CONTROL set silent");

                    // Gets your AudioManager from the current context
                    AudioManager audioManager = (AudioManager) App.getInstance().getSystemService(AUDIO_SERVICE);
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else if (what  ==  2)
                {
                    L.e("k6handler", "handleMessage: RCVD_PHONE_CONTROL hang up");
                    try {
                        // A failure to end the call is logged and printed, and "endCall OK" is
                        // still logged afterwards.
                        HangUpTelephonyUtil.endCall1(App.getInstance());
                    } catch (Exception e) {
                        Lg.e("endcall error msg"+e.toString()+ " e.getMessage()="+ e.getMessage() + " e.getCause"+ e.getCause());
                        e.printStackTrace();
                    }

                    Lg.e("endCall OK");
                }
                return false;
            }
        });


        // Daily heart samples are stored with type 0 and sport heart samples below with type 1.
        // Both use the current user id and the bound Bluetooth address as device id, and both are
        // handed to the heart manager with 1. An empty list stores nothing.
        dataManager.addBleDataResultListner("RCVD_Daily_Heart_k6", new K6BleDataResult<ArrayList<K6_HeartStruct>>() {
            @Override
            public boolean bleDataResult(ArrayList<K6_HeartStruct> listT) {
                if(listT.size()>0){

                    for(K6_HeartStruct h: listT ){
                        HeartData hrd = new HeartData();
                        hrd.setType(0);
                        hrd.setStartTime(h.getTime());
                        hrd.setHeartNumber(h.getHeartNums());
                        hrd.setUserId( SharedPreferenceUtils.getInstance().getUserId() + "");
                        hrd.setDevId(SharedPreferenceUtils.getInstance().getBlueAddress());
                        DataManagerFactory.getInstance().getHeartDataManager().handleBlueHeartData(hrd, 1);
                    }
                }
                return false;
            }
        });

        dataManager.addBleDataResultListner("RCVD_Sport_Heart_k6", new K6BleDataResult<ArrayList<K6_HeartStruct>>() {
            @Override
            public boolean bleDataResult(ArrayList<K6_HeartStruct> listT) {
                if(listT.size()>0){

                    for(K6_HeartStruct h: listT ){
                        HeartData hrd = new HeartData();
                        hrd.setType(1);
                        hrd.setStartTime(h.getTime());
                        hrd.setHeartNumber(h.getHeartNums());
                        hrd.setUserId( SharedPreferenceUtils.getInstance().getUserId() + "");
                        hrd.setDevId(SharedPreferenceUtils.getInstance().getBlueAddress());
                        DataManagerFactory.getInstance().getHeartDataManager().handleBlueHeartData(hrd, 1);
                    }
                }

                return false;
            }
        });

        // Removes any pending find-phone run, stores the new state, and posts the runnable again
        // after 500 ms. Several commands that arrive within that window therefore run once, with
        // the last state.
        dataManager.addBleDataResultListner("RCVD_FIND_PHONE_k6", new K6BleDataResult<Integer>() {
            @Override
            public boolean bleDataResult(Integer cmd) {
                L.e("k6handler", "handleMessage: RCVD_FIND_PHONE cmd = " + cmd);
                blueToothHandler.removeCallbacks(getFindPhoneControl());
                getFindPhoneControl().setControlState(cmd);
                blueToothHandler.postDelayed(getFindPhoneControl(), 500);
                return false;
            }
        });

        // Heart auto-switch and cycle-stage reports are only logged.
        dataManager.addBleDataResultListner("RCVD_K6_DATA_TYPE_HEART_AUTO_SWITCH", new K6BleDataResult<K6_DATA_TYPE_HEART_AUTO_SWITCH>() {
            @Override
            public boolean bleDataResult(K6_DATA_TYPE_HEART_AUTO_SWITCH heartAutoSwitch) {
                Log.d("wristlog","K6_DATA_TYPE_HEART_AUTO_SWITCH!!!!");
                return false;
            }
        });
        dataManager.addBleDataResultListner("RCVD_K6_DATA_TYPE_WOMAN_STAGE_INFO", new K6BleDataResult<K6_DATA_TYPE_WOMAN_STAGE_INFO>() {
            @Override
            public boolean bleDataResult(K6_DATA_TYPE_WOMAN_STAGE_INFO result) {
                Log.d("cyclelog","生理周期提醒");
                return false;
            }
        });

        // When the watch reports a classic Bluetooth call capability and no link has been flagged
        // yet, this sets the flag, asks the watch for its classic address, and schedules the
        // delayed connect. Further reports are ignored until a disconnect clears the flag.
        dataManager.addBleDataResultListner("RCVD_DATA_TYPE_FUNCTION_CONTROL", new K6BleDataResult<K6_DATA_TYPE_FUNCTION_CONTROL>() {
            @Override
            public boolean bleDataResult(K6_DATA_TYPE_FUNCTION_CONTROL functionControl) {
                if(functionControl != null){
                    if(functionControl.isBtedr_call()&&!isConnected){

                        isConnected = true;

                        BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_SEND_DATA_TYPE_BTEDR_ADDR();

                        bleConnect();

                    }
                }

                return  false;
            }
        });

        // Sends the canned reply chosen by the watch's position index to the number kept in
        // MyPhoneStateListener.phoneNumber. This happens only while the link reports connected.
        // The SMS sender is created on the first reply.
        dataManager.addBleDataResultListner("RCVD_SMS_REPLY", new K6BleDataResult<K6_DATA_TYPE_SMS_REPLY>() {
            @Override
            public boolean bleDataResult(K6_DATA_TYPE_SMS_REPLY smsReply) {
                if(sendMessageService == null)
                    sendMessageService = new SendMessageService(BlueToothService.this);
                if(BleFactory.getInstance().getK6Proxy().isConnectOK()){
                    sendMessageService.sendSMS(MyPhoneStateListener.phoneNumber, AppUtils.getSmsContent(smsReply.getSmsPosition()));
                }
                return false;
            }
        });

        return dataManager;
    }

    /**
     * Debounces connection attempts: each call cancels the pending run and schedules
     * connectRunnable 1.5 s later, so repeated triggers lead to one attempt.
     */
    private void bleConnect(){

        try {
            handler.removeCallbacks(connectRunnable);

            handler.postDelayed(connectRunnable, 1500);

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Created during field initialisation on the thread that constructs the service, Android's
     * main thread, so connectRunnable runs on the main looper.
     */
    private Handler handler = new Handler();

    BleConnectTool bleConnectTool;

    /**
     * Reuses a single BleConnectTool across runs and calls initBluetooth with this service each
     * time. Any failure is printed and the attempt is dropped.
     */
    Runnable connectRunnable = new Runnable() {

        @Override
        public void run() {

            try {

                if (bleConnectTool == null)

                    bleConnectTool = new BleConnectTool();

                bleConnectTool.initBluetooth(BlueToothService.this);

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    };

    /**
     * Returns whether the usage-stats app op is allowed for this app; it gates reading other apps'
     * usage.
     */
    private boolean hasPermission() {
        AppOpsManager localAppOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        // On Lollipop and below the check is skipped and the result is true.
        int mode = AppOpsManager.MODE_ALLOWED;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            mode = localAppOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,android.os.Process.myUid(), getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
    /**
     * Chooses the most recently used music app from the last three hours of usage stats and saves
     * it as the music package. It does nothing unless the user-record dialog check passes, and it
     * stops when the manager or the stats list is missing or empty.
     */
    private void checkAppProcess(){
        if (!V2MainActivity.checkUserRecordDialog(BlueToothService.this)) {
            return;
        }

        UsageStatsManager mUsageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (mUsageStatsManager == null) return;

        long currentTime = System.currentTimeMillis();

        // 获取3小时之前的时间
        long time = currentTime - 3 * 60 * 60 * 1000L;
        List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, time, currentTime);
        Lg.e("Constraints", "Running app number in last 60 seconds : " + stats.size());

        if (stats == null || stats.isEmpty()) {
            return;
        }
        // j starts at entry 0, which need not be a music app. A music app is saved only when it
        // was used later than the entry at j, and j then moves to it. With times [50 (non-music),
        // 40 (music), 70 (music)] only the third is saved; if no music app beats entry 0, nothing
        // is saved.
        int j = 0;
        for(int i=0;i<stats.size();i++){
            String packageName = stats.get(i).getPackageName();
            if (MusicControl.isExistMusicApp(packageName)) {
                if(stats.get(i).getLastTimeUsed() > stats.get(j).getLastTimeUsed()) {
                    MusicControl.saveMusicPkg(stats.get(i).getPackageName());
                    j = i;
                }
                Lg.e("Constraints", "top running app is : " + packageName);
            }
        }
    }



    /**
     * Turns one sleep session, from falling asleep to waking, into a SleepData row. Each record's
     * duration is the time until the next record, in minutes, and it counts toward the previous
     * record's type; type 1 is counted as light (3). For example, times 0, 1800, 5400 and 7200 s
     * with types 1, 2, 3, 4 give light 30+30=60, deep 60, total 120, and detail
     * [{"3":30},{"2":60},{"3":30}].
     */
    private void processSleepData(ArrayList<K6_Sleep> ksl) {
        Lg.e("qob", "sleepStateStructs: " + ksl);
        if (ksl != null && ksl.size() > 0) {
            SleepData sleepData = new SleepData();
            String userId = SharedPreferenceUtils.getInstance().getUserId() + "";

            sleepData.setUserId(userId);
            sleepData.setUploadTime(0);


            // Record times are in seconds, so they are scaled to milliseconds for Date. The
            // formatted day of the last record is only logged.
            String tDateStr = DateTimeUtil.getFormatDate(new Date(ksl.get(ksl.size() - 1).getSleepTime() * 1000L));
            Lg.e("qob", "tDateStr DateTimeUtil.getFormatDate " + tDateStr + " time " + ksl.get(0).getSleepTime() * 1000L);
            K6_Sleep old = null;

            int deep = 0;
            int shallow = 0;
            long start = 0;
            long end = 0;
            long sleepStartTime = 0;
            int sleepTotalTime = 0;
            JSONArray jsonArray = new JSONArray();
            for (K6_Sleep sleep : ksl) {
                if (old == null) {
                    old = sleep;
                    start = sleep.getSleepTime();
                    sleepStartTime = sleep.getSleepTime() * 1000L;
                } else {
                    //进入睡眠和醒来的时间不一样  但是要合并一个类型
                    int pType = old.getSleepType();
                    if (pType == 1) {
                        pType = 3;
                    }

                    // Integer division truncates to whole minutes: a gap of 90 s counts as 1
                    // minute.
                    int offTime = (sleep.getSleepTime() - old.getSleepTime()) / 60;
                    if (pType == 3) {
                        shallow += offTime;
                    } else if (pType == 2) {
                        deep += offTime;
                    }
                    JSONObject jobj = new JSONObject();
                    // If the JSON put fails, that segment is left out of the detail, but its
                    // minutes are still counted in the totals.
                    try {
                        jobj.put("" + pType, offTime);
                        jsonArray.put(jobj);
                    } catch (JSONException e) {

                    }


                    // end and the total time are set only by a type 4 record. A session without
                    // one keeps end, sleep day and total at 0.
                    if (sleep.getSleepType() == 4) {
                        end = sleep.getSleepTime();
                        sleepTotalTime = (int) ((sleep.getSleepTime() * 1000L - sleepStartTime) / 1000 / 60);
                    }


                    old = sleep;
                }
            }
            sleepData.setDeepTime(deep);
            sleepData.setLightTime(shallow);
            sleepData.setStartTime(start);
            sleepData.setEndTime(end);
            sleepData.setSleepTime(sleepTotalTime);
            sleepData.setSleepDetail(jsonArray.toString());
            // The sleep day is the wake-up time in seconds; it is not a formatted date.
            sleepData.setSleepDay(end);
            sleepData.setDevId(SharedPreferenceUtils.getInstance().getBlueAddress());
            Lg.e("Constraints","DBSleepData is:" + sleepData.toString());
            DataManagerFactory.getInstance().getSleepDataManager().handleBlueSleepData(sleepData);
        }
    }

    /**
     * Calls each manager getter once so those managers exist before the first data arrives.
     */
    private void initDataBase() {
        DataManagerFactory.getInstance().getDevSportDataManager();
        DataManagerFactory.getInstance().getHeartDataManager();
        DataManagerFactory.getInstance().getSleepDataManager();
        DataManagerFactory.getInstance().getGpsDataManager();
        DataManagerFactory.getInstance().getBloodPressureManager();
    }

    /**
     * Uses the last known position from GPS if that provider is enabled, otherwise from the
     * network provider. It returns quietly when neither is enabled or when fine or coarse location
     * permission is missing. Only the cached fix is read; no update is requested.
     */
    private void locationSetting() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> list = locationManager.getProviders(true);
        String locationProvider;
        if (list.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (list.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }

        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("BlueToothService", "无定位权限");
            return;
        }

        // The last known location may be null, for example when no fix has been taken yet; the
        // stored value is then left unchanged.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if(location != null)
        {
            mLocatinLatLon= location.getLongitude() + "," + location.getLatitude();
            Log.e("BlueToothService", "location == " + mLocatinLatLon);
        }else {
            Log.e("BlueToothService", "location == null");
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        L.e("BlueToothService", "BlueToothService--onTaskRemoved");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
                BleFactory.getInstance().getK6Proxy().disConnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        unregisterReceiver(phoneStatReceiver);
        unregisterReceiver(activeNtfReceiver);
        volumeChangeObserver.unregisterReceiver();
        L.e("BlueToothService", "BlueToothService--onDestroy");
    }
    /**
     * Skips to the next track on the first active session visible to the NtfCollector listener
     * component. On Android 10 and below it acts only when that session's package matches the
     * stored music package, and an empty session list does nothing.
     */
    private void playNext(String musicPackageName) {
        ComponentName componentName = new ComponentName(this, NtfCollector.class);
        MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> mediaControllerList = mediaSessionManager.getActiveSessions(componentName);
        if(mediaControllerList != null && mediaControllerList.size()>0){
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                if(mediaControllerList.get(0).getPackageName().equals(musicPackageName)){
                    mediaControllerList.get(0).getTransportControls().skipToNext();
                }
            }else {
                mediaControllerList.get(0).getTransportControls().skipToNext();
            }
        }
    }

    /**
     * Same session selection as playNext, with play/pause toggled through the controller overload.
     */
    private void playOrPause(String musicPackageName) {
        ComponentName componentName = new ComponentName(this, NtfCollector.class);
        MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> mediaControllerList = mediaSessionManager.getActiveSessions(componentName);
        if(mediaControllerList != null && mediaControllerList.size()>0){
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                if(mediaControllerList.get(0).getPackageName().equals(musicPackageName)){
                    playOrPause(mediaControllerList.get(0));
                }
            }else {
                playOrPause(mediaControllerList.get(0));
            }
        }
    }

    /**
     * Same session selection as playNext, skipping to the previous track.
     */
    private void playPrevious(String musicPackageName) {
        ComponentName componentName = new ComponentName(this, NtfCollector.class);
        MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> mediaControllerList = mediaSessionManager.getActiveSessions(componentName);
        if(mediaControllerList != null && mediaControllerList.size()>0){
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q){
                if(mediaControllerList.get(0).getPackageName().equals(musicPackageName)) {
                    mediaControllerList.get(0).getTransportControls().skipToPrevious();
                }
            }else {
                mediaControllerList.get(0).getTransportControls().skipToPrevious();
            }
        }
    }

    /**
     * Audio focus listener that only logs focus changes.
     */
    private class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int i) {

            Lg.e("wristlog " +"onAudioFocusChange");
        }
    }

    /**
     * Pauses when the session reports STATE_PLAYING and otherwise plays, including when the
     * session has no playback state at all.
     */
    private void playOrPause(MediaController mediaController){
        if(mediaController.getPlaybackState()!= null){
            if(mediaController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING){
                mediaController.getTransportControls().pause();
            }else {
                mediaController.getTransportControls().play();
            }
        }else {
            mediaController .getTransportControls().play();
        }
    }

}
