/*
 * Measures elapsed time in nanoseconds with System.nanoTime and reports it in milliseconds, either
 * live while running or frozen after stop.
 */
package com.velvivia.drivemode.commons.speech;

import java.util.concurrent.TimeUnit;

class StopWatch {
    private long elapsedNanos;
    private boolean running;
    /**
     * A startNanos of 0 marks a watch that was never started; elapsedMillis then returns 0.
     */
    private long startNanos;
    private long stopNanos;

    StopWatch() {
    }

    public void reset() {
        this.stopNanos = 0;
        this.startNanos = 0;
        this.elapsedNanos = 0;
        this.running = false;
    }

    public void start() {
        // start always begins from zero, so restarting discards the previous interval.
        reset();
        this.running = true;
        this.startNanos = System.nanoTime();
    }

    public boolean isRunning() {
        return this.running;
    }

    public void stop() {
        this.running = false;
        if (this.startNanos != 0) {
            this.stopNanos = System.nanoTime();
            // Example: a start at 5,000,000,000 ns and a stop at 5,250,000,000 ns leave
            // elapsedNanos at 250,000,000, which elapsedMillis reports as 250.
            this.elapsedNanos = this.stopNanos - this.startNanos;
            return;
        }
        reset();
    }

    long elapsedMillis() {
        long elapsed = 0L;
        if (this.startNanos != 0) {
            // Once stopped, report the fixed interval; otherwise measure up to now
            elapsed = this.elapsedNanos != 0 ? TimeUnit.NANOSECONDS.toMillis(this.stopNanos - this.startNanos) : TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - this.startNanos);
        } else {
            reset();
        }
        return elapsed;
    }
}
