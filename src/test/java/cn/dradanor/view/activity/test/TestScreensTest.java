/*
 * Drives the two hardware test screens by tapping their buttons by position. On the all-tests
 * screen, the first button opens the music test. The second button asks for the camera permission,
 * or opens the camera once it is granted. The third button downloads update 28 from a local
 * fixture server. The music test's five buttons must each dispatch one media key down and up
 * through AudioManager.
 */
package cn.dradanor.view.activity.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import cn.dradanor.DialFixture;
import cn.ralravik.activity.device.CameraActivity;
import cn.ralravik.util.downloadutils.DownLoadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the child at index in the activity's top-level layout, so it relies on the buttons
     * being direct children in screen order.
     */
    private static void tap(android.app.Activity activity, int index) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(index).performClick();
    }

    @Test
    public void allTestButtonsOpenMusicTestCameraAndDownloadTheUpdate() throws Exception {
        V2AllTestActivity activity = Robolectric.buildActivity(V2AllTestActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        tap(activity, 0);
        assertEquals(V2MusicTestActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Without the camera permission the tap only asks for it; once granted it opens the camera.
        tap(activity, 1);
        // The permission request uses request code 5, and Robolectric records it as a started
        // activity with the REQUEST_PERMISSIONS action.
        assertEquals(5, shadow.getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(activity, 1);
        Intent camera = shadow.getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Building the camera activity from the recorded intent checks that the intent actually
        // starts it.
        Robolectric.buildActivity(CameraActivity.class, camera).setup();

        // The fixture serves app/28.apk with the text "apk 28". The test waits until DownLoadUtils
        // no longer reports download 28 as running, then compares the saved file with that text.
        DialFixture server = DialFixture.start(0);
        server.write("app/28.apk", "apk 28");
        tap(activity, 2);
        DialFixture.await(() -> !DownLoadUtils.getInstance().checkIsDownLoading(28));
        assertEquals("apk 28", new String(Files.readAllBytes(DownLoadUtils.getApkFile(app, 28).toPath())));
        server.server.stop();
    }

    @Test
    public void musicTestButtonsPressTheirMediaKeys() {
        V2MusicTestActivity activity = Robolectric.buildActivity(V2MusicTestActivity.class).setup().get();
        // One tap on each of the five buttons, in order.
        for (int i = 0; i < 5; i++) {
            tap(activity, i);
        }
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        List<Integer> downs = shadowOf(am).getDispatchedMediaKeyEvents().stream()
                .filter(e -> e.getAction() == KeyEvent.ACTION_DOWN).map(KeyEvent::getKeyCode).collect(Collectors.toList());
        // The key codes are the standard media keys: previous (88), next (87), stop (86), pause
        // (127) and play (126).
        assertEquals(List.of(88, 87, 86, 127, 126), downs);
        // Ten events means each key was sent once as down and once as up.
        assertEquals(10, shadowOf(am).getDispatchedMediaKeyEvents().size());
    }
}
