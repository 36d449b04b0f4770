/*
 * Runs LocationService through create, start and destroy under Robolectric, with a media info
 * provider that gives every source a prepared length. The first test checks looping playback,
 * release of the player on destroy, removal of notification 201 and a start request for the same
 * service. The second feeds that request back in and checks the restarted service goes to the
 * foreground.
 */
package cn.dradanor.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    @Test
    public void playsTheSoundOnALoopAndRestartsWhenDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow MediaPlayer needs media info for its data source; this gives every source
        // 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW));
        // Notification 201 is posted first so the test can see destroy remove it.
        nm.notify(201, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_media_play).build());

        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        // The player is read by reflection because the test needs the exact instance the service
        // created.
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mMediaPlayer");
        // Playback may start after posted work, so this polls up to 50 rounds of 20 ms (about one
        // second), idling the main looper each time.
        for (int i = 0; i < 50 && !player.isPlaying(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        controller.destroy();
        // END is the shadow's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(shadowOf(nm).getNotification(201));
        // Destroy asks for the service to be started again; the next started-service intent
        // targets LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theServiceRestartedAfterDestroyGoesToTheForeground() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Create then destroy with no start command still produces the restart intent captured
        // next.
        Robolectric.buildService(LocationService.class).create().destroy();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        LocationService restarted = Robolectric.buildService(LocationService.class, restart).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(restarted).getLastForegroundNotification());
    }
}
