// Stand-in for the printer maker's Bluetooth SDK, which no registry serves: a small working
// replacement over Android's Bluetooth API with only the members that BtModule calls.
package zj.com.cn.bluetooth.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Keeps one serial-port (RFCOMM) connection to a printer and reports its course to a handler.
 */
public class BluetoothService {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final int MESSAGE_STATE_CHANGE = 1;
    private static final int MESSAGE_CONNECTION_LOST = 6;
    private static final int MESSAGE_UNABLE_CONNECT = 7;

    private final Handler mHandler;
    private Connection mConnection;
    private int mState = STATE_NONE;

    public BluetoothService(Context context, Handler handler) {
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    /** Ends any current connection, then connects to the device on a background thread. */
    public synchronized void connect(BluetoothDevice device) {
        stop();
        mConnection = new Connection(device);
        setState(STATE_CONNECTING);
        mConnection.start();
    }

    /** Writes on the caller's thread; a failed write ends the connection as a loss. */
    public void write(byte[] data) {
        Connection connection;
        synchronized (this) {
            if (mState != STATE_CONNECTED) {
                return;
            }
            connection = mConnection;
        }
        try {
            connection.out.write(data);
        } catch (IOException e) {
            end(connection, MESSAGE_CONNECTION_LOST);
        }
    }

    /** Ends the connection on purpose: nothing is reported afterwards. */
    public synchronized void stop() {
        if (mConnection != null) {
            mConnection.close();
            mConnection = null;
        }
        mState = STATE_NONE;
    }

    private void setState(int state) {
        mState = state;
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /** Reports the end of a connection once, unless it was ended on purpose or replaced. */
    private synchronized void end(Connection connection, int what) {
        if (connection != mConnection) {
            return;
        }
        stop();
        mHandler.obtainMessage(what).sendToTarget();
    }

    private class Connection extends Thread {
        private final BluetoothDevice device;
        private volatile BluetoothSocket socket;
        private OutputStream out;

        Connection(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            InputStream in;
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException e) {
                end(this, MESSAGE_UNABLE_CONNECT);
                return;
            }
            synchronized (BluetoothService.this) {
                if (this != mConnection) {
                    close();
                    return;
                }
                setState(STATE_CONNECTED);
            }
            byte[] buffer = new byte[1024];
            try {
                // What the printer sends is dropped; the loop only watches for the end.
                while (in.read(buffer) != -1) {
                }
            } catch (IOException ignored) {
            }
            end(this, MESSAGE_CONNECTION_LOST);
        }

        void close() {
            // Closing the socket ends a waiting read on a device; the interrupt ends one on a
            // stream that a close leaves blocked.
            interrupt();
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
