package cn.dradanor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import cn.ralravik.util.SharedPreferenceUtils;
import standin.DialServer;

/** A data folder of dials served by the stand-in dial server, which the app's setting points at. */
public final class DialFixture {
    public final File dir;
    public final DialServer server;

    private DialFixture(File dir) {
        this.dir = dir;
        this.server = new DialServer(dir);
    }

    /** n market dials dial01..; installed: classic and custom; the "more" tile. */
    public static DialFixture start(int n) throws IOException {
        DialFixture f = new DialFixture(Files.createTempDirectory("dials").toFile());
        for (int i = 1; i <= n; i++) {
            f.write(String.format("market/dial%02d.png", i), "png" + i);
            f.write(String.format("market/dial%02d.bin", i), "bin" + i);
        }
        f.write("installed/classic.png", "c");
        f.write("installed/custom.png", "u");
        f.write("more.png", "m");
        SharedPreferenceUtils.getInstance().setServerUrl(f.server.start(0));
        return f;
    }

    public void write(String path, String content) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes());
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
