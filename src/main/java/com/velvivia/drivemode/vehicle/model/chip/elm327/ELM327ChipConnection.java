/*
 * Talks to an ELM327 adapter over a Bluetooth socket using two threads and a Handler. The writer
 * thread connects the socket, sends the init commands, and opens readyLatch. It then takes queued
 * requests and writes them. The reader thread waits on readyLatch, reads until the '>' prompt,
 * parses the text, and posts the response. Responses and errors are posted to the Handler, so
 * listeners run on the given Looper and not on the I/O threads. close() sets the closed flag,
 * closes the socket, and queues EMPTY to wake the writer.
 */
package com.velvivia.drivemode.vehicle.model.chip.elm327;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvivia.android.commons.bluetooth.classic.BluetoothSocket;
import com.velvivia.android.commons.handler.DelegationHandler;
import com.velvivia.android.commons.utils.CloseableUtils;
import com.velvivia.drivemode.vehicle.model.chip.OBD2Connection;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;

import timber.log.Timber;

public class ELM327ChipConnection implements DelegationHandler.Target, OBD2Connection<ELM327Request, ELM327Response> {
    /**
     * Message codes that dispatch() sends and handle() switches on.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_ERROR_READ = 1;
    private static final int TYPE_ERROR_WRITE = 2;
    /**
     * Sent once per connection, in this order, before any queued request is written.
     */
    private static final String[] initCommands = { "ATS0", "ATE0" };
    /**
     * The deque is unbounded, so sendRequest does not block. Requests queued before initialisation
     * finishes wait until the writer loop starts.
     */
    private final BlockingDeque<ELM327Request> requestQueue = new LinkedBlockingDeque<>();
    private final Handler handler;
    private final BluetoothDevice device;
    private final BluetoothSocket socket;

    /**
     * Copy-on-write lets listeners be added from any thread while handle() iterates; adding the
     * same listener twice keeps only one entry.
     */
    private final Set<ChipConnectionListener<ELM327Response>> listeners = new CopyOnWriteArraySet<>();
    /**
     * Counted down by the writer once init succeeds, or in its finally block on failure, so the
     * reader never consumes the init replies.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Volatile so that the looper thread and the I/O threads see a close() made from another
     * thread.
     */
    private volatile boolean closed;

    public ELM327ChipConnection(BluetoothDevice device, BluetoothSocket socket, Looper looper) throws IOException {
        this.device = device;
        this.socket = socket;
        // Created before the threads start, because both threads call dispatch(), which uses the
        // handler.
        handler = new DelegationHandler<>(this, looper);

        // Start thread for reading response
        new ReaderThread().start();

        // Start thread for sending request
        new WriterThread().start();
    }

    /**
     * Moves results from the reader and writer threads onto the handler's looper, where handle()
     * runs.
     */
    private void dispatch(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        try {
            handler.sendMessage(msg);
        } catch (IllegalStateException e) {
            Timber.d(e, "" + e.getMessage());
        }
    }

