/*
 * Converts the music stream volume between the phone's steps and the watch's percentage. While a
 * receiver is registered, it forwards each change to the watch. registerReceiver and
 * unregisterReceiver bracket that period, and the watch only hears changes made while it is
 * connected.
 */
package cn.ralravik.data.blue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import ce.com.cenewbluesdk.proxy.BleFactory;

import cn.ralravik.App;

/**
 * Watches and adjusts the phone's music volume; the watch gets it on its own scale (getVolumeNum).
 */
public class VolumeChangeObserver {
    /**
     * These are the system's volume broadcast and its stream extra, named by their string values.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Context mContext;
    private final AudioManager mAudioManager;
    private BroadcastReceiver mVolumeReceiver;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * AudioManager.ADJUST_RAISE or ADJUST_LOWER, one step of the music stream.
     */
    public void adjustVolume(int direction) {
        // FLAG_SHOW_UI also shows the system volume panel.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * The watch's scale: the music volume as a percentage of the stream's maximum (0..100).
     */
    public static int getVolumeNum(int volume) {
        AudioManager am = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division rounds down: max 15 and volume 7 give 700 / 15 = 46. A zero maximum
        // gives 0 rather than dividing by zero.
        return max > 0 ? volume * 100 / max : 0;
    }

    public void registerReceiver() {
        mVolumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast also fires for other streams; a missing extra reads as -1 and is
                // ignored.
                if (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    onMusicVolumeChanged();
                }
            }
        };
        IntentFilter filter = new IntentFilter(VOLUME_CHANGED_ACTION);
        // Android 13 and later take an explicit export flag; the receiver is exported so the
        // system broadcast reaches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mVolumeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mVolumeReceiver, filter);
        }
    }

    public void unregisterReceiver() {
        if (mVolumeReceiver != null) {
            mContext.unregisterReceiver(mVolumeReceiver);
            // Clearing the field makes a second call do nothing instead of unregistering twice.
            mVolumeReceiver = null;
        }
    }

    /**
     * A change on the phone is sent to the connected watch.
     */
    private void onMusicVolumeChanged() {
        // Changes made while disconnected are dropped, not queued.
        if (BleFactory.getInstance().getK6Proxy().isConnectOK()) {
            BleFactory.getInstance().getK6Proxy().setVolume(getVolumeNum(getCurrentMusicVolume()));
        }
    }
}
