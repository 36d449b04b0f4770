/*
 * Test screen whose layout buttons call the public View-taking methods here: one opens the music
 * test screen, one opens the camera screen once camera permission is held, and one starts a
 * download through DownLoadUtils.
 */
package cn.dradanor.view.activity.test;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.ralravik.activity.device.CameraActivity;
import cn.ralravik.util.downloadutils.DownLoadUtils;
import cn.dortafen.sport.BuildConfig;

import com.lt.watch.R;

public class V2AllTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_all_test);
    }

    public void musictest(View view) {
        startActivity(new Intent(this, V2MusicTestActivity.class));
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean requesttakePhotoPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 5);
            return false;
        }
        return true;
    }

    public void takephoto(View view) {
        if (requesttakePhotoPermission()) {
            startActivity(new Intent(this, CameraActivity.class));
        }
    }

    public void updatetest(View view) {
        // The current build's version code from BuildConfig is handed to the download helper, with
        // this activity as the context.
        DownLoadUtils.getInstance().downLoad(this, BuildConfig.VERSION_CODE);
    }
}
