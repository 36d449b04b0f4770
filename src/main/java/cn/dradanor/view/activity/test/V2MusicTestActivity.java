/*
 * Test screen whose five button handlers each send one media key code (previous, next, stop,
 * pause, play) through MusicControl's test broadcast.
 */
package cn.dradanor.view.activity.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.ralravik.App;
import cn.ralravik.activity.device.notification.music.MusicControl;

import com.lt.watch.R;

public class V2MusicTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_music_test);
    }

    /**
     * Each handler passes the application context from App.getInstance() rather than this
     * activity, so the broadcast is not tied to this screen's lifetime.
     */
    public void previou(View view) {
        MusicControl.sendMusicControlBroadcastFortest(App.getInstance().getApplicationContext(), KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void next(View view) {
        MusicControl.sendMusicControlBroadcastFortest(App.getInstance().getApplicationContext(), KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void stop(View view) {
        MusicControl.sendMusicControlBroadcastFortest(App.getInstance().getApplicationContext(), KeyEvent.KEYCODE_MEDIA_STOP);
    }

    public void pause(View view) {
        MusicControl.sendMusicControlBroadcastFortest(App.getInstance().getApplicationContext(), KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public void play(View view) {
        MusicControl.sendMusicControlBroadcastFortest(App.getInstance().getApplicationContext(), KeyEvent.KEYCODE_MEDIA_PLAY);
    }
}
