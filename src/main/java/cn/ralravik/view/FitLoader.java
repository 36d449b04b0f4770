package cn.ralravik.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog: one at a time; stopLoading may be called from any thread.
 */
public class FitLoader {
    private static Dialog loading;

    public static synchronized void showLoading(Context context) {
        stopLoading(context);
        loading = new Dialog(context);
        loading.setContentView(new ProgressBar(context));
        loading.setCancelable(false);
        loading.show();
    }

    public static synchronized void stopLoading(Context context) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
