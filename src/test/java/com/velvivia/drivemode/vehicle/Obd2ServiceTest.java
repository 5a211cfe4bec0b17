/*
 * Runs VehicleManager against a real OBD2Service and a simulated ELM327, covering the whole poll
 * path. setUp bonds a named device in the shadow Bluetooth adapter and registers the created
 * service's binder for its bind intent. Each test saves or omits the adapter address, starts the
 * chip thread on the device's socket, builds a VehicleManager and advances the main looper in 15 s
 * steps to fire polls. The chip thread records each command in commands and writes a reply.
 * waitFor alternates looper idling with real sleeps until a listener list fills. Listeners receive
 * states, where the tests treat 1 as connected and 0 as not, and data as mode, pid and a list of
 * byte arrays.
 */
package com.velvivia.drivemode.vehicle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.vehicle.model.VehicleManager;
import com.velvivia.drivemode.vehicle.service.OBD2Service;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The OBD2 link from the application's graph: VehicleManager binds OBD2Service, whose poll opens
 * an ELM327 connection to the bonded adapter saved in its preferences and asks for the engine RPM.
 * The adapter is Robolectric's Bluetooth socket, answered by a small ELM327 on a test thread.
 */
@RunWith(RobolectricTestRunner.class)
public class Obd2ServiceTest {

    /**
     * Both the bonded device's address and the value saved in the service's preferences; without
     * the saved value nothing connects, as the last test shows.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";

    private Application app;
    private BluetoothDevice obd;
    private ServiceController<OBD2Service> service;
    private Thread elm327;
    /** Whether the ELM327 echoes each command, as it does from power-on until ATE0. */
    private volatile boolean echo;
    /**
     * Written by the chip thread and read by the test thread, hence the synchronized list; each
     * entry is one command without its carriage return.
     */
    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the service's Bluetooth calls are not refused for lack of this
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        obd = ShadowBluetoothDevice.newInstance(ADDRESS);
        shadowOf(obd).setName("OBD");
        shadowOf(obd).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The bonded set holds only this device, so it is the only one the saved address can
        // match.
        shadowOf(adapter).setBondedDevices(Collections.singleton(obd));

