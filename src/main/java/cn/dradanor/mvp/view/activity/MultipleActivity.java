package cn.dradanor.mvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.dradanor.mvp.presenter.BasePresenter;
import cn.dradanor.mvp.view.interfaceview.IBaseView;

import com.lt.watch.R;

/**
 * MVP activity with a title bar (back, title, right text) above the subclass's layout, and the
 * empty/error views in place of getRootView() when the subclass gives one.
 */
public abstract class MultipleActivity<K extends BasePresenter, V extends IBaseView> extends MVPBaseActivity<K, V>
    implements View.OnClickListener {
    private View titleBar;
    private TextView tvTitle;
    private TextView tvRight;

    /**
     * Puts the layout below the title bar, so ButterKnife and findViewById see both.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_multiple, null);
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        titleBar = root.findViewById(R.id.rl_title_bar);
        tvTitle = root.findViewById(R.id.tv_bar_title);
        tvRight = root.findViewById(R.id.tv_bar_right);
        root.findViewById(R.id.tv_bar_back).setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    protected void initIntentData(@NonNull Bundle bundle) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected View getTitleBarView() {
        return titleBar;
    }

    @Override
    protected View getDataView() {
        return getRootView();
    }

    protected View getRootView() {
        return null;
    }

    protected View getRecyclerView() {
        return null;
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the right-hand text; colorRes and iconRes (left of the text) are used when not 0.
     */
    public void setRightText(String text, int colorRes, int iconRes) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        if (colorRes != 0) {
            tvRight.setTextColor(ContextCompat.getColor(this, colorRes));
        }
        tvRight.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setTitleBarColor(int colorRes) {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * The right-hand text was tapped.
     */
    protected void onSureClick(View v) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bar_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_bar_right) {
            onSureClick(v);
        }
    }

    public void showEmpty() {
        if (varyViewHelper != null) {
            varyViewHelper.showEmptyView();
        }
    }

    public void showContent() {
        if (varyViewHelper != null) {
            varyViewHelper.showDataView();
        }
    }

    public void showError() {
        if (varyViewHelper != null) {
            varyViewHelper.showErrorView();
        }
    }
}
