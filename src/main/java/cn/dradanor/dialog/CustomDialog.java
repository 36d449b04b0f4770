/*
 * Builds a title-less dialog with a transparent window background from one inflated layout holding
 * a title, content text, a content container and two buttons. Callers set the texts, may swap the
 * container's contents and attach click listeners; until a listener is set, clicking a button does
 * nothing.
 */
package cn.dradanor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.watch.R;

public class CustomDialog extends Dialog {
    private TextView tvTitle, tvContent, tvLeftBtn, tvRightBtn;
    private LinearLayout ll_content;
    public CustomDialog(Context context) {
        super(context);
        LayoutInflater factory = LayoutInflater.from(getContext());
        View view = factory.inflate(R.layout.layout_custom_dialog, null);
        // requestWindowFeature must run before setContentView, which is why it comes ahead of
        // attaching the view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvLeftBtn = view.findViewById(R.id.tv_left_btn);
        tvRightBtn = view.findViewById(R.id.tv_right_btn);
        ll_content=view.findViewById(R.id.ll_content);
        setContentView(view);
    }
    public void setText(String title, String content, String leftBtn, String rigthBtn) {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvLeftBtn.setText(leftBtn);
        tvRightBtn.setText(rigthBtn);
    }

    /**
     * Clears the container first, so each call leaves exactly one custom view in it.
     */
    public void setCustomView(View view){
        ll_content.removeAllViews();
        ll_content.addView(view);
    }
    /**
     * With the left button gone, the right button takes the shape_sure_bg_2conner background
     * instead.
     */
    public void hiddenLeftBtn() {
        tvLeftBtn.setVisibility(View.GONE);
        tvRightBtn.setBackgroundResource(R.drawable.shape_sure_bg_2conner);
    }

    public void setOnLeftBtnListener(View.OnClickListener listener) {
        tvLeftBtn.setOnClickListener(listener);
    }

    public void setOnRightBtnListener(View.OnClickListener listener) {
        tvRightBtn.setOnClickListener(listener);
    }
}
