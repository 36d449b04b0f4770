package cn.ralravik.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ralravik.App;

/**
 * Link state flags. Values are stored as the Strings the setters get; getAppPairFinish parses its
 * value, so "1" reads back as 1.
 */
public class UriSharedPreferenceUtils {
    private static final String FILE_NAME = "uri_config";

    private static final String KEY_APP_PAIR_FINISH = "AppPairFinish";
    private static final String KEY_CONNECT_STATES = "key_connect_states";

    private static SharedPreferences getSp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setAppPairFinish(String appPairFinish) {
        getSp().edit().putString(KEY_APP_PAIR_FINISH, appPairFinish).apply();
    }

    /**
     * 1 once pairing has finished, 0 when unset.
     */
    public static int getAppPairFinish() {
        return Integer.parseInt(getSp().getString(KEY_APP_PAIR_FINISH, "0"));
    }

    /**
     * "0" = disconnected.
     */
    public static void setkey_connect_states(String connectStates) {
        getSp().edit().putString(KEY_CONNECT_STATES, connectStates).apply();
    }
}
