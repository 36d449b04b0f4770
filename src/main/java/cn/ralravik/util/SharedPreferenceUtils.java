package cn.ralravik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import cn.dortafen.sport.BuildConfig;
import cn.ralravik.App;

/**
 * App settings in one SharedPreferences file. The instance methods go through the Application;
 * saveObject/readObject take a Context and use the same file, so unLogin clears the stored objects
 * too.
 */
public class SharedPreferenceUtils {
    private static final String FILE_NAME = "app_config";

    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_BLUE_ADDRESS = "BlueAddress";
    private static final String KEY_BLUE_DEVICE_NAME = "BlueDeviceName";
    private static final String KEY_BIND_DEVICE_TYPE = "BindDeviceType";
    private static final String KEY_MODIFY_WATCH_FACE_INFO = "ModifyWatchFaceInfo";
    private static final String KEY_MAP_TYPE = "MapType";
    private static final String KEY_LAUCH_SHOW = "LauchShow";
    private static final String KEY_HEAD_ICON = "HeadIcon";
    private static final String KEY_NICK_NAME = "NickName";
    private static final String KEY_MUSIC_PACKAGE_NAME = "MusicPackageName";

    private static SharedPreferenceUtils instance;

    private SharedPreferenceUtils() {
    }

    public static synchronized SharedPreferenceUtils getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceUtils();
        }
        return instance;
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences sp() {
        return getSp(App.getInstance());
    }

    /**
     * 0 means no user is signed in.
     */
    public int getUserId() {
        return sp().getInt(KEY_USER_ID, 0);
    }

    /**
     * The bound watch's MAC, "" when none is bound.
     */
    public String getBlueAddress() {
        return sp().getString(KEY_BLUE_ADDRESS, "");
    }

    public void setBlueAddress(String blueAddress) {
        sp().edit().putString(KEY_BLUE_ADDRESS, blueAddress).apply();
    }

    public void setBlueDeviceName(String blueDeviceName) {
        sp().edit().putString(KEY_BLUE_DEVICE_NAME, blueDeviceName).apply();
    }

    /**
     * Written by saveBindDeviceType under the same key.
     */
    public int getBindDeviceType() {
        return sp().getInt(KEY_BIND_DEVICE_TYPE, 0);
    }

    public void saveBindDeviceType(int bindDeviceType) {
        sp().edit().putInt(KEY_BIND_DEVICE_TYPE, bindDeviceType).apply();
    }

    /**
     * Gson of ModifyWatchInfo, "" when nothing was saved.
     */
    public String getModifyWatchFaceInfo() {
        return sp().getString(KEY_MODIFY_WATCH_FACE_INFO, "");
    }

    public void setModifyWatchFaceInfo(String json) {
        sp().edit().putString(KEY_MODIFY_WATCH_FACE_INFO, json).apply();
    }

    /**
     * 0 = gaode, 1 = google. Unset, it follows BuildConfig.USEGOOGLE_MAP.
     */
    public int getMapType() {
        return sp().getInt(KEY_MAP_TYPE, BuildConfig.USEGOOGLE_MAP ? 1 : 0);
    }

    public void settingMapType(int mapType) {
        sp().edit().putInt(KEY_MAP_TYPE, mapType).apply();
    }

    public int getLauchShow() {
        return sp().getInt(KEY_LAUCH_SHOW, 0);
    }

    public void setLauchShow(int lauchShow) {
        sp().edit().putInt(KEY_LAUCH_SHOW, lauchShow).apply();
    }

    public String getHeadIcon() {
        return sp().getString(KEY_HEAD_ICON, "");
    }

    public String getNickName() {
        return sp().getString(KEY_NICK_NAME, "");
    }

    public String getMusicPackageName() {
        return sp().getString(KEY_MUSIC_PACKAGE_NAME, "");
    }

    /**
     * Logging out clears every setting in this file, the stored objects included.
     */
    public void unLogin() {
        sp().edit().clear().apply();
    }

    /**
     * Stores a Serializable object as Base64 of its Java serialization. A null object removes the
     * key.
     */
    public static void saveObject(Context context, String key, Object object) {
        SharedPreferences sp = getSp(context);
        if (object == null) {
            sp.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored under the key or it cannot be read back.
     */
    public static Object readObject(Context context, String key) {
        String value = getSp(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setMusicPackageName(String musicPackageName) {
        sp().edit().putString(KEY_MUSIC_PACKAGE_NAME, musicPackageName).apply();
    }

    /**
     * Base URL of the dial and app server (ends with "/"); the server_url resource until set.
     */
    public String getServerUrl() {
        return sp().getString(KEY_SERVER_URL, App.getInstance().getString(com.lt.watch.R.string.server_url));
    }

    public void setServerUrl(String serverUrl) {
        sp().edit().putString(KEY_SERVER_URL, serverUrl).apply();
    }

    private static final String KEY_SERVER_URL = "ServerUrl";
}
