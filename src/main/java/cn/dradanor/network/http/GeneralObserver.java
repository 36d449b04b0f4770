package cn.dradanor.network.http;

import android.content.Context;

import java.io.IOException;

import cn.dradanor.network.config.BaseEntity;
import cn.ralravik.util.ToastUtil;
import cn.ralravik.view.FitLoader;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a dial-server request: code 200 goes to onSuccess, another code to onCodeError (which
 * toasts the server's message), an exception to onFailure (isNetWorkError for I/O failures). With
 * isShowLoading the loading dialog shows until the request ends.
 */
public abstract class GeneralObserver<T> implements Observer<BaseEntity<T>> {
    private final Context context;
    private final boolean isShowLoading;

    public GeneralObserver(Context context, boolean isShowLoading) {
        this.context = context;
        this.isShowLoading = isShowLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (isShowLoading) {
            FitLoader.showLoading(context);
        }
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        if (entity.getCode() == BaseEntity.SUCCESS) {
            onSuccess(entity.getData());
        } else {
            onCodeError(entity);
        }
    }

    @Override
    public void onError(Throwable e) {
        stopLoading();
        onFailure(e, e instanceof IOException);
    }

    @Override
    public void onComplete() {
        stopLoading();
    }

    private void stopLoading() {
        if (isShowLoading) {
            FitLoader.stopLoading(context);
        }
    }

    protected abstract void onSuccess(T data);

    protected void onCodeError(BaseEntity<T> entity) {
        ToastUtil.show(entity.getMsg());
    }

    protected abstract void onFailure(Throwable e, boolean isNetWorkError);
}
