package cn.dradanor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lt.watch.R;

/**
 * Picker dialog for two values side by side. The texts are set first and applied by buildDialog;
 * both buttons close the dialog.
 */
public class SelectDoubleDialog extends Dialog {
    private String title, leftText, rightText;

    public SelectDoubleDialog(Context context) {
        super(context);
    }

    public SelectDoubleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SelectDoubleDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public SelectDoubleDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * Must be called once, before show, because window features can only be requested before the
     * content is set.
     */
    public void buildDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_double, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = view.findViewById(R.id.tv_right_btn);
        tvTitle.setText(title);
        tvLeftBtn.setText(leftText);
        tvRightBtn.setText(rightText);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvLeftBtn.setOnClickListener(dismissListener);
        tvRightBtn.setOnClickListener(dismissListener);
        setContentView(view);
    }
}
