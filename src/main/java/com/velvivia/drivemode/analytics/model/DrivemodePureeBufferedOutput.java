/*
 * Buffers analytics records in Puree storage and uploads them in batches through EventGateway.
 * receive filters each record, queues its insert on the logger's executor, and starts the retry
 * runner. The runner is given flush as its task, and flush runs flushSync on the same executor.
 * flushSync holds the storage lock while it loads one batch, sends it, resets the runner and
 * deletes the batch; a send failure leaves the records stored and asks the runner to retry later.
 * initialize must run before receive or flush, because it sets the executor and runner they use.
 */
package com.velvivia.drivemode.analytics.model;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.cookpad.puree.PureeLogger;
import com.cookpad.puree.internal.PureeVerboseRunnable;
import com.cookpad.puree.internal.RetryableTaskRunner;
import com.cookpad.puree.outputs.OutputConfiguration;
import com.cookpad.puree.outputs.PureeOutput;
import com.cookpad.puree.storage.Records;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;
import timber.log.Timber;

@Singleton
public final class DrivemodePureeBufferedOutput extends PureeOutput {

    private ScheduledExecutorService executor;
    private EventGateway eventGateway;
    private RetryableTaskRunner retryableTaskRunner;
    /**
     * The last batch handed to the server. It is cleared when a send fails so that the same batch
     * can be retried.
     */
    private JsonArray lastSentLogs;

    @Inject
    public DrivemodePureeBufferedOutput(EventGateway eventGateway) {
        this.eventGateway = eventGateway;
    }

    public String type() {
        return "buffered_drivemode";
    }

    private void sendLogs(JsonArray array) throws IOException {
        ThreadUtils.assertNotMainThread();
        // Gson's JsonArray.equals compares contents, so a reloaded batch identical to the last
        // sent one is skipped. The method returns without throwing, so flushSync treats it as sent.
        if (array.equals(lastSentLogs)) {
            Timber.w(new IllegalStateException("It's about to send duplicated events!"),
                    "It's about to send duplicated events!");
            return;
        }
        lastSentLogs = array;
        Timber.d("start to send PureeLogs");
        try {
            Response<Object> response = eventGateway.blockingSendLog(array).execute();
            if (!response.isSuccessful()) {
                throw new IOException("error sending event to server");
            }
            Timber.d("received success to send PureeLogs");
        } catch (Exception t) {
            // forget the array that failed to be sent
            lastSentLogs = null;
            throw t;
        }
    }

    private Records loadRecords() {
        return storage.select(type(), conf.getLogsPerRequest());
    }

    @Override
    public OutputConfiguration configure(OutputConfiguration config) {
        config.setFlushIntervalMillis(15000);
        // Each flush sends at most 15 records. With 40 stored, one flushSync uploads 15 and leaves
        // 25 for later runs, because it sends only one batch.
        config.setLogsPerRequest(15);
        config.setMaxRetryCount(20);
        return config;
    }

    @Override
    public void flush() {
        executor.execute(new PureeVerboseRunnable(this::flushSync));
    }

    @Override
    public void initialize(PureeLogger logger) {
        super.initialize(logger);
        executor = logger.getExecutor();
        retryableTaskRunner = new RetryableTaskRunner(this::flush,
                conf.getFlushIntervalMillis(),
                conf.getMaxRetryCount(),
                executor);
    }

    @Override
    public void receive(JsonObject object) {
        final JsonObject finalObject = applyFilters(object);
        // The write happens later on the executor. A null result from applyFilters() is dropped without being
        // stored.
        executor.execute(new PureeVerboseRunnable(() -> {
            if (finalObject != null) {
                storage.insert(type(), finalObject);
            }
        }));
        retryableTaskRunner.tryToStart();
    }

    /**
     * Records go out only in batches from flushSync, so the per-record emit hook does nothing.
     */
    @Override
    public void emit(JsonObject _object) {
        // intentionally empty
    }

    public void flushSync() {
        ThreadUtils.assertNotMainThread();
        // If the lock is already held, this call does nothing and no retry is scheduled.
        if (storage.lock()) {
            Records records = loadRecords();

            try {
                // if the stored record is empty, end the processing
                if (records.isEmpty()) {
                    return;
                }

                sendLogs(records.getJsonLogs());
                // The runner is reset and the batch deleted only after a successful send, so a
                // failed upload keeps every record for the retry.
                retryableTaskRunner.reset();
                storage.delete(records);
            } catch (IOException e) {
                Timber.e(e, "error while sending logs");
                retryableTaskRunner.retryLater();
            } finally {
                storage.unlock();
            }
        }
    }
}
