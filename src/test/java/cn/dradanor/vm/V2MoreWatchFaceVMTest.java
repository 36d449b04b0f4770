/*
 * Robolectric tests of V2MoreWatchFaceVM against a local DialFixture server holding 25 dials.
 * Requests run off the main thread, so each check waits with await until the LiveData the request
 * fills becomes non-null. The paging test walks the pages and then stops the server to trigger the
 * network error text. The download test checks the send command JSON and the files it points to,
 * and also a dial whose file the server lacks.
 */
package cn.dradanor.vm;

import static cn.dradanor.DialFixture.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.dradanor.DialFixture;
import cn.dradanor.entity.FaceMoreDetailBean;

@RunWith(RobolectricTestRunner.class)
public class V2MoreWatchFaceVMTest {
    private DialFixture fixture;
    private V2MoreWatchFaceVM vm;

    @Before
    public void setUp() throws Exception {
        // 25 dials are served ten at a time: pages of 10, 10 and 5, then an empty page.
        fixture = DialFixture.start(25);
        vm = new V2MoreWatchFaceVM(RuntimeEnvironment.getApplication());
        // The device id becomes a folder in the download path, which is why Watch_Face/7/ appears
        // in it.
        vm.deviceId = 7;
    }

    @After
    public void tearDown() {
        fixture.server.stop();
    }

    /**
     * Clears the LiveData before the request, so await tells the new response apart from the
     * previous page.
     */
    private List<FaceMoreDetailBean> next(Runnable request) {
        vm.requestListData.setValue(null);
        request.run();
        await(() -> vm.requestListData.getValue() != null);
        return vm.requestListData.getValue();
    }

    @Test
    public void refreshAndLoadMoreWalkThePagesAndAFailurePostsTheNetworkText() {
        List<FaceMoreDetailBean> page = next(vm::refreshData);
        assertEquals(10, page.size());
        assertEquals("dial01", page.get(0).getTitle());
        assertEquals("dial20", next(vm::loadMoreData).get(9).getTitle());
        assertEquals(5, next(vm::loadMoreData).size());
        assertEquals(0, next(vm::loadMoreData).size());
        // A refresh starts the paging over from the first dial.
        assertEquals("dial01", next(vm::refreshData).get(0).getTitle());

        // With the server gone, the request fails and the view model posts the network error text
        // instead of a page.
        fixture.server.stop();
        vm.loadMoreData();
        await(() -> vm.showNetErrorToast.getValue() != null);
        assertEquals("Network error, please try again", vm.showNetErrorToast.getValue());
    }

    @Test
    public void choosingADialDownloadsBothFilesAndPostsTheSendCommand() throws Exception {
        vm.faceType = 1;
        // Entry 2 of the first page is dial03, whose .bin and preview hold the bytes "bin3" and
        // "png3".
        vm.downloadChoiceFile(next(vm::refreshData).get(2));
        await(() -> vm.choiceJsonObject.getValue() != null);
        JSONObject json = vm.choiceJsonObject.getValue();
        assertEquals(3, json.getInt("cmd"));
        assertEquals(1, json.getInt("faceType"));
        File bin = new File(json.getString("filePath"));
        assertTrue(bin.getPath().endsWith("Watch_Face/7/dial03.bin"));
        assertEquals("bin3", new String(Files.readAllBytes(bin.toPath())));
        assertEquals("png3", new String(Files.readAllBytes(new File(json.getString("imgPath")).toPath())));

        // A dial whose .bin is missing on the server: no command, the loading flag goes off.
        vm.choiceJsonObject.setValue(null);
        String base = fixture.server.baseUrl() + "files/market/";
        FaceMoreDetailBean broken = new Gson().fromJson("{title:'x',preview:'" + base + "dial01.png',file:'" + base + "none.bin'}", FaceMoreDetailBean.class);
        vm.downloadChoiceFile(broken);
        // No command arrives on failure, so the test waits for the loading flag to turn false
        // instead.
        await(() -> Boolean.FALSE.equals(vm.loadingMld.getValue()));
        assertNull(vm.choiceJsonObject.getValue());
        assertFalse(new File(bin.getParentFile(), "x.bin").exists());
    }
}
