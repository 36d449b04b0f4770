package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;

/**
 * The start command (README), not part of the test suite: Robolectric plays the phone. It starts
 * the app as the launcher would (App, V2MainActivity, BlueToothService bound to it), with the
 * stand-in server from stubs/host behind the ServerUrl setting, and prints the screen's view tree
 * (class, id, text, visibility). Optional system properties: start.nickname and start.userId are
 * stored first, as a sign-in would; start.data is the server's data folder; start.manufacturer
 * sets the phone's Build.MANUFACTURER (HUAWEI shows the map row).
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
    public static class Run {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            ShadowBuild.setManufacturer(System.getProperty("start.manufacturer", Build.MANUFACTURER));
            String data = System.getProperty("start.data");
            DialServer server = new DialServer(data != null ? new File(data) : Files.createTempDirectory("server").toFile());
            SharedPreferenceUtils.getInstance().setServerUrl(server.start(0));
            app.getSharedPreferences("app_config", 0).edit()
                    .putString("NickName", System.getProperty("start.nickname", ""))
                    .putInt("UserId", Integer.parseInt(System.getProperty("start.userId", "0"))).commit();

            BlueToothService service = Robolectric.buildService(BlueToothService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BlueToothService.class), service.onBind(null));
            V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(main.getWindow().getDecorView(), "");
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
