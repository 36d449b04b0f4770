/*
 * Starts the main activity with the Bluetooth service already bound to a live instance, then
 * checks three things. The settings fragment fills the content frame. The Bluetooth and location
 * services are started, in that order. A message the service sends to the main side reaches
 * App.rxBlueListen() with its fields unchanged.
 */
package cn.dradanor.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Message;

import cn.dradanor.live.LocationService;
import cn.ralravik.App;
import cn.ralravik.activity.new_main_activity.UserSetFragment;
import cn.ralravik.data.blue.blue_thread.BlueToothService;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class V2MainActivityTest {

    @Test
    public void launcherShowsSettingsTabStartsServicesAndForwardsItsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        BlueToothService service = Robolectric.buildService(BlueToothService.class).create().get();
        // Robolectric hands this binder to any bindService call for BlueToothService, so the
        // activity talks to the service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BlueToothService.class), service.onBind(null));
        List<Message> received = new ArrayList<>();
        // The subscription is made before the activity starts so that no forwarded message is
        // missed.
        App.getInstance().rxBlueListen().subscribe(m -> received.add(m));

        V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof UserSetFragment);
        // getNextStartedService removes the intents in start order, so the Bluetooth service must
        // be started before the location service.
        assertEquals(BlueToothService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The test only checks that what is 6 and arg1 is 1 arrive as sent; the message passes
        // through the main looper, hence the idle call below.
        Message connected = Message.obtain(null, 6, 1, 0);
        service.sendMsgToMain(connected);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals(6, received.get(0).what);
        assertEquals(1, received.get(0).arg1);
    }
}
