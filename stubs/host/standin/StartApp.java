package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.K6Proxy;
import ce.com.cenewbluesdk.uitl.CEBlueSharedPreference;
import cn.dradanor.view.activity.V2MainActivity;
import cn.ralravik.data.blue.blue_thread.BlueToothService;
import cn.ralravik.util.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;

import standin.watch.ShadowWatchSocket;
import standin.watch.StandInWatch;

/**
 * The start command (README), not part of the test suite: Robolectric plays the phone. It starts
 * the app as the launcher would (App, V2MainActivity, BlueToothService bound to it), with the
 * stand-in server from stubs/host behind the ServerUrl setting and the stand-in watch in reach,
 * saved as the bound device so the service reconnects to it on create. It prints the screen's view
 * tree (class, id, text, visibility) and a line with the watch's state. Optional system properties:
 * start.nickname and start.userId are stored first, as a sign-in would; start.data is the server's
 * data folder; start.manufacturer sets the phone's Build.MANUFACTURER (HUAWEI shows the map row).
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = ShadowWatchSocket.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            ShadowBuild.setManufacturer(System.getProperty("start.manufacturer", Build.MANUFACTURER));
            String data = System.getProperty("start.data");
            DialServer server = new DialServer(data != null ? new File(data) : Files.createTempDirectory("server").toFile());
            SharedPreferenceUtils.getInstance().setServerUrl(server.start(0));
            // The profile a sign-in would store, under SharedPreferenceUtils' keys (it has no setters).
            app.getSharedPreferences("app_config", 0).edit()
                    .putString("NickName", System.getProperty("start.nickname", ""))
                    .putInt("UserId", Integer.parseInt(System.getProperty("start.userId", "0"))).commit();

            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
            BluetoothAdapter.getDefaultAdapter().enable();
            StandInWatch watch = new StandInWatch("11:22:33:44:55:66", "Watch", 5, "11:22:33:44:77:88");
            watch.attach();
            CEBlueSharedPreference.setBlueAddress(watch.device.getAddress());
            SharedPreferenceUtils.getInstance().setBlueAddress(watch.device.getAddress());

            BlueToothService service = Robolectric.buildService(BlueToothService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BlueToothService.class), service.onBind(null));
            V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class).setup().get();
            K6Proxy proxy = BleFactory.getInstance().getK6Proxy();
            for (int i = 0; i < 250 && !proxy.isConnectOK(); i++) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            print(main.getWindow().getDecorView(), "");
            System.out.println("watch " + watch.device.getName() + " " + watch.device.getAddress() + ": "
                    + (proxy.isConnectOK() ? "connected" : "not connected"));
            server.stop();
        }

        private static void print(View view, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    line.append(" id=").append(view.getId());
                }
            }
            if (view instanceof TextView) {
                line.append(" text=\"").append(((TextView) view).getText()).append('"');
            }
            line.append(view.getVisibility() == View.VISIBLE ? " VISIBLE" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
            System.out.println(line);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
