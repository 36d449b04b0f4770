package cn.dradanor.utils;

import android.content.Context;

import cn.ralravik.listener.OnRxJavaBackProcessorListenter;
import cn.ralravik.view.FitLoader;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RXJavaUtils {
    /**
     * Runs the listener's subscribe on an I/O thread and hands each value to onNext on the main
     * thread. A value or an error ends the loading dialog shown for the context.
     */
    public static <T> void backProcessor(Context context, OnRxJavaBackProcessorListenter<T> listener) {
        Observable.create(listener::subscribe)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(t -> {
                FitLoader.stopLoading(context);
                listener.onNext(t);
            }, throwable -> FitLoader.stopLoading(context));
    }
}
