/*
 * Starts or stops a looping ringtone and a repeating vibration, according to the state set before
 * each run. The Ringtone is kept between runs, so a stop reaches the one that is playing.
 */
package cn.ralravik.activity.device.notification.music;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import cn.ralravik.App;

/**
 * The "find phone" alert. When run, state 1 rings the default ringtone and vibrates until a run with
 * state 0 stops both.
 */
public class FindPhoneControl implements Runnable {
    private int controlState;
    private Ringtone ringtone;

    public int getControlState() {
        return controlState;
    }

    public void setControlState(int controlState) {
        this.controlState = controlState;
    }

    @Override
    public void run() {
        Context context = App.getInstance();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (controlState == 1) {
            if (ringtone == null) {
                ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            }
            // A second start while ringing does not restart the tone; if there is no default
            // ringtone, only the vibration runs.
            if (ringtone != null && !ringtone.isPlaying()) {
                // Looping is not available before Android 9, so there the tone plays once while
                // the vibration goes on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ringtone.setLooping(true);
                }
                ringtone.play();
            }
            // The pattern is no delay, 1000 ms on, 1000 ms off; repeat index 0 loops it until
            // cancel.
            vibrator.vibrate(new long[]{0, 1000, 1000}, 0);
        } else {
            if (ringtone != null) {
                ringtone.stop();
            }
            vibrator.cancel();
        }
    }
}
