package cn.ralravik.listener;

import io.reactivex.ObservableEmitter;

/**
 * Work for RXJavaUtils.backProcessor: subscribe runs on a background thread and emits; onNext gets
 * each value on the main thread.
 */
public interface OnRxJavaBackProcessorListenter<T> {
    void subscribe(ObservableEmitter<T> emitter);

    void onNext(T t);
}
