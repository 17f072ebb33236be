/*
 * Checks what BtModule tells JS and what it writes to a printer, using Robolectric's Bluetooth
 * shadows. Every test starts with Bluetooth on, two bonded printers and a scan already made.
 * Replies are recorded in two lists: one-off answers and kept-alive connection events. Connection
 * results come from a background thread through the main looper, so tests wait for them with
 * awaitEvents. Commands are checked against the hex of the bytes the printer's socket received.
 */
package com.raldalor.common.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BtModuleTest {

    private static final String FIRST = "00:11:22:33:44:55";
    private static final String SECOND = "66:77:88:99:AA:BB";
    /**
     * The only event connect() accepts: code 1001, a successful connection to FIRST.
     */
    private static final String CONNECTED =
            "{\"btAddress\":\"" + FIRST + "\",\"code\":1001,\"msg\":\"蓝牙链接成功\"}";

    /**
     * answers collects invoke calls, such as scan results; events collects invokeAndKeepAlive
     * calls, which carry connection status.
     */
    private final List<Object> answers = new ArrayList<>();
    private final List<Object> events = new ArrayList<>();
    private final JSCallback js = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            events.add(data);
        }
    };

    private BluetoothAdapter adapter;
    private BluetoothSocket socket;
    private InputStream printer;
    private BtModule module;

    @Before
    public void setUp() throws Exception {
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(printer(FIRST, "58mm"));
        bonded.add(printer(SECOND, "80mm"));
        shadowOf(adapter).setBondedDevices(bonded);
        // The tests read what the module writes from this socket's output sink. They close the
        // socket, or its input feeder, to play a printer that refuses a connection or goes away.
        socket = adapter.getRemoteDevice(FIRST).createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        printer = shadowOf(socket).getOutputStreamSink();
        module = new BtModule();
        module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        // This scan puts the bonded list into answers before every test; the scan test checks it
        // as the first answer.
        module.scanBluetoothDevice(js);
    }

    private BluetoothDevice printer(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** Runs the main looper until JS has heard of count events, then a while longer. */
    private void awaitEvents(int count) throws InterruptedException {
        // Idling the main looper runs the handler messages that the connection thread posts.
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra 100 ms and idle give a late second report time to arrive, so the exact-list
        // assertions that follow can catch it.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connect() throws InterruptedException {
        module.startBluetoothConnect(FIRST, js);
        awaitEvents(1);
        assertEquals(Collections.singletonList(CONNECTED), events);
    }

    private String sent() throws Exception {
        StringBuilder hex = new StringBuilder();
        while (printer.available() > 0) {
            hex.append(String.format("%02X", printer.read()));
        }
        return hex.toString();
    }

    @Test
    public void scanListsBondedPrinters_101WhenOff_102WhenNoneBonded() {
        assertEquals(Collections.singletonList("[{\"bDAddress\":\"" + FIRST + "\",\"deviceName\":\"58mm\"},"
                + "{\"bDAddress\":\"" + SECOND + "\",\"deviceName\":\"80mm\"}]"), answers);

        // Emptying the bonded set while Bluetooth is still on is expected to give 102. Bluetooth
        // is turned off only after that, and then 101 is expected.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>());
        module.scanBluetoothDevice(js);
        shadowOf(adapter).setEnabled(false);
        module.scanBluetoothDevice(js);
        assertEquals("102", answers.get(1));
        assertEquals("101", answers.get(2));
    }

    @Test
    public void connectReports1001WithTheAddress_evenBeforeAnyScan() throws Exception {
        // Clears the static adapter field that setUp's scan may have filled, so connect has to
        // work without an earlier scan.
        BtModule.myBluetoothAdapter = null;
        connect();
    }

    @Test
    public void refusedConnectReports1003Once_andCommandsSendNothing() throws Exception {
        // A socket closed before connecting plays a refusing printer. The test expects one 1003
        // event, then a toast for the command and no bytes on the socket.
        socket.close();
        module.startBluetoothConnect(FIRST, js);
        awaitEvents(1);
        assertEquals(Collections.singletonList(
                "{\"btAddress\":\"" + FIRST + "\",\"code\":1003,\"msg\":\"蓝牙链接失败\"}"), events);

        module.initOrReset();
        assertEquals("蓝牙链接异常", ShadowToast.getTextOfLatestToast());
        assertEquals("", sent());
    }

    @Test
    public void printerGoingAwayReports1002Once() throws Exception {
        connect();
        // Closing the feeder ends the stream the connection thread reads. Its read loop then gets
        // -1 and reports a lost connection, which BtModule is expected to pass on as 1002.
        shadowOf(socket).getInputStreamFeeder().close();
        awaitEvents(2);
        assertEquals(List.of(CONNECTED,
                "{\"btAddress\":\"" + FIRST + "\",\"code\":1002,\"msg\":\"蓝牙链接断开\"}"), events);
    }

    @Test
    public void invalidAddressOrNoBluetoothStartsNothing() throws Exception {
        module.startBluetoothConnect("not an address", js);
        BtModule.myBluetoothAdapter = null;
        // With support off, Robolectric's BluetoothAdapter.getDefaultAdapter() returns null.
        // Neither connect call is expected to throw, send an event or open the socket.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        module.startBluetoothConnect(FIRST, js);
        awaitEvents(1);
        assertEquals(List.of(), events);
        assertFalse(socket.isConnected());
    }

    @Test
    public void afterStopServiceNothingFiresOrIsSent() throws Exception {
        connect();
        module.stopService();
        // stopService is expected to end the connection on purpose. BluetoothService reports
        // nothing after stop, so closing the feeder here must add no 1002.
        shadowOf(socket).getInputStreamFeeder().close();
        awaitEvents(2);
        module.initOrReset();
        assertEquals(Collections.singletonList(CONNECTED), events);
        assertEquals("", sent());
    }

    @Test
    public void commandsPutTheirBytesOnTheSocket() throws Exception {
        connect();
        module.initOrReset();
        assertEquals("1B40", sent());
        module.setTextBold("1");
        assertEquals("1B4701", sent());
        module.setTextBold("0");
        assertEquals("1B45001B4700", sent());
        // 24 goes out as 0x18. 200 is expected as 0x50 (80), not as its own value.
        module.setPrintLinePadding("24");
        assertEquals("1B3318", sent());
        module.setPrintLinePadding("200");
        assertEquals("1B3350", sent());
        module.setPrintAlign("2");
        assertEquals("1B6102", sent());
        module.setPrintAlign("middle");
        assertEquals("1B6102", sent());
        module.startPrintLine();
        assertEquals("0A", sent());
        module.startPrintFeed();
        assertEquals("1B4A40", sent());
        module.setPrintCutPaper();
        assertEquals("1D564200", sent());
    }

    @Test
    public void printTextSendsSettingsAndEncodedText_orNothingForABadField() throws Exception {
        connect();
        module.setPrintText("Hi 你好", "GBK", "0", "0", "1", "17");
        // Traced: FS & selects double-byte mode, then ESC M 0, ESC E 1 and GS ! 0x11 (from "17").
        // After these come the GBK text bytes: 48 69 20 for "Hi " and C4E3 BAC3 for the two
        // Chinese characters.
        assertEquals("1C261B4D001B45011D2111" + "486920C4E3BAC3", sent());

        // A field that is not a number, or an unknown charset, is expected to send nothing at all,
        // not even the settings bytes.
        module.setPrintText("Hi", "GBK", "zero", "0", "1", "17");
        module.setPrintText("Hi", "no-such-encoding", "0", "0", "1", "17");
        assertEquals("", sent());
    }
}
