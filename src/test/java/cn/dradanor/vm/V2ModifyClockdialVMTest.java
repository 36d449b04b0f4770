/*
 * Robolectric tests of V2ModifyClockdialVM, the custom watch dial editor. The view model reads a
 * saved edit from shared preferences when it is built, takes the watch's own settings from a
 * command object, and writes the dial config file whose bytes the tests check byte by byte. A
 * chosen picture goes through processDefaultFileCache and then processDefaultFile, which saves it
 * into the edit folder. The remaining tests feed Bluetooth messages through the App's listen
 * subject, and remove the edit folder to check what happens without it.
 */
package cn.dradanor.vm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO_CMD2;

import cn.dradanor.entity.ModifyWatchInfo;
import cn.ralravik.App;
import cn.ralravik.util.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Native graphics mode gives Bitmap real pixels, so eraseColor and compress write the colour the
 * byte checks expect.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class V2ModifyClockdialVMTest {

    /** A solid 300x300 picture in the edit folder's parent, as a crop would leave it. */
    public static File picture(int argb) throws Exception {
        // A 300x300 source, larger than the 240x240 output, so building the dial file has to scale
        // it.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(argb);
        File file = new File(App.getInstance().getFilesDir(), "custom_pic_test.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void loadsTheSavedEditTakesTheWatchSettingsAndBuildsBothDialFiles() throws Exception {
        // The edit folder has to exist for the saved edit to load; the last test shows watchInfo
        // stays null without it.
        new File(V2ChoiceClockdialVM.filePathDefault, "watchEdit").mkdirs();
        // Stored before the view model is built, because the constructor reads the saved edit.
        SharedPreferenceUtils.getInstance().setModifyWatchFaceInfo("{\"time_pos\":0,\"time_up\":2,\"time_down\":1,\"color\":-1}");
        V2ModifyClockdialVM vm = new V2ModifyClockdialVM(App.getInstance());
        ModifyWatchInfo info = vm.watchInfo.getValue();
        assertEquals(2, info.getTime_up());
        assertEquals("", info.getFilePath());

        // The watch's settings, its colour in BGR565 (pure red is 0x001f there).
        vm.cmd2WatchInfo(new K6_DATA_TYPE_WATCH_FACE_INFO_CMD2(1, 4, 8, 0x001f));
        // The BGR565 value 0x001f comes out as opaque red in ARGB, 0xFFFF0000.
        assertEquals(0xFFFF0000, info.getColor());
        assertEquals(4, info.getTime_up());

        // No picture chosen: the 6-byte config, background unchanged.
        assertArrayEquals(new byte[]{1, 4, 8, 0x1f, 0, 0}, read(vm.cBinFile(null)));

        // A chosen picture: 10-byte header and 240x240 RGB565 pixels, high byte first.
        File pic = picture(0xFF0000FF);
        // true marks a picture as chosen, and its path is kept for the next config build.
        vm.processDefaultFileCache(true, pic.getAbsolutePath());
        byte[] bin = read(vm.cBinFile(null));
        // 10 header bytes plus 240 * 240 pixels at 2 bytes each: 10 + 115200 = 115210.
        assertEquals(115210, bin.length);
        // Byte 5 is now flag 2, and each 240 is followed by a zero byte.
        assertArrayEquals(new byte[]{1, 4, 8, 0x1f, 0, 2, (byte) 240, 0, (byte) 240, 0}, java.util.Arrays.copyOf(bin, 10));
        // The ARGB picture 0xFF0000FF is pure blue, which is 0x001f in RGB565, so every pixel is
        // written as 0x00 then 0x1f; the checks cover the first and the last pixel.
        assertEquals(0x00, bin[10]);
        assertEquals(0x1f, bin[11]);
        assertEquals(0x00, bin[115208]);
        assertEquals(0x1f, bin[115209]);

        // Saving copies the chosen picture into the edit folder and stores the edit.
        vm.processDefaultFile();
        // The saved copy's path starts with the edit folder plus the choice name, and the stored
        // JSON now carries the watch's time_up of 4.
        assertTrue(info.getFilePath().startsWith(vm.modifyFileDefaultPath + vm.fileChoiceName));
        assertTrue(new File(info.getFilePath()).isFile());
        assertTrue(SharedPreferenceUtils.getInstance().getModifyWatchFaceInfo().contains("\"time_up\":4"));

        // Back to the default picture: the config with flag 1.
        vm.processDefaultFileCache(false, null);
        assertTrue(info.getFilePath().endsWith(V2ModifyClockdialVM.fileDefaultName));
        assertArrayEquals(new byte[]{1, 4, 8, 0x1f, 0, 1}, read(vm.cBinFile(null)));
    }

    @Test
    public void theWatchEndingTheTransferSetsProgress100AndOtherMessagesDoNot() {
        V2ModifyClockdialVM vm = new V2ModifyClockdialVM(App.getInstance());
        // A message with an unrelated what-code leaves progress unset; only the transfer-end code
        // sets it to 100.
        App.getInstance().rxBlueListen().onNext(Message.obtain(null, 12345, 3, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(vm.progress.getValue());
        App.getInstance().rxBlueListen().onNext(Message.obtain(null, -325001435, 3, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(100), vm.progress.getValue());
    }

    @Test
    public void withoutTheEditFolderNothingLoadsAndTheBackgroundCountsAsUnchanged() {
        File dir = new File(V2ChoiceClockdialVM.filePathDefault, "watchEdit");
        File[] files = dir.listFiles();
        // Files are deleted first, because File.delete on a folder that still holds entries fails.
        for (int i = 0; files != null && i < files.length; i++) files[i].delete();
        dir.delete();
        V2ModifyClockdialVM vm = new V2ModifyClockdialVM(App.getInstance());
        assertNull(vm.watchInfo.getValue());
        // With nothing loaded, the background counts as default or unchanged.
        assertTrue(vm.isDefaultOrNoChange());
    }
}