    /**
     * Each command is sent with a trailing carriage return and must be answered within one read by
     * a reply containing OK.
     */
    private void sendInitCommands() throws IOException {
        // Each reply must arrive within a single read of up to 128 bytes. When a reply lacks OK,
        // decrementing i makes the loop resend the same command after 500 ms, and this repeats
        // until OK arrives.
        byte[] buffer = new byte[128];
        for (int i = 0; i < initCommands.length; i++) {
            String request = initCommands[i];

            // Send request
            Timber.d("request=%s", request);
            // For example, "ATS0" goes out as "ATS0\r".
            socket.write((request + '\r').getBytes());

            // Wait for response
            int size = socket.read(buffer);
            String response = new String(buffer, 0, size);
            Timber.d("response=%s", response);
            if (!response.contains("OK")) {
                // Something is off. Try again.
                i -= 1;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Timber.d(e);
                }
            }
        }
    }

    /**
     * Runs on the handler's looper. Data handled after the socket is no longer connected is
     * dropped, as are read and write errors after close().
     */
    @Override
    public void handle(Message msg) {
        // Dispatch message
        if (socket.isConnected() || (msg.what != TYPE_DATA && !closed)) {
            switch (msg.what) {
                case TYPE_DATA:
                    // Listeners run in turn on the looper thread, so a slow listener delays every
                    // later message.
                    for (ChipConnectionListener listener : listeners) {
                        listener.onResponse((ELM327Response) msg.obj);
                    }
                    break;
                case TYPE_ERROR_READ:
                    for (ChipConnectionListener listener : listeners) {
                        listener.onReadError((IOException) msg.obj);
                    }
                    break;
                case TYPE_ERROR_WRITE:
                    for (ChipConnectionListener listener : listeners) {
                        listener.onWriteError((IOException) msg.obj);
                    }
                    break;
                default:
                    // Do nothing
            }
        }
    }

    @Override
    public void addListener(ChipConnectionListener<ELM327Response> listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isConnected() {
        return socket.isConnected();
    }

    @Override
    public boolean sendRequest(ELM327Request request) {
        // With the deque's default capacity this effectively always returns true. Requests sent
        // after close() stay queued because the writer loop has already ended.
        return requestQueue.offerLast(request);
    }

    @Override
    public synchronized void close() {
        closed = true;
        if (!socket.isConnected()) {
            Timber.d("Socket has been closed");
        } else {
            CloseableUtils.INSTANCE.closeQuietly(socket);
            // Pending requests are discarded, and EMPTY wakes a writer blocked in takeFirst so it
            // can see that the socket is closed and leave its loop.
            requestQueue.clear();

            // Inject empty command ELM327Request.EMPTY for quiting from
            // waiting request in WriterThread
            requestQueue.add(ELM327Request.EMPTY);
        }
    }

    private class ReaderThread extends Thread {
        @Override
        public void run() {
            // Wait for ready
            try {
                // An interrupted reader exits without dispatching anything.
                readyLatch.await();
            } catch (InterruptedException e) {
                Timber.d(e);
                return;
            }

            byte[] buffer = new byte[1024];
            try {
                // Each pass collects one complete reply, which ends at the '>' prompt, even when
                // it arrives over several reads.
                while (socket.isConnected()) {
                    StringBuilder buf = new StringBuilder();
                    String chunk = null;

                    // Read until the prompt character arrives
                    do {
                        int size = socket.read(buffer);
                        chunk = new String(buffer, 0, size);
                        buf.append(chunk);
                    } while (chunk.charAt(chunk.length() - 1) != '>');

                    String data = buf.toString();
                    Timber.d("response=%s", data);
                    try {
                        // A reply that fails to parse is logged and dropped, and reading
                        // continues.
                        ELM327Response response = ELM327Response.parse(data);

                        // Dispatch message
                        dispatch(TYPE_DATA, response);
                    } catch (IllegalArgumentException e) {
                        Timber.d(e);
                    }
                }
            } catch (IOException e) {
                Timber.d(e);
                // Closing the socket in close() can make the read throw; that error is still
                // dispatched, but handle() drops it because closed is set.
                dispatch(TYPE_ERROR_READ, e);
            }
        }
    }

    private class WriterThread extends Thread {
        @Override
        public void run() {
            try {
                if (!socket.isConnected()) {
                    // Connect to OBD2 chip
                    socket.connect(device.getAddress());
                }

                // Pairs with the synchronized close() so that a close requested during connect is
                // not missed.
                synchronized (ELM327ChipConnection.this) {
                    if (closed) {
                        CloseableUtils.INSTANCE.closeQuietly(socket);
                        return;
                    }
                }

                // Send init commands
                sendInitCommands();

                // Ready to read and write commands
                readyLatch.countDown();

                while (socket.isConnected()) {
                    ELM327Request request = null;
                    try {
                        // An interrupt leaves request null, and the loop re-checks the connection.
                        request = requestQueue.takeFirst();
                    } catch (InterruptedException e) {
                        Timber.d(e);
                    }

                    // EMPTY is matched by identity, so a separately built ELM327Request(0, 0) is
                    // still written.
                    if (request == null || request == ELM327Request.EMPTY) {
                        continue;
                    }

                    // For example, mode 1 with PID 0x0C is written as "010c\r".
                    String data = request.toString();
                    Timber.d("request=%s", data);

                    // Send request
                    socket.write(data.getBytes());
                }
            } catch (IOException e) {
                // Connect failures, init failures and write failures all arrive here and reach
                // listeners as write errors.
                dispatch(TYPE_ERROR_WRITE, e);
            } finally {
                // Quit waiting ReaderThread.
                if (readyLatch.getCount() != 0) {
                    // Releases a reader still waiting because init never finished; it then exits
                    // if the socket is not connected.
                    readyLatch.countDown();
                }
            }
        }
    }
}
