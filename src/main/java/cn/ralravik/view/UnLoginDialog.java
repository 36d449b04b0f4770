/*
 * Inflates the confirm layout, sets its tip text and hides the extra button. It wires the confirm
 * and cancel buttons to whatever listeners are set at click time, so listeners can be set after
 * construction.
 */
package cn.ralravik.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lt.watch.R;

/**
 * Logout confirmation: the confirm and cancel buttons call the listeners set on the dialog.
 */
public class UnLoginDialog extends Dialog {
    private SetOnCompleteClickListener onCompleteClickListener;
    private SetOnCancelClickListener onCancelClickListener;

    public UnLoginDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_util_out);
        ((TextView) findViewById(R.id.tv_tip)).setText(R.string.unlogin_tip);
        // Hidden so that only the confirm and cancel buttons remain.
        findViewById(R.id.tv_other_but).setVisibility(View.GONE);
        findViewById(R.id.tv_remove_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing. The handler never dismisses the
                // dialog, so a listener has to do that itself.
                if (onCompleteClickListener != null) {
                    onCompleteClickListener.onCompleteClickListener(v);
                }
            }
        });
        findViewById(R.id.tv_remove_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as confirm: no listener means no effect, and no dismiss happens here.
                if (onCancelClickListener != null) {
                    onCancelClickListener.onCancelClickListener(v);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes the confirm button a no-op.
     */
    public void setOnCompleteclickListener(SetOnCompleteClickListener listener) {
        onCompleteClickListener = listener;
    }

    public void setOnCancelClickListener(SetOnCancelClickListener listener) {
        onCancelClickListener = listener;
    }

    public interface SetOnCompleteClickListener {
        void onCompleteClickListener(View view);
    }

    public interface SetOnCancelClickListener {
        void onCancelClickListener(View view);
    }
}
