/*
 * Subscribes in the constructor to the app-wide message subject and disposes in onCleared, so each
 * model receives only messages published during its lifetime.
 */
package cn.dradanor.vm.base;

import android.app.Application;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import cn.ralravik.App;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * ViewModel that gets the watch's messages (App.rxBlueListen) on the main thread while it lives.
 */
public abstract class BaseBlueToothVM extends AndroidViewModel {
    private final Disposable blueListen;

    public BaseBlueToothVM(@NonNull Application application) {
        super(application);
        // A PublishSubject replays nothing, so messages sent before this subscription are lost;
        // observeOn delivers OnDataReceived on the main thread.
        blueListen = App.getInstance().rxBlueListen().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::OnDataReceived);
    }

    public abstract void OnDataReceived(Message message);

    @Override
    protected void onCleared() {
        blueListen.dispose();
    }
}
