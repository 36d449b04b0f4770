package cn.ralravik.activity.device;

import android.app.Activity;

/**
 * The camera screen opened from the test screen (shows nothing yet).
 */
public class CameraActivity extends Activity {
}
