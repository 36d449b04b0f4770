package cn.dradanor.view.activity;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import java.io.File;

import cn.dradanor.entity.AppUpdate;
import cn.dradanor.live.LocationService;
import cn.dradanor.vm.V2MainVM;
import cn.ralravik.App;
import cn.ralravik.activity.new_main_activity.UserSetFragment;
import cn.ralravik.baseActivity.ActivityController;
import cn.ralravik.data.blue.blue_thread.BlueToothService;
import cn.ralravik.util.downloadutils.DownLoadUtils;

import com.lt.watch.R;

/**
 * The launcher: shows the settings tab, starts BlueToothService and binds it. The service's
 * messages to the main screen arrive on this activity's Messenger (handed to the service as the
 * replyTo of the first message) and go on to App.rxBlueListen(). It also starts the keep-alive
 * LocationService.
 */
public class V2MainActivity extends AppCompatActivity {
    V2MainVM mainViewModel;
    private final Messenger mainMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            App.getInstance().rxBlueListen().onNext(Message.obtain(msg));
        }
    });
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Message hello = Message.obtain();
            hello.replyTo = mainMessenger;
            try {
                new Messenger(service).send(hello);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityController.addActivity(this);
        setContentView(R.layout.v2_activity_main);
        mainViewModel = ViewModelProviders.of(this).get(V2MainVM.class);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new UserSetFragment()).commit();
        }
        Intent service = new Intent(this, BlueToothService.class);
        ContextCompat.startForegroundService(this, service);
        startService(new Intent(this, LocationService.class));
        bindService(service, connection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        ActivityController.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Finishes every screen and opens the launcher again as a new task, so that settings read at
     * start (the map type) take effect.
     */
    public void restartApplication(Context context) {
        ActivityController.finishAll();
        Intent intent = new Intent(context, V2MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Offers to install the downloaded APK of the update in showAppUpdateTabbarDot.
     */
    public void openApkInstallTipsDialog() {
        AppUpdate update = mainViewModel.showAppUpdateTabbarDot.getValue();
        final File apk = DownLoadUtils.getApkFile(this, update.mOtaModel.versionCode);
        new AlertDialog.Builder(this)
                .setMessage(R.string.app_update_install_tip)
                .setNegativeButton(R.string.CE_Cancel, null)
                .setPositiveButton(R.string.CE_Affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                    }
                })
                .show();
    }

    /**
     * Whether the user has allowed the app to read the usage records (usage access).
     */
    public static boolean checkUserRecordDialog(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
