/*
 * Tests the dial selection screen and DialMarketActivity against a local dial server from
 * DialFixture. The server holds 25 market dials, two installed dials and a "more" tile, and the
 * stored device info carries 5. setUp waits until the first market page of 10 and the 3 head items
 * have loaded, and tearDown stops the server. The tests cover paging, refresh, the empty and error
 * views, downloading and confirming a tapped dial, and the progress mask. A full transfer to a
 * connected watch checks that taps, back, refresh and load more are refused until it ends.
 */
package cn.dradanor.mvp.view.activity;

import static cn.dradanor.DialFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.watch.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.proxy.BleFactory;
import cn.dradanor.Constant;
import cn.dradanor.DialFixture;
import cn.dradanor.mvp.presenter.SelectDialPresenter;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.SharedPreferenceUtils;
import standin.watch.ShadowWatchSocket;
import standin.watch.StandInWatch;

@RunWith(RobolectricTestRunner.class)
public class SelectDialActivityTest {
    private DialFixture fixture;
    private SelectDialActivity activity;
    private RecyclerView market;
    private SmartRefreshLayout refresh;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BleFactory.init(app);
        // The presenter reads this device info under DEV_INFO_KEY; its 5 reappears as the first
        // argument of the FILEPATH dial paths below.
        SharedPreferenceUtils.saveObject(app, SelectDialPresenter.DEV_INFO_KEY, new K6_DevInfoStruct(5));
        // With 25 market dials, paging yields pages of 10, 10 and 5.
        fixture = DialFixture.start(25);
        activity = Robolectric.buildActivity(SelectDialActivity.class).setup().get();
        market = activity.findViewById(R.id.recyclerView);
        refresh = activity.findViewById(R.id.refreshLayout);
        // Ten is the first market page; three head items are classic, custom and the appended
        // "more" tile.
        await(() -> market.getAdapter().getItemCount() == 10 && activity.getHeadDialAdapter().getItemCount() == 3);
    }

    @After
    public void tearDown() {
        fixture.server.stop();
    }

    /**
     * SmartRefreshLayout keeps its no-more-data flag private, so it is read by reflection.
     */
    private boolean noMoreData() throws Exception {
        Field f = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        f.setAccessible(true);
        return f.getBoolean(refresh);
    }

    @Test
    public void marketPagesRefreshEmptyAndErrorViews() throws Exception {
        assertEquals("Watch faces", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        // Installed dials: classic, the custom dial (editable 1), then the "more" tile appended.
        assertEquals(1, activity.getHeadDialAdapter().getItem(1).getEditable());
        // The appended "more" tile carries editable 2.
        assertEquals(2, activity.getHeadDialAdapter().getItem(2).getEditable());

        activity.onLoadMore(refresh);
        await(() -> market.getAdapter().getItemCount() == 20);
        activity.onLoadMore(refresh);
        await(() -> market.getAdapter().getItemCount() == 25);
        // The load that brings the last 5 does not set the no-more-data flag yet; only the next
        // load, which returns nothing, does.
        assertFalse(noMoreData());
        activity.onLoadMore(refresh);
        await(() -> {
            try {
                return noMoreData();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The empty page adds nothing, and the 25 loaded items stay.
        assertEquals(25, market.getAdapter().getItemCount());
        activity.onRefresh(refresh);
        // Refresh goes back to the first page of 10.
        await(() -> market.getAdapter().getItemCount() == 10);

        // An empty market shows the empty view (its button hidden) in the list's place.
        File[] files = new File(fixture.dir, "market").listFiles();
        // With every market file gone, the next refresh gets an empty list.
        for (File f : files) {
            f.delete();
        }
        activity.onRefresh(refresh);
        await(() -> activity.findViewById(R.id.btn_empty) != null);
        // The empty view takes the list's place: its button is hidden and refreshLayout is no
        // longer in the hierarchy.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_empty).getVisibility());
        assertNull(activity.findViewById(R.id.refreshLayout));

        // Server down: the error view; back up: its retry reloads the list.
        int port = Integer.parseInt(fixture.server.baseUrl().replaceAll("\\D+$", "").replaceAll(".*:", ""));
        fixture.server.stop();
        activity.onRefresh(refresh);
        await(() -> activity.findViewById(R.id.btn_retry) != null);
        // One dial is written before the server comes back, so the retry loads exactly one item.
        fixture.write("market/dial07.png", "p");
        fixture.write("market/dial07.bin", "b");
        fixture.server.start(port);
        activity.findViewById(R.id.btn_retry).performClick();
        // The retry brings the list back in place of the error view.
        await(() -> activity.findViewById(R.id.recyclerView) != null && market.getAdapter().getItemCount() == 1);
        assertNull(activity.findViewById(R.id.btn_retry));
    }

    @Test
    public void tappingADialDownloadsItsFilesAndConfirmingWithoutTheWatchOnlyToasts() throws Exception {
        // The list is measured and laid out by hand so view holders exist for
        // findViewHolderForAdapterPosition.
        shadowIdleLayout();
        // Position 2 is dial03, since numbering starts at dial01.
        market.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Send this watch face to the watch?", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The tapped dial's bin is downloaded under device 5 before the dialog asks to send it.
        File bin = new File(Constant.FILEPATH.getMoreDialBinPath("5", "dial03"));
        assertTrue(bin.exists());
        // MORE_IMG_PATH now points at the tapped dial's png.
        assertEquals(Constant.FILEPATH.getMoreDialPngPath("5", "dial03"), Constant.FILEPATH.MORE_IMG_PATH);

        // The row redraws with what is left of the transfer as its mask; 100 clears it.
        activity.setFaceProgress(40);
        shadowIdleLayout();
        // At 40 % the mask level is the remaining 60 % of the drawable's 10000 scale: 6000.
        assertEquals(6000, market.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.v_progress).getBackground().getLevel());
        activity.setFaceProgress(100);
        shadowIdleLayout();
        // At 100 nothing remains, so the level drops to 0.
        assertEquals(0, market.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.v_progress).getBackground().getLevel());

        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("The watch is not connected", ShadowToast.getTextOfLatestToast());
        // No transfer started, so the presenter still reports complete.
        assertTrue(activity.presenter.isComplete);
        activity.onBackPressed();
        // With no transfer running, back finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialMarketActivityShowsTheStoredWatchsDials() {
        DialMarketActivity screen = Robolectric.buildActivity(DialMarketActivity.class).setup().get();
        // DialMarketActivity lists the two installed dials.
        await(() -> screen.recyclerView.getAdapter().getItemCount() == 2);
        screen.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.recyclerView.layout(0, 0, 1080, 1920);
        View custom = screen.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, custom.findViewById(R.id.btn_edit).getVisibility());
        // Position 1 (custom) shows its edit button, and position 0 (classic) hides its watch view
        // as INVISIBLE.
        assertEquals(View.INVISIBLE, screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_watch_view).getVisibility());
        assertSame(screen.llRoot, screen.recyclerView.getParent());
    }

    @Test
    @Config(shadows = ShadowWatchSocket.class)
    public void confirmingWhileConnectedSendsTheDialAndTheTransferRefusesEverythingElse() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter.getDefaultAdapter().enable();
        StandInWatch watch = new StandInWatch("11:22:33:44:55:71", "W-dial", 5, "11:22:33:44:66:71");
        watch.customerId = 5;
        watch.watchFace[0] = 1;
        watch.attach();
        K6BlueTools.connectDev("11:22:33:44:55:71");
        await(K6BlueTools::isConnectOk);
        // A second page is loaded so that position 4 exists and the count of 20 can be checked
        // after the transfer.
        activity.onLoadMore(refresh);
        await(() -> market.getAdapter().getItemCount() == 20);
        shadowIdleLayout();
        market.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();

        // While the watch takes the file: taps, back, refresh and load more are turned away.
        assertFalse(activity.presenter.isComplete);
        // This tap on dial05 is refused; its bin is later shown never to have been downloaded.
        market.findViewHolderForAdapterPosition(4).itemView.performClick();
        activity.onBackPressed();
        // Back is refused with a toast, and the screen does not finish.
        assertEquals("A watch face is being sent, please wait", ShadowToast.getTextOfLatestToast());
        activity.onRefresh(refresh);
        // Refresh and load more are ignored; the count stays 20.
        activity.onLoadMore(refresh);

        // 100 % ends the transfer and asks the watch which dial it shows now (index 1).
        RecyclerView head = activity.findViewById(R.id.headRcview);
        // The transfer ends at 100 %, and the head list then selects the item at index 1, which
        // the watch reports.
        await(() -> activity.presenter.isComplete && head.getChildCount() > 1 && head.getChildAt(1).isSelected());
        // The watch received dial03's bin content.
        assertEquals("bin3", new String(watch.faceFile()));
        assertEquals(20, market.getAdapter().getItemCount());
        assertFalse(new File(Constant.FILEPATH.getMoreDialBinPath("5", "dial05")).exists());
        assertFalse(activity.isFinishing());
    }

    /**
     * Measures and lays out the market list at 1080×1920 so its view holders are bound.
     */
    private void shadowIdleLayout() {
        market.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        market.layout(0, 0, 1080, 1920);
    }
}
