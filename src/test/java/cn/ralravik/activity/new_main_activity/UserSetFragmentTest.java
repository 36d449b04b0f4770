/*
 * Robolectric tests that drive the settings tab of V2MainActivity through its views and check
 * which screens, dialogs, toasts and stored values each row produces. start() hands a created
 * BlueToothService's binder to bindService and then sets up the activity, so every test begins
 * from a resumed launcher. Values the header reads are committed to the "app_config" preferences
 * before start(). tap() moves the paused main-looper clock past the repeat-tap window before each
 * click. startedActivity() pops recorded intents one at a time, so calling it without using the
 * result discards whatever setup or an earlier step started.
 */
package cn.ralravik.activity.new_main_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import androidx.lifecycle.ViewModelProviders;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;

import cn.dradanor.DialFixture;
import cn.dradanor.entity.AppUpdate;
import cn.dradanor.vm.V2MainVM;

import cn.dradanor.view.activity.V2LoginActivity;
import cn.dradanor.view.activity.V2MainActivity;
import cn.dradanor.view.activity.V2ThreePartAccessActivity;
import cn.ralravik.UnitSetting.YDUnitSettingActivity;
import cn.ralravik.activity.account.DailyGoalsActivity;
import cn.ralravik.activity.account.PersonalInfoActivity;
import cn.ralravik.data.blue.blue_thread.BlueToothService;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.downloadutils.DownLoadUtils;

