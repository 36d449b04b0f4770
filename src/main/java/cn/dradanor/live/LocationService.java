/*
 * Keeps the app's process running by playing a bundled audio clip on a loop from a started
 * service, and starts the service again whenever it is destroyed. onCreate builds the looping
 * MediaPlayer, each onStartCommand starts playback on a new thread, and onDestroy stops and
 * releases the player, cancels notification 201 and issues a fresh start. On Android O and later
 * that restart carries EXTRA_FOREGROUND, so the next onStartCommand posts notification 201 as a
 * foreground notification. A separate path posts a one-shot screen wake-up through a Handler.
 */
package cn.dradanor.live;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.ralravik.App;

import com.lt.watch.R;

/**
 * 模拟音乐播放
 */
public class LocationService extends Service {
    /**
     * Created in onCreate and set to null in onDestroy, which is why the start and stop helpers
     * check for null first.
     */
    private MediaPlayer mMediaPlayer;
    private static final String TAG = "LocationService";
    private static final String POWERMANAGER_BRIGHT = "PowerManager_BRIGHT";
    /** Set on the restart intent that goes through startForegroundService. */
    private static final String EXTRA_FOREGROUND = "foreground";
    /**
     * Static, so it is shared by every instance of the service; it stops a second wake-up from
     * being posted while one is pending.
     */
    private static boolean mIsRunning = false;
    private Handler mTimeHandler = new Handler();

    /**
     * 十分钟后唤醒一次屏幕
     */
    private void scheduleWakeUp() {
        if (!mIsRunning) {
            mIsRunning = true;
            // 600000 ms is 600 seconds; the flag stays true for that whole delay, so repeated
            // calls within it post nothing more.
            mTimeHandler
                    .postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            wakeUp();
                            mIsRunning = false;
                        }

                    }, 600000);
        }
    }

    private void startPlayMusic() {
        if (null != mMediaPlayer) {
            mMediaPlayer.start();
        }
    }

    private void stopPlayMusic() {
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Acts only when the screen is off, taking a wake lock whose ACQUIRE_CAUSES_WAKEUP flag turns
     * the screen on; any exception thrown along the way is caught and dropped.
     */
    private void wakeUp() {
        try {
            PowerManager pm = (PowerManager) App.getInstance()
                    .getSystemService(Context.POWER_SERVICE);
            boolean isScreenOn = pm.isScreenOn();
            if (!isScreenOn) {
                PowerManager.WakeLock wl = pm
                        .newWakeLock(
                                PowerManager.ACQUIRE_CAUSES_WAKEUP
                                        | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                                POWERMANAGER_BRIGHT);
                // The 10000 ms argument is a timeout after which the system would release the lock
                // by itself.
                wl.acquire(10000);
                wl.release();
            }
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMediaPlayer = MediaPlayer.create(getApplicationContext(),
                R.raw.ws);
        // Looping makes the one clip play without end once started.
        mMediaPlayer.setLooping(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "service onDestroy");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Same id 201 that onStartCommand passes to startForeground, so this removes that
        // notification.
        manager.cancel(201);
        stopPlayMusic();
        mMediaPlayer.release();
        // A released player can't be reused; with the field null, the guarded helpers skip it
        // until the next onCreate.
        mMediaPlayer = null;
        // The service starts itself again after being destroyed. From Android O, background starts
        // go through startForegroundService, and onStartCommand then calls startForeground.
        Intent intent = new Intent(getApplicationContext(), LocationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent.putExtra(EXTRA_FOREGROUND, true));
        } else {
            startService(intent);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started through startForegroundService must call startForeground within
        // seconds, or the system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && intent != null && intent.getBooleanExtra(EXTRA_FOREGROUND, false)) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(TAG, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            startForeground(201, new Notification.Builder(this, TAG).setContentTitle(getString(R.string.app_running)).setSmallIcon(R.drawable.logo_notification).build());
        }
        if (null != mMediaPlayer) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    startPlayMusic();
                }
            }).start();
        }
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }
}
