/*
 * Base activity that runs a fixed setup order in onCreate: immersive status bar and portrait lock,
 * layout inflation, view binding, registration with the app-wide activity list, intent extras,
 * presenter creation, then subclass view setup and title-bar margin. Subclasses supply the layout
 * id, presenter, title bar view and intent handling, and may supply a data view and vary config,
 * in which case a VaryViewHelper wraps that view with inflated empty and error layouts. onDestroy
 * undoes this by unbinding views, releasing the helper, detaching the presenter and removing the
 * activity from the list. The readyGo helpers start other activities, optionally with extras or
 * for a result.
 */
package cn.dradanor.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.dradanor.mvp.presenter.BasePresenter;
import cn.dradanor.mvp.view.interfaceview.IBaseView;
import cn.dradanor.utils.ActivityManager;
import cn.dradanor.widget.VaryConfig;
import cn.dradanor.widget.VaryViewHelper;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lt.watch.R;

public abstract class MVPBaseActivity<K extends BasePresenter, V extends IBaseView>
    extends AppCompatActivity {
    private Unbinder unbinder;
    protected K  presenter;
    protected Context context;
    protected AppCompatActivity activity;
    protected VaryViewHelper varyViewHelper;

    /**
     * Pairs the right_to_current and current_to_left animations as custom transition options for
     * starting another activity.
     */
    private ActivityOptionsCompat getActivityOptionsCompat() {
        return ActivityOptionsCompat.makeCustomAnimation(this, R.anim.right_to_current, R.anim.current_to_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        context = this;
        activity = this;

        // A layout id of 0 skips setContentView, leaving the subclass to supply its content
        // another way.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Binding runs after the content view is set so the annotated fields can be found in it.
        unbinder = ButterKnife.bind(this);
        ActivityManager.getAppManager().addActivity(this);
        // initIntentData runs only when the launching intent carries extras, so it cannot be the
        // only place a subclass sets defaults.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            initIntentData(arguments);
        }

        // The presenter is built after intent data is read and before initView, so both are
        // available there; as a lifecycle observer it receives this activity's lifecycle events.
        presenter = createPresenter();
        if (null != presenter) {
            getLifecycle().addObserver(presenter);
        }
        initView(savedInstanceState);
        setImmersionBarView(getTitleBarView());
        // getDataView is called twice, so an override should return the same view each time;
        // returning null means no empty or error view switching.
        if (getDataView() != null) {
            varyViewHelper = new VaryViewHelper.Builder()
                .setDataView(getDataView())
                .setEmptyView(LayoutInflater
                    .from(context).inflate(R.layout.layout_emptyview, null))
                .setErrorView(LayoutInflater.from(context)
                    .inflate(R.layout.layout_errorview, null))
                .setVaryConfig(getVaryConfig())
                .build();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (varyViewHelper != null) {
            varyViewHelper.releaseVaryView();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        ActivityManager.getAppManager().popActivity(this);
    }

    protected abstract void initIntentData(@NonNull Bundle bundle);

    //获取具体的view
    protected View getDataView() {
        return null;
    }


    protected VaryConfig getVaryConfig() {
        return null;
    }

    protected abstract View getTitleBarView();

    protected abstract K createPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract int getLayoutId();


    public final void readyGo(Class<?> desActivity) {
        startActivity(new Intent(this, desActivity));
    }

    public final void readyGoForResult(Class<?> desActivity, int requestCode) {
        startActivityForResult(new Intent(this, desActivity), requestCode);
    }

    public void setImmersionBarHide(BarHide barHide) {
        ImmersionBar.with(this).hideBar(barHide).init();
    }

    public void setImmersionBarView(View titleBar) {
        if (titleBar != null) {
            ImmersionBar.with(this).titleBarMarginTop(titleBar).init();
        }
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public final void readyGo(Class<?> desActivity, Bundle bundle) {
        Intent intent = new Intent(this, desActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public final void readyGoForResult(Class<?> desActivity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, desActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
