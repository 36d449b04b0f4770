package cn.dradanor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lt.watch.R;

/**
 * Picker dialog for one value with a unit label beside it. The texts are set first and applied by
 * buildDialog; both buttons close the dialog.
 */
public class SelectSingleDialog extends Dialog {
    private String title, unit, leftText, rightText;

    public SelectSingleDialog(Context context) {
        super(context);
    }

    public SelectSingleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SelectSingleDialog setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public SelectSingleDialog setLeftText(String leftText) {
        this.leftText = leftText;
        return this;
    }

    public SelectSingleDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    /**
     * Must be called once, before show, because window features can only be requested before the
     * content is set.
     */
    public void buildDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_single, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvUnit = view.findViewById(R.id.tv_unit);
        TextView tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        TextView tvRightBtn = view.findViewById(R.id.tv_right_btn);
        tvTitle.setText(title);
        tvUnit.setText(unit);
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
