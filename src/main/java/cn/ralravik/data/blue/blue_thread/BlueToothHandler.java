package cn.ralravik.data.blue.blue_thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.ralravik.App;

/**
 * The SDK proxy's messages (what = the key's hashCode, arg1, obj): they go to App.rxBlueListen()
 * and to the bound client. Copies are handed on, as the proxy's message is recycled after this.
 */
public class BlueToothHandler extends Handler {
    private final BlueToothService service;

    public BlueToothHandler(BlueToothService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        App.getInstance().rxBlueListen().onNext(Message.obtain(msg));
        service.sendMsgToMain(Message.obtain(msg));
    }
}
