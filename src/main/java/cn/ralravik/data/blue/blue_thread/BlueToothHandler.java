package cn.ralravik.data.blue.blue_thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The SDK proxy's messages (what = the key's hashCode, arg1, obj) go to the bound client, whose
 * Messenger hands them on to App.rxBlueListen(). A copy is handed on, as the proxy's message is
 * recycled after this.
 */
public class BlueToothHandler extends Handler {
    private final BlueToothService service;

    public BlueToothHandler(BlueToothService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.sendMsgToMain(Message.obtain(msg));
    }
}
