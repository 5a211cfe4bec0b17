/*
 * Keeps the injected Handler's thread running through selected exceptions. start posts a task that
 * calls Looper.loop() from inside a message, so later messages on that thread run within this
 * nested loop. When one of them throws, the exception is checked against the registered patterns.
 * It is either swallowed, after which the loop is re-entered, or rethrown wrapped in a
 * RuntimeException. With no patterns registered, every exception is rethrown.
 */
package com.velvivia.drivemode.commons.crashes;

import android.os.Handler;
import android.os.Looper;

import com.velvivia.android.commons.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class NestedLooper
{
    private final Handler handler;

    private final List<IgnoreExceptionPattern> ignorePatterns = new ArrayList<>();

    @Inject
    public NestedLooper(Handler handler)
    {
        this.handler = handler;
    }

    private final Runnable loopTask = () -> {
        // If Looper.loop() returns without throwing, the while loop calls it again.
        while (true)
        {
            try
            {
                Timber.d("start nested looper");
                Looper.loop();
            }
            catch (Throwable t)
            {
                boolean shouldIgnore = false;
                // The first pattern that ignores the exception decides, and later patterns are not
                // consulted.
                for (IgnoreExceptionPattern pattern : ignorePatterns)
                {
                    shouldIgnore = pattern.ignores(t);
                    if (shouldIgnore)
                    {
                        break;
                    }
                }
                if (!shouldIgnore)
                {
                    throw new RuntimeException(t);
                }
            }
        }
    };

    public void start()
    {
        ThreadUtils.checkMainThread();
        handler.post(loopTask);
    }

    public void addIgnorePattern(IgnoreExceptionPattern pattern)
    {
        ThreadUtils.checkMainThread();
        ignorePatterns.add(pattern);
    }

    public interface IgnoreExceptionPattern
    {
        boolean ignores(Throwable t);
    }
}
