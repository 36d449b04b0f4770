package ce.com.cenewbluesdk.uitl;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ralravik.App;

/**
 * SDK settings: the bound watch's address and its classic-BT (A2DP) MAC.
 */
public class CEBlueSharedPreference {
    private static final String FILE_NAME = "ce_blue_config";

    private static final String KEY_A2DP_MAC = "A2dpMac";
    private static final String KEY_BLUE_ADDRESS = "BlueAddress";

    private static SharedPreferences getSp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" when no MAC is stored, never null.
     */
    public static String getA2dpMac() {
        return getSp().getString(KEY_A2DP_MAC, "");
    }

    public static void setA2dpMac(String a2dpMac) {
        getSp().edit().putString(KEY_A2DP_MAC, a2dpMac).apply();
    }

    /**
     * The bound watch's address, the one the SDK reconnects to; "" when none.
     */
    public static String getBlueAddress() {
        return getSp().getString(KEY_BLUE_ADDRESS, "");
    }

    public static void setBlueAddress(String blueAddress) {
        getSp().edit().putString(KEY_BLUE_ADDRESS, blueAddress).apply();
    }
}
