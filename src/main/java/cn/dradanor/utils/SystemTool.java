/*
 * Reads the raw STREAM_MUSIC level from the system AudioManager and hands it to
 * VolumeChangeObserver.getVolumeNum for conversion.
 */
package cn.dradanor.utils;

import android.content.Context;
import android.media.AudioManager;

import cn.ralravik.data.blue.VolumeChangeObserver;

public class SystemTool {
    /**
     * The phone's music volume on the watch's scale (VolumeChangeObserver.getVolumeNum).
     */
    public static int getCurrentMusicVolume(Context context) {
        // The service is fetched on every call; nothing is cached between calls.
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return VolumeChangeObserver.getVolumeNum(am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