import com.lt.watch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserSetFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests write the nickname, user id and launch flag here before start(), so the fragment reads
     * them when its views are built.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("app_config", Context.MODE_PRIVATE);

    /** Starts the launcher as the host would, with the service's binder behind bindService. */
    private V2MainActivity start() {
        // A service built by Robolectric returns a working binder from onBind, which the
        // activity's connection can then use.
        BlueToothService service = Robolectric.buildService(BlueToothService.class).create().get();
        // Without this the shadow application hands no binder to a bindService call for this
        // component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BlueToothService.class), service.onBind(null));
        // setup() runs create, start, post-create, resume and visible, so the fragment's views
        // exist when the test looks them up.
        return Robolectric.buildActivity(V2MainActivity.class).setup().get();
    }

    /** Taps a view of the tab after the 500 ms in which BaseFragment drops a repeated tap. */
    private static void tap(V2MainActivity main, int id) {
        // The main looper is paused, so only idleFor moves its clock; 600 ms clears the 500 ms
        // window measured from the previous tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        main.findViewById(id).performClick();
        // Runs what the click posted, such as a startActivity or a dialog show, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AlertDialog delivers a button's click through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String startedActivity() {
        // getNextStartedActivity removes the oldest recorded intent and returns null once none is
        // left.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void headerShowsStoredNicknameAndIdAndRowsOpenTheirScreens() {
        // commit writes synchronously, so both values are in place before the activity is created.
        prefs.edit().putString("NickName", "Ann").putInt("UserId", 42).commit();
        V2MainActivity main = start();
        assertEquals("Ann", ((TextView) main.findViewById(R.id.tv_usernickname)).getText().toString());
        // The stored int 42 is shown with an "ID:" prefix.
        assertEquals("ID:42", ((TextView) main.findViewById(R.id.tv_userId)).getText().toString());
        // With the default build manufacturer the map row stays hidden and the third-party row
        // shows; the update row stays hidden until an update is posted.
        assertEquals(View.GONE, main.findViewById(R.id.ll_setting_map).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_third).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_upgrades).getVisibility());
        // Drops an intent left by setup, so the loop below sees only what each row starts.
        startedActivity();
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], so both
        // change together.
        int[] rows = {R.id.edit_image, R.id.rv_daytaget, R.id.rv_unitsetting, R.id.rv_about, R.id.ll_third};
        Class<? extends Activity>[] screens = new Class[]{PersonalInfoActivity.class, DailyGoalsActivity.class, YDUnitSettingActivity.class,
                AboutActivity.class, V2ThreePartAccessActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            assertEquals(screens[i].getName(), startedActivity());
            // Creates each started screen under the same preferences, so a crash while building it
            // fails this test.
            Robolectric.buildActivity(screens[i]).setup();
        }
        // A second tap within 500 ms of the last one is dropped.
        main.findViewById(R.id.rv_about).performClick();
        assertNull(startedActivity());
    }

    @Test
    public void idRowHiddenForNoUserAndAvatarBroadcastRefreshesOnlyForZeroOrAbsent() {
        V2MainActivity main = start();
        // No UserId is stored, so the id line is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tv_userId).getVisibility());
        TextView nick = main.findViewById(R.id.tv_usernickname);
        // The new nickname stays off screen until a broadcast makes the fragment read it again.
        prefs.edit().putString("NickName", "Bo").commit();
        main.sendBroadcast(new Intent(UserSetFragment.ICO_CHANGED_RECEIVER).putExtra(UserSetFragment.ICO_CHANGED, 1));
        shadowOf(Looper.getMainLooper()).idle();
        // An ICO_CHANGED value of 1 leaves the header as it was, still showing the default
        // nickname it had at start.
        assertEquals(app.getString(R.string.setting_nickname_default), nick.getText().toString());
        // The value sits under another key, so ICO_CHANGED is absent and the header reads "Bo"
        // again.
        main.sendBroadcast(new Intent(UserSetFragment.ICO_CHANGED_RECEIVER).putExtra("other", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bo", nick.getText().toString());
        // No extras at all refreshes too; the receiver takes no broadcast from other apps.
        prefs.edit().putString("NickName", "Cy").commit();
        main.sendBroadcast(new Intent(UserSetFragment.ICO_CHANGED_RECEIVER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cy", nick.getText().toString());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction(UserSetFragment.ICO_CHANGED_RECEIVER)
                && (r.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
    }

    @Test
    public void huaweiMapDialogCancelKeepsAndOkSavesToastsAndRestarts() {
        // Set before start() so the fragment sees the manufacturer when it lays out the rows; it
        // flips both rows compared with the first test.
        ShadowBuild.setManufacturer("HUAWEI");
        V2MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_setting_map).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_third).getVisibility());
        // Map type 1, which the unchanged save below keeps, is shown as the literal "google".
        assertEquals("google", ((TextView) main.findViewById(R.id.tv_setting_map)).getText().toString());
        startedActivity();

        tap(main, R.id.ll_setting_map);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Selects item 0 in the dialog's list without saving it.
        dialog.getListView().performItemClick(null, 0, 0);
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Cancel put the old choice back: OK on the next dialog changes nothing.
        tap(main, R.id.ll_setting_map);
        press((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // The type stays 1 and the activity keeps running, so an unchanged choice neither saves
        // nor restarts.
        assertEquals(1, SharedPreferenceUtils.getInstance().getMapType());
        assertFalse(main.isFinishing());

        tap(main, R.id.ll_setting_map);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Item 0 maps to type 0, which the restarted screen shows as map_gaode.
        assertEquals(0, SharedPreferenceUtils.getInstance().getMapType());
        assertEquals(app.getString(R.string.CE_SaveSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(V2MainActivity.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK drops the old task, so the restart begins a new launcher.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Builds the restarted activity from that same intent to read the new label.
        assertEquals(app.getString(R.string.map_gaode), ((TextView) Robolectric.buildActivity(V2MainActivity.class, restart)
                .setup().get().findViewById(R.id.tv_setting_map)).getText().toString());
    }

    @Test
    public void logoutCancelKeepsDataAndConfirmClearsItAndOpensLogin() {
        // Device info, then watch-face info under a key ending in the same 7 as the device info;
        // confirming must clear both.
        SharedPreferenceUtils.saveObject(app, "SOFT_WARE_DEVINFO", new K6_DevInfoStruct(7));
        SharedPreferenceUtils.saveObject(app, "NET_WATCH_FACE_INFO7", "faces");
        // LauchShow must survive the logout, while NickName is reset to an empty string.
        prefs.edit().putString("NickName", "Ann").putInt("LauchShow", 1).commit();
        V2MainActivity main = start();
        // A second open screen; confirming must finish it as well as the launcher.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        tap(main, R.id.login_out_tv);
        // The logout prompt is a plain Dialog with its own cancel and confirm views, so
        // ShadowDialog finds it rather than ShadowAlertDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(SharedPreferenceUtils.readObject(app, "SOFT_WARE_DEVINFO"));
        // Discards anything cancel started, so the last assertion sees only the login screen.
        startedActivity();

        tap(main, R.id.login_out_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_yes).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(SharedPreferenceUtils.readObject(app, "SOFT_WARE_DEVINFO"));
        assertNull(SharedPreferenceUtils.readObject(app, "NET_WATCH_FACE_INFO7"));
        assertEquals("", SharedPreferenceUtils.getInstance().getNickName());
        assertEquals(1, SharedPreferenceUtils.getInstance().getLauchShow());
        assertTrue(main.isFinishing());
        assertTrue(about.isFinishing());
        assertEquals(V2LoginActivity.class.getName(), startedActivity());
    }

    @Test
    public void updateRowDownloadsTheApkThenOffersToInstallIt() throws Exception {
        V2MainActivity main = start();
        AppUpdate update = new AppUpdate();
        update.mOtaModel = new AppUpdate.OtaModel();
        update.mOtaModel.versionCode = 28;
        // Posting an update to the view model's LiveData is what makes the update row active.
        ViewModelProviders.of(main).get(V2MainVM.class).showAppUpdateTabbarDot.setValue(update);
        tap(main, R.id.setting_upgrades);
        // After the first tap no download of version 28 is left running.
        assertFalse(DownLoadUtils.getInstance().checkIsDownLoading(28));

        // A server that takes the request and never answers keeps the download running.
        update.mOtaModel.versionCode = 29;
        // Port 0 picks a free port; the socket accepts connections into its backlog of 1 but never
        // reads or replies, so the request hangs.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // The download URL is built from this base, so the request goes to the silent socket.
        SharedPreferenceUtils.getInstance().setServerUrl("http://127.0.0.1:" + silent.getLocalPort() + "/");
        tap(main, R.id.setting_upgrades);
        // A second tap while version 29 is still downloading only shows the background-progress
        // toast.
        tap(main, R.id.setting_upgrades);
        assertEquals(app.getString(R.string.app_update_background_doing), ShadowToast.getTextOfLatestToast());
        // Closing the socket ends the pending request, so the download fails and stops.
        silent.close();
        DialFixture.await(() -> !DownLoadUtils.getInstance().checkIsDownLoading(29));
        File apk = DownLoadUtils.getApkFile(app, 29);
        // The failed download leaves no file at the path for version 29.
        assertFalse(apk.exists());

        DialFixture server = DialFixture.start(0);
        // The bytes served under app/29.apk are what the download must write to the version-29
        // file.
        server.write("app/29.apk", "apk 29");
        tap(main, R.id.setting_upgrades);
        DialFixture.await(() -> !DownLoadUtils.getInstance().checkIsDownLoading(29));
        assertEquals("apk 29", new String(Files.readAllBytes(apk.toPath())));
        server.server.stop();

        // With apkIsReady set, the row offers to install instead of downloading.
        update.mOtaModel.apkIsReady = true;
        tap(main, R.id.setting_upgrades);
        press((AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the downloaded file through a file Uri.
        assertEquals(Uri.fromFile(apk), install.getData());
    }
}
