/*
 * Implements a Classic Bluetooth serial (SPP) link on top of CEBlueToothBase. connect resolves the
 * address, tears down any previous worker and starts a WorkThread that owns the socket and its
 * streams. The worker can confirm pairing itself while it blocks in connect, then reads incoming
 * bytes in a loop and passes each chunk to blueToothReceiptDate. State goes out through
 * blueToothConnectStateChange: 2 while connecting, 1 once streams are open, 0 on disconnect or
 * failure. mWorkThread is the shared handle; connect, disconnect and write take it under the
 * instance lock, and a failing worker tears the link down only while it is still the current one.
 */
package ce.com.cenewbluesdk.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ce.com.cenewbluesdk.CEBC;
import ce.com.cenewbluesdk.uitl.BluetoothDeviceReflect;
import ce.com.cenewbluesdk.uitl.BtBondReceiver;
import ce.com.cenewbluesdk.uitl.Lg;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class CEBlueTooth_3 extends CEBlueToothBase {
    private static final UUID UUID_SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private Context context;
    private final BluetoothAdapter mAdapter;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private WorkThread mWorkThread;
    private BluetoothDevice mDevice;

    /**
     * Read in WorkThread.init, so a change affects only the next connect.
     */
    private boolean mUseSecureRfcomm = true;
    /**
     * When true, each worker listens for bond changes during its connect and confirms pairing
     * itself.
     */
    private boolean mAutoBond = true;
    /**
     * Delay in milliseconds before confirming a pairing request; a negative value confirms at once
     * on the thread that receives the broadcast.
     */
    private long mPairingConfirmDelay = 500;


    public CEBlueTooth_3(Context context) {
        this.context = context;
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Closes each non-null argument and prints and swallows its exception, so one failure does not
     * stop the rest.
     */
    public static void close(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used for failures that happen before a worker runs; drops any old worker, then reports state
     * 0.
     */
    private void disconnectAndCallback() {
        disconnect();
        blueToothConnectStateChange(0);
    }

    /**
     * 设置配对确认的延迟（毫秒），小于0表示立即确认配对请求
     * <p/>
     * Set pairing confirmation delay in millis, less than 0 means confirm the pairing request immediately
     */
    private void setPairingConfirmDelay(long delay) {
        mPairingConfirmDelay = delay;
    }

    @Override
    public synchronized void connect(String address) {

        // A repeat connect to the same address while connecting (2) or connected (1) is ignored; a
        // different address, or state 0, goes ahead and replaces the current link.
        if (mDevice != null && mDevice.getAddress() != null && mDevice.getAddress().equals(address) && (connectState == 2 || connectState == 1)) {
            Lg.e("本次连接将不会执行，当前连接状态：" + connectState + "  连接的地址mDevice 地址 ："  + mDevice.getAddress() +"  mac:" + address);
            return;
        }

        Lg.e("开始连接：" + address);


        if (mAdapter == null) {
            disconnectAndCallback();
            return;
        }
        try {
            // getRemoteDevice throws IllegalArgumentException for an address that is not a valid
            // upper-case, colon-separated MAC, and that is reported as disconnected.
            mDevice = mAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            disconnectAndCallback();
            return;
        }

        if (!mAdapter.isEnabled()) {
            disconnectAndCallback();
            return;
        }


        // The old worker is cancelled before the new one is stored; once it is stored, linkLost in
        // the old worker leaves the new link alone.
        disconnect();

        mWorkThread = new WorkThread();

        // init returns false only when socket creation throws, and it has then already reported
        // state 0, so the thread is never started.
        if (mWorkThread.init(this.mDevice)) {
            mWorkThread.start();
        }
    }

    @Override
    public void disConnect() {
        disconnect();
    }

    /**
     * Does not report state itself. mOutStream is cleared as well, so a write that already took
     * this worker fails instead of writing to a closing socket.
     */
    public synchronized void disconnect() {
        if (mWorkThread != null) {
            mWorkThread.cancel();
            mWorkThread.mOutStream = null;
            mWorkThread = null;
        }
    }

    public boolean isUseSecureRfcomm() {
        return mUseSecureRfcomm;
    }

    @Override
    public void sendData(byte[] datas) {

        write(datas);

    }

    public void setAutoBond(boolean autoBond) {
        mAutoBond = autoBond;
    }

    /**
     * 设置是否使用安全RFCOMM连接，如果连接失败，可尝试修改这个选项 <br>
     * 默认true，启用安全RFCOMM连接
     * <p/>
     * <p/>
     * <p/>
     * Set true to use secure RFCOMM connection, if connect failed, try set to false
     *
     * @param useSecureRfcomm
     */
    public void setUseSecureRfcomm(boolean useSecureRfcomm) {
        mUseSecureRfcomm = useSecureRfcomm;
    }

    /**
     * Only the worker lookup is locked. The possibly blocking stream write runs outside the lock,
     * so connect and disconnect are not held up by it.
     */
    public boolean write(byte[] bytes) {
        WorkThread workThread;
        synchronized (this) {
            // With no worker, or one whose streams are not open yet (still connecting), the send
            // fails at once.
            if (mWorkThread == null || mWorkThread.mOutStream == null) {
                dataSendFailed(bytes);
                return false;
            }

            workThread = mWorkThread;
        }
        return workThread.write(bytes);
    }

    @Override
    public void sendData(int i, byte[] datas) {
        write(datas);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    /**
     * Covers one connection attempt and its read loop. A worker is never reused; connect always
     * builds a new one.
     */
    private class WorkThread extends Thread {
        private BluetoothDevice mDevice;
        private BluetoothSocket mSocket;
        private InputStream mInStream;
        private OutputStream mOutStream;
        private BtBondReceiver mReceiver;
        private Context mContext;
        /**
         * needdisconnect is set by cancel and checked before and after the blocking connect. While
         * isConnecting is true, cancel leaves the socket open and relies on that second check.
         */
        private boolean needdisconnect = false;
        private boolean isConnecting = false;

        public WorkThread() {
            super(WorkThread.class.getSimpleName());
            mContext = context;
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
        private boolean init(BluetoothDevice device) {
            mDevice = device;
            try {
                if (mUseSecureRfcomm) {
                    mSocket = device.createRfcommSocketToServiceRecord(UUID_SPP);
                } else {
                    mSocket = device.createInsecureRfcommSocketToServiceRecord(UUID_SPP);
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                disconnectAndCallback();
                return false;
            }
        }

        private void registerBondReceiver() {
            mReceiver = new BtBondReceiver() {
                @Override
                @TargetApi(Build.VERSION_CODES.KITKAT)
                protected void onBondStateChanged(BluetoothDevice device, int state, int prevState) {
                    // Only states 2 and 3 for this worker's own device schedule the confirmation.
                    if ((state == 2 || state == 3)
                            && device.getAddress().equals(mDevice.getAddress())) {
                        if (mPairingConfirmDelay < 0) {
                            mPairingConfirmRunnable.run();
                        } else {
                            mHandler.postDelayed(mPairingConfirmRunnable, mPairingConfirmDelay);
                        }
                    }
                }
            };
            mReceiver.register(mContext);
        }

        /**
         * Also drops a confirmation still pending on mHandler, so a delayed confirm cannot fire
         * after the connect attempt has ended.
         */
        private void unregisterBondReceiver() {
            mReceiver.unregister(mContext);
            mHandler.removeCallbacks(mPairingConfirmRunnable);
        }

        private Runnable mPairingConfirmRunnable = new Runnable() {
            @Override
            public void run() {
                BluetoothDeviceReflect.setPairingConfirmation(mDevice, true);
            }
        };

        public void cancel() {
            needdisconnect = true;
            if (!isConnecting) {
                close(mSocket);
            }else {
                Log.e("BtSpp","连接过程中请求中断    以前的 这里会有问题");
            }


            // A bond still in progress for the socket's device is cancelled, and the interrupt
            // wakes run() from its sleep before connecting.
            if (mSocket != null) {
                BluetoothDevice device = mSocket.getRemoteDevice();
                if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    BluetoothDeviceReflect.cancelBondProcess(device);
                }
            }

            interrupt();
        }

        @Override
        public void run() {
            // An ongoing scan slows RFCOMM connection setup, so discovery is stopped first.
            mAdapter.cancelDiscovery();
            try {
                if (mAutoBond) {
                    registerBondReceiver();
                }


                // 连接前短暂等待
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // A cancel that came during the sleep stops here, before any connect is tried.
                if (needdisconnect){
                    cancel();
                    return;
                }

                // 这是一个阻塞调用，只会在成功连接或出现异常时返回
                isConnecting = true;
                Log.e("BtSpp","开始连接");
                blueToothConnectStateChange(2);
                mSocket.connect();

                Log.e("BtSpp","连接完成");
                isConnecting = false;
                if (needdisconnect) {
                    Log.e("BtSpp","连接成功后，需要断开");
                    cancel();
                    return;
                }

            } catch (IOException  |NullPointerException e) {
                e.printStackTrace();
                isConnecting = false;
                linkLost();
                Log.e("BtSpp", "Socket连接异常:" + e.toString());
                return;
            } finally {
                if (mAutoBond) {
                    unregisterBondReceiver();
                }
            }

            try {
                mInStream = mSocket.getInputStream();
                mOutStream = mSocket.getOutputStream();
                Log.e("BtSpp","流获取成功");
            } catch (IOException e) {
                Log.e("BtSpp","流获取失败");
                e.printStackTrace();
                linkLost();
                return;
            }

            blueToothConnectStateChange(1);

            // Reads arrive in chunks of at most 20 bytes, each copied to an exact-length array. A
            // 25-byte message can therefore reach blueToothReceiptDate as two calls, for example
            // 20 bytes then 5.
            byte[] buffer = new byte[20];
            int len;
            try {
                while (true) {
                    // 这也是一个阻塞调用，只会在出现异常或socket被关闭时才返回
                    len = mInStream.read(buffer);
                    byte[] data = new byte[len];
                    System.arraycopy(buffer, 0, data, 0, len);
                    Lg.e("蓝牙3.0 收到设备侧的数据 <<<<<：" + CEBC.byte2hex(data));
                    blueToothReceiptDate(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
                linkLost();
                return;
            }
        }

        /**
         * Ends the link after this worker failed, unless a newer connect() has already replaced
         * it: the link and its state then belong to the new worker.
         */
        private void linkLost() {
            synchronized (CEBlueTooth_3.this) {
                if (mWorkThread != null && mWorkThread != this) {
                    return;
                }
                disconnect();
            }
            // Runs outside the lock; a stale worker has already returned, so state 0 is reported
            // only for the current link or when no worker remains.
            blueToothConnectStateChange(0);
        }

        /**
         * Runs on the caller's thread, not the worker's, and each call reports success or failure
         * through the base callbacks.
         */
        public boolean write(byte[] bytes) {
            Lg.e("蓝牙3.0 写给设备测的数据：" + CEBC.byte2hex(bytes));
            try {
                mOutStream.write(bytes);
                dataSendSucceed(bytes);
                return true;
            } catch (IOException | NullPointerException e) {
                // A disconnect on another thread can clear mOutStream after write() took this worker.
                e.printStackTrace();
                dataSendFailed(bytes);
                return false;
            }
        }

    }
}
