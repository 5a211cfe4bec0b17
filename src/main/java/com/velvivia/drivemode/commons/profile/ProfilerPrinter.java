/*
 * Wraps the main looper's message-logging printer so the start and end of each dispatched message
 * are reported to a Profiler. Every line is still passed on to the printer that was installed when
 * this object was built.
 */
package com.velvivia.drivemode.commons.profile;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Printer;

import com.velvivia.android.commons.utils.FieldUtils;

import timber.log.Timber;

public class ProfilerPrinter implements Printer {

    private final Printer originalPrinter;
    private final Profiler profiler;

    public ProfilerPrinter(Profiler profiler) {
        this.profiler = profiler;
        Printer printer = null;
        try {
            // Reads the looper's private printer field through reflection. If that fails, the
            // error is logged and originalPrinter stays null, so lines are profiled but not
            // forwarded.
            printer = (Printer) FieldUtils.readField(Looper.getMainLooper(), "mLogging");
        } catch (Exception e) {
            Timber.e(e, "" + e.getMessage());
        }
        originalPrinter = printer;
    }

    @Override
    public void println(String x) {
        try {
            if (TextUtils.isEmpty(x)) {
                return;
            }
            char c = x.charAt(0);
            if (c == '>') { // message is about to be dispatched
                profiler.startDispatch();
            } else if (c == '<') { // message has been dispatched
                profiler.finishDispatch();
            }
        } finally {
            // This is in finally so the earlier printer still gets the line when a profiler call
            // throws.
            if (originalPrinter != null) {
                originalPrinter.println(x);
            }
        }
    }
}