        // VehicleManager binds OBD2Service; the host hands it the service's own binder.
        service = Robolectric.buildService(OBD2Service.class).create();
        Intent bind = new Intent(app, OBD2Service.class);
        // Registering the binder makes a bind from VehicleManager connect to this created
        // instance, whose polls the tests drive.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OBD2Service.class), service.get().onBind(bind));
    }

    @After
    public void tearDown() {
        // Both are null-checked because setUp may fail before the service exists and some tests
        // never start the chip thread.
        if (service != null) {
            service.destroy();
        }
        if (elm327 != null) {
            elm327.interrupt();
        }
    }

    private void saveAdapterAddress() {
        // commit writes synchronously, so the address is stored before the first poll reads it.
        app.getSharedPreferences(OBD2Service.className, Context.MODE_PRIVATE).edit()
                .putString("obd2_device_address", ADDRESS).commit();
    }

    /** An ELM327 on the socket: "OK" to AT commands, the RPM reply to 010c. */
    private void startElm327() throws Exception {
        // The service's connection to this device and UUID goes through this same socket, so the
        // streams wired here are the ones it writes to and reads from.
        BluetoothSocket socket = obd.createRfcommSocketToServiceRecord(
                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The names cross over: the sink yields what the service writes, and the feeder supplies
        // what the service reads.
        InputStream requests = shadowOf(socket).getOutputStreamSink();
        OutputStream replies = shadowOf(socket).getInputStreamFeeder();
        elm327 = new Thread(() -> {
            StringBuilder line = new StringBuilder();
            try {
                int c;
                // Bytes are gathered until a carriage return ends a command; read returns -1 once
                // the stream closes, which ends the loop.
                while ((c = requests.read()) != -1) {
                    if (c != '\r') {
                        line.append((char) c);
                        continue;
                    }
                    // For example, 010c in any case gets 410C1AF8, which reaches the listener as
                    // mode 1, pid 0x0C and the bytes 0C 1A F8; any other non-AT command gets NO
                    // DATA, and every reply ends with the prompt character.
                    String command = line.toString();
                    line.setLength(0);
                    commands.add(command);
                    // Spaces are off after ATS0, so replies carry none.
                    String reply = command.startsWith("AT") ? "OK\r>"
                            : command.equalsIgnoreCase("010c") ? "410C1AF8\r>" : "NO DATA\r>";
                    if (echo) {
                        // With echo on, the command is repeated before its reply; echo is cleared
                        // only after ATE0's reply is built, so ATE0 itself is still echoed.
                        reply = command + "\r" + reply;
                        echo = !command.equals("ATE0");
                    }
                    // The flush pushes each reply through at once, so the service's read is not
                    // left waiting on buffered bytes.
                    replies.write(reply.getBytes());
                    replies.flush();
                }
            } catch (Exception e) {
                // the test is over
            }
        });
        elm327.start();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits up to 10 s of wall time. Each round advances the main looper by 100 ms so posted
        // callbacks and timers run, then sleeps so the other threads make progress; the final
        // assert fails the test if the deadline came first.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** Built by its @Inject constructor, as the graph would (no module lists it as an entry point). */
    private VehicleManager vehicleManager() {
        return new VehicleManager((DriveModeApplication) app);
    }

    @Test
    public void theSavedAdapterConnectsAndReportsTheEngineRpm() throws Exception {
        saveAdapterAddress();
        startElm327();
        List<Integer> states = Collections.synchronizedList(new ArrayList<>());
        List<Object[]> data = Collections.synchronizedList(new ArrayList<>());
        VehicleManager manager = vehicleManager();
        // Listeners may be called off the test thread, hence the synchronized lists.
        manager.addStateListener(states::add);
        manager.addDataListener((mode, pid, bytes) -> data.add(new Object[] {mode, pid, bytes}));

        // The first poll, 15 s after the service was created, connects and initialises the chip.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        // ATE0 appearing means initialisation reached echo-off, and ATS0 must have been the very
        // first command.
        waitFor(() -> commands.contains("ATE0"));
        assertEquals("ATS0", commands.get(0));

        // The next poll finds the connection up, reports it and asks for the RPM.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        waitFor(() -> !data.isEmpty());
        Object[] first = data.get(0);
        // From the 410C1AF8 reply: mode 1, pid 0x0C, and a first byte array made of the pid
        // followed by the two data bytes.
        assertEquals(1, first[0]);
        assertEquals(0x0C, first[1]);
        @SuppressWarnings("unchecked")
        List<byte[]> bytes = (List<byte[]>) first[2];
        assertArrayEquals(new byte[] {0x0C, 0x1A, (byte) 0xF8}, bytes.get(0));
        // Exactly one state, 1, so the connection was reported once with no disconnect before it.
        assertEquals(Collections.singletonList(1), states);
    }

    @Test
    public void anAdapterThatEchoesItsCommandsIsInitialisedAndReportsTheEngineRpm() throws Exception {
        // Set before the chip thread starts so the very first command is echoed; the service must
        // still read the right reply after each echoed command.
        echo = true;
        saveAdapterAddress();
        startElm327();
        List<Object[]> data = Collections.synchronizedList(new ArrayList<>());
        vehicleManager().addDataListener((mode, pid, bytes) -> data.add(new Object[] {mode, pid, bytes}));

        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        waitFor(() -> commands.contains("ATE0"));
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        waitFor(() -> !data.isEmpty());
        assertEquals(0x0C, data.get(0)[1]);
    }

    @Test
    public void aSavedAdapterThatNeverAnswersIsNeverReportedConnected() throws Exception {
        saveAdapterAddress();
        // The adapter's socket is closed, so every connection to it fails.
        obd.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")).close();
        List<Integer> states = Collections.synchronizedList(new ArrayList<>());
        vehicleManager().addStateListener(states::add);

        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message prints the states seen if a 1 slipped in.
        assertFalse(states.toString(), states.contains(1));
        assertTrue(states.contains(0));
    }

    @Test
    public void withNoSavedAddressNothingConnects() throws Exception {
        // The chip is running, so an empty commands list shows the service never wrote to the
        // socket, not that nothing answered it.
        startElm327();
        List<Integer> states = Collections.synchronizedList(new ArrayList<>());
        VehicleManager manager = vehicleManager();
        manager.addStateListener(states::add);

        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(states.isEmpty());
        assertTrue(commands.isEmpty());
    }
}
