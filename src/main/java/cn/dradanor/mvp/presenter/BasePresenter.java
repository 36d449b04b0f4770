package cn.dradanor.mvp.presenter;

import androidx.lifecycle.LifecycleObserver;

import cn.dradanor.mvp.view.interfaceview.IBaseView;

/**
 * Base of the presenters. The activity registers it as a lifecycle observer and calls detachView
 * when it is destroyed; after that view is null, so late results must check it.
 */
public class BasePresenter<V extends IBaseView> implements LifecycleObserver {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
