/*
 * Plays a short printing session from start to end. It puts two bonded printers in Robolectric's
 * Bluetooth shadows and gives BtModule a Weex instance and a JS callback, as the host would. It
 * then scans, connects to the first printer and sends a run of print commands, printing after each
 * one the bytes that reached the printer's socket. The connection comes up on another thread, so
 * nothing is sent until the main looper has delivered a 1001 event.
 */
package com.raldalor.common.scan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The start: does Weex's part (a WXSDKInstance on the app's context, JS calls on the UI thread)
 * and drives BtModule against a bonded printer that Robolectric's Bluetooth shadows play.
 * Run with: mvn -B test -Dtest=BtModuleExample
 */
@RunWith(RobolectricTestRunner.class)
public class BtModuleExample {

    private static final String FIRST = "00:11:22:33:44:55";
    private static final String SECOND = "66:77:88:99:AA:BB";

    private InputStream printer;
    /**
     * Starts empty rather than null, so the contains check in the wait loop works before any event
     * arrives.
     */
    private String lastEvent = "";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(printer(adapter, FIRST, "58mm Printer"));
        bonded.add(printer(adapter, SECOND, "80mm Printer"));
        shadowOf(adapter).setBondedDevices(bonded);
        // This is the same UUID that BluetoothService uses for its RFCOMM socket. The output sink
        // is the printer's side, where the bytes the module writes turn up.
        printer = shadowOf(adapter.getRemoteDevice(FIRST)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                .getOutputStreamSink();

        BtModule module = new BtModule();
        module.mWXSDKInstance = new WXSDKInstance(app);
        // Only invokeAndKeepAlive updates lastEvent, because connection events come that way;
        // one-off answers such as the scan list are only printed.
        JSCallback js = new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("JS <- " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                lastEvent = String.valueOf(data);
                System.out.println("JS <- " + data);
            }
        };

        module.scanBluetoothDevice(js);
        module.startBluetoothConnect(FIRST, js);
        // The host's UI thread runs what the connection thread posts.
        for (int i = 0; i < 500 && !lastEvent.contains("1001"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Each command is followed by sent(), which drains the sink, so each hex line belongs to
        // that call alone.
        module.initOrReset();
        sent("initOrReset()");
        module.setTextBold("1");
        sent("setTextBold(\"1\")");
        module.setPrintAlign("1");
        sent("setPrintAlign(\"1\")");
        module.setPrintText("小票 Receipt No.1\n", "GBK", "0", "0", "0", "0");
        sent("setPrintText(\"小票 Receipt No.1\\n\", \"GBK\", \"0\", \"0\", \"0\", \"0\")");
        module.startPrintLine();
        sent("startPrintLine()");
        module.startPrintFeed();
        sent("startPrintFeed()");
        module.setPrintCutPaper();
        sent("setPrintCutPaper()");
        module.stopService();
    }

    private static BluetoothDevice printer(BluetoothAdapter adapter, String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** Prints the bytes that the printer's socket received for one call, in hex. */
    private void sent(String call) throws Exception {
        StringBuilder hex = new StringBuilder();
        // available() counts only bytes already buffered. BluetoothService writes on the caller's
        // thread, so a command's bytes are already there when this loop runs.
        while (printer.available() > 0) {
            hex.append(String.format("%02X ", printer.read()));
        }
        System.out.println(call + " -> printer: " + hex.toString().trim());
    }
}
