package ce.com.cenewbluesdk.proxy;

import android.content.Context;

/**
 * The SDK's entry: init with a Context, then getInstance().getK6Proxy() is the watch.
 */
public class BleFactory {
    private static BleFactory instance;
    private final Context context;
    private K6Proxy k6Proxy;

    private BleFactory(Context context) {
        this.context = context;
    }

    /**
     * Sets up the SDK for the application of context; a later init for the same application keeps
     * the proxy and its connection.
     */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new BleFactory(app);
        }
    }

    public static synchronized BleFactory getInstance() {
        return instance;
    }

    public synchronized K6Proxy getK6Proxy() {
        if (k6Proxy == null) {
            k6Proxy = new K6Proxy(context);
        }
        return k6Proxy;
    }
}
