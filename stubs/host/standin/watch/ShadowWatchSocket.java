package standin.watch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the phone's RFCOMM socket as a real one behaves (Robolectric's shadow does not):
 * it knows its remote device, and after either side closes it, read and write throw IOException.
 */
@Implements(BluetoothSocket.class)
public class ShadowWatchSocket extends ShadowBluetoothSocket {
    static volatile BluetoothDevice remote;
    private volatile boolean closed;

    @Implementation
    protected BluetoothDevice getRemoteDevice() {
        return remote;
    }

    @Implementation
    @Override
    protected InputStream getInputStream() {
        return new FilterInputStream(super.getInputStream()) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n = closed ? -1 : super.read(b, off, len);
                if (n < 0) {
                    throw new IOException("bt socket closed, read return: " + n);
                }
                return n;
            }
        };
    }

    @Implementation
    @Override
    protected OutputStream getOutputStream() {
        return new FilterOutputStream(super.getOutputStream()) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                if (closed) {
                    throw new IOException("bt socket closed");
                }
                out.write(b, off, len);
                out.flush();
            }
        };
    }

    @Implementation
    @Override
    protected void close() throws IOException {
        closed = true;
        super.close();
        getInputStreamFeeder().close();
        super.getOutputStream().close();
    }
}
