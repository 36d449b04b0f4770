package cn.dradanor.entity;

import cn.dortafen.sport.BuildConfig;

/**
 * An app version offered by the server: an update when its versionCode is above the running one.
 * apkIsReady tells that its APK has been downloaded.
 */
public class AppUpdate {
    public OtaModel mOtaModel;

    public boolean isNeedUpdate() {
        return mOtaModel != null && mOtaModel.versionCode > BuildConfig.VERSION_CODE;
    }

    public static class OtaModel {
        public int versionCode;
        public boolean apkIsReady;
    }
}
