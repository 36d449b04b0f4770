package cn.ralravik.util;

import android.content.Context;
import android.widget.Toast;

import cn.ralravik.App;

/**
 * Short toasts. show(String) uses the Application, so it needs no Context.
 */
public class ToastUtil {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
