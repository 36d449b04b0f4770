package cn.ralravik.activity.device.notification.music;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import cn.ralravik.App;
import cn.ralravik.util.SharedPreferenceUtils;

/**
 * Turns the watch's music commands into media keys for the phone's music player.
 */
public class MusicControl {
    /**
     * Title of the playing track, from the player's media notification (NtfCollector).
     */
    public static String MusicName;

    /**
     * Watch music commands: 1 play, 2 pause, 3 previous, 4 next. Others give KEYCODE_UNKNOWN.
     */
    public static int getKeyCodeByCmd(int cmd) {
        switch (cmd) {
            case 1:
                return KeyEvent.KEYCODE_MEDIA_PLAY;
            case 2:
                return KeyEvent.KEYCODE_MEDIA_PAUSE;
            case 3:
                return KeyEvent.KEYCODE_MEDIA_PREVIOUS;
            case 4:
                return KeyEvent.KEYCODE_MEDIA_NEXT;
            default:
                return KeyEvent.KEYCODE_UNKNOWN;
        }
    }

    /**
     * Presses and releases the media key; the system hands it to the player that holds the media
     * buttons. False when no audio service is there to take it.
     */
    public static boolean sendMusicControlBroadcastFortest(Context context, int keyCode) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        return true;
    }

    /**
     * Opens the saved music app, if it can be launched.
     */
    public static void openMusicApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SharedPreferenceUtils.getInstance().getMusicPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * True when the package is an installed music app (it has a CATEGORY_APP_MUSIC activity).
     */
    public static boolean isExistMusicApp(String pkg) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC).setPackage(pkg);
        return !App.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void saveMusicPkg(String pkg) {
        SharedPreferenceUtils.getInstance().setMusicPackageName(pkg);
    }
}
