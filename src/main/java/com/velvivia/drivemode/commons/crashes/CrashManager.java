/*
 * Records crashes in a private preferences file and reports whether the previous launch ended in
 * one. initialize installs a default uncaught-exception handler that marks the crash and
 * increments a counter, then passes the exception on to the handler that was installed before.
 * initialize also reads and clears the flag left by the previous run. wasLastCrashed and
 * getCrashCount throw IllegalStateException until initialize has been called.
 */
package com.velvivia.drivemode.commons.crashes;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;

/**
 * Gets or records crash status
 */
public class CrashManager
{

    /** logging tag */
    private static final String logTag = CrashManager.class.getSimpleName();

    /** Whether the app was crashed last launch */
    private static boolean lastCrashed = false;

    private static boolean initialized;

    private static SharedPreferences preferences;

    private CrashManager()
    {
        // not instantiable
    }

    @SuppressLint("ApplySharedPref")
    public static void initialize(Application application)
    {
        preferences = SharedPreferencesUtils.getSharedPreferences(application, "crash_manager", 0);

        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            try
            {
                int crashCount = preferences.getInt("crash_count", 0);
                // commit() writes synchronously, so the values reach storage before the process
                // dies. For example, a stored count of 2 becomes 3.
                preferences.edit().putBoolean("last_crashed", true).putLong("last_crashed_time", System
                        .currentTimeMillis()).putInt("crash_count", crashCount + 1).commit();
            }
            catch (Throwable ex)
            {
                Log.e(logTag, "" + ex.getMessage());
            }
            finally
            {
                // Runs in finally so the previous handler still receives the crash even when the
                // preferences write throws.
                if (defaultUncaughtExceptionHandler != null)
                {
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }
            }
        });

        lastCrashed = preferences.getBoolean("last_crashed", false);
        if (lastCrashed)
        {
            // Clearing the stored flag means the next launch reports a crash only if this run also
            // crashes.
            preferences.edit().putBoolean("last_crashed", false).apply();
        }

        initialized = true;
    }

    /**
     * @return {@code true} if the app crashed last time
     */
    public static boolean wasLastCrashed()
    {
        if (!initialized)
        {
            throw new IllegalStateException("not initialized");
        }

        return lastCrashed;
    }

    /**
     * @return crash count
     */
    public static int getCrashCount()
    {
        if (!initialized)
        {
            throw new IllegalStateException("not initialized");
        }

        return preferences.getInt("crash_count", 0);
    }

}
