package cn.ralravik.baseActivity;

import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the settings tab: clicks reach onSingleClick, and a second click within
 * 500 ms of the last one is dropped.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
