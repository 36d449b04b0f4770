package cn.ralravik.data.blue.blue_thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Messages from the bound client: one that carries a replyTo Messenger makes it the receiver of
 * what the service forwards (BlueToothService.sendMsgToMain).
 */
public class ToMainThreadHandler extends Handler {
    private final BlueToothService service;

    public ToMainThreadHandler(BlueToothService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.replyTo != null) {
            service.setMessenger(msg.replyTo);
        }
    }
}
