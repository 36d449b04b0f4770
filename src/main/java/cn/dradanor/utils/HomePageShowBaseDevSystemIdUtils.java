package cn.dradanor.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lt.watch.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The per-watch configuration, looked up by the customer id the watch reports (res/raw/dev_system_id.json).
 */
public class HomePageShowBaseDevSystemIdUtils {
    private final List<DevSystem> devSystems;

    public HomePageShowBaseDevSystemIdUtils(Context context) {
        devSystems = new Gson().fromJson(new InputStreamReader(context.getResources().openRawResource(R.raw.dev_system_id),
                StandardCharsets.UTF_8), new TypeToken<List<DevSystem>>() {
        }.getType());
    }

    /**
     * The entry of the customer id, null when there is none.
     */
    public DevSystem getByCustomId(int customId) {
        for (DevSystem devSystem : devSystems) {
            if (devSystem.customId == customId) {
                return devSystem;
            }
        }
        return null;
    }

    public static class DevSystem {
        private int customId;
        private Equipment equipment;

        public Equipment getEquipment() {
            return equipment;
        }
    }

    public static class Equipment {
        /** The longest notification text the watch shows. */
        private int msgLength;

        public int getMsgLength() {
            return msgLength;
        }
    }
}
