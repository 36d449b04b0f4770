package cn.dradanor.view.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen (opened from the service's notification).
 */
public class V2MainActivity extends AppCompatActivity {
    /**
     * True when the user has allowed the app to read the usage records (usage access).
     */
    public static boolean checkUserRecordDialog(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
