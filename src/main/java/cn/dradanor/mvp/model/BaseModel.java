package cn.dradanor.mvp.model;

import android.app.Application;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the models: requests run on an I/O thread and report on the main thread.
 */
public class BaseModel {
    protected final Application application;

    public BaseModel(Application application) {
        this.application = application;
    }

    protected <T> ObservableTransformer<T, T> setThread() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
