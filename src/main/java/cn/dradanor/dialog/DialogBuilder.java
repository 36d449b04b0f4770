/*
 * Fluent builder for a dialog with up to three buttons, a tip line and a caller-supplied content
 * view. Setters only store values; create() inflates the layout, moves the content view into it,
 * applies texts, button visibility and listeners, then sets the window width to 90% of the
 * display. The context must be an Activity, because create() casts it outside any try block. A
 * button with no listener dismisses the dialog.
 */
package cn.dradanor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lt.watch.R;

public class DialogBuilder {
    /**
     * Button and tip texts, holding placeholder words until the setters replace them.
     */
    private String lText, rText, cText, mTip;
    private TextView left, right, center, tip;
    Context context;
    private DialogInterface.OnClickListener leftClick, rightClick, centerClick;
    private CancelListener cancelListener;
    LinearLayout contentLayout;
    Dialog dialog;
    /**
     * Number of visible buttons: 1 shows only the center button, 2 (the default) hides the center
     * button, 3 shows all of them.
     */
    private int showNum = 2;
    /**
     * Visibility constant for the divider line; the default 0 equals View.VISIBLE.
     */
    private int lineGone;
    private View innerView, view_line;

    public DialogBuilder(Context context) {
        this.context = context;
        rText = "right";
        lText = "left";
        cText = "center";
        mTip = "tip";
    }

    /**
     * Only cases 1 to 3 change visibility, so showNum 0, which setShowNum accepts, leaves the
     * layout's own visibility; case 2 hides only the center button and keeps the layout's settings
     * for left and right.
     */
    private void initButtonNuw() {
        switch (showNum) {
            case 1:
                right.setVisibility(View.GONE);
                left.setVisibility(View.GONE);
                center.setVisibility(View.VISIBLE);
                break;
            case 2:
                center.setVisibility(View.GONE);
                break;
            case 3:
                right.setVisibility(View.VISIBLE);
                left.setVisibility(View.VISIBLE);
                center.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Sets the window width to 90% of the display width, e.g. a 1080-pixel display gives 972; any
     * exception is printed and the width is left as it was.
     */
    private void setWindowAttributes(@NonNull Activity context) {
        try {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            Display d = context.getWindowManager().getDefaultDisplay();
            lp.width = (int) (d.getWidth() * 0.9);
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each add method stores its argument and returns this for chaining; the click and cancel
     * listeners are read from the fields when the event fires, so setting one after create() still
     * takes effect.
     */
    public DialogBuilder addCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public DialogBuilder addCenterClick(DialogInterface.OnClickListener centerClick) {
        this.centerClick = centerClick;
        return this;
    }

    public DialogBuilder addLeftClick(DialogInterface.OnClickListener leftClick) {
        this.leftClick = leftClick;
        return this;
    }

    public DialogBuilder addRightClick(DialogInterface.OnClickListener rightClick) {
        this.rightClick = rightClick;
        return this;
    }

    /**
     * setContentView must be called first, because adding a null innerView throws. Each call
     * builds a new Dialog, moves the content view into it and replaces the stored one.
     */
    public Dialog create() {
        dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = inflater.inflate(R.layout.dialog_util_out, null);
        // On a second call the content view still sits in the previous dialog's layout.
        if (contentLayout != null)
            contentLayout.removeView(innerView);
        contentLayout = view.findViewById(R.id.ll_content_customer);
        contentLayout.addView(innerView);

        left = view.findViewById(R.id.tv_remove_cancel);
        right = view.findViewById(R.id.tv_remove_yes);
        center = view.findViewById(R.id.tv_other_but);
        tip = view.findViewById(R.id.tv_tip);
        view_line = view.findViewById(R.id.view_line);
        // Texts, divider and button visibility are read only here, so their setters must run
        // before create() to change the built dialog.
        view_line.setVisibility(lineGone);
        initButtonNuw();
        left.setText(lText);
        right.setText(rText);
        center.setText(cText);
        tip.setText(mTip);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A supplied listener replaces the default dismiss and must close the dialog
                // itself.
                if (leftClick != null)
                    leftClick.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                else
                    dialog.dismiss();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button reports BUTTON_NEGATIVE and the left BUTTON_POSITIVE, so
                // listeners that check the which argument must expect this pairing.
                if (rightClick != null)
                    rightClick.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                else
                    dialog.dismiss();
            }
        });
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (centerClick != null)
                    centerClick.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                else
                    dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Only cancellation, such as the back key or a touch outside, reaches cancelListener;
        // dismiss() from the buttons does not fire onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onClick();
                }
            }
        });
        // Throws ClassCastException if the builder was given a context that is not an Activity.
        setWindowAttributes((Activity) context);
        return dialog;
    }

    public int getLineGone() {
        return lineGone;
    }

    public int getShowNum() {
        return showNum;
    }

    public DialogBuilder setCenterText(String mSignleText) {
        this.cText = mSignleText;
        return this;
    }

    public DialogBuilder setContentView(View innerView) {
        this.innerView = innerView;
        return this;
    }

    public DialogBuilder setLeftText(String lText) {
        this.lText = lText;
        return this;
    }

    public DialogBuilder setLineGone(int lineGone) {
        this.lineGone = lineGone;
        return this;
    }

    /**
     * Values outside 0 to 3 are ignored and the previous count kept.
     */
    public DialogBuilder setShowNum(int showNum) {
        if (showNum >= 0 && showNum <= 3)
            this.showNum = showNum;
        return this;
    }

    public DialogBuilder setRightText(String rText) {
        this.rText = rText;
        return this;
    }

    public DialogBuilder setTip(String tip) {
        this.mTip = tip;
        return this;
    }

    /**
     * Cancellation callback, invoked with no arguments.
     */
    public interface CancelListener {
        void onClick();
    }
}
