/*
 * Holds a single Application, supplied at construction, and hands it and services obtained from it
 * to a dependency graph. Every provider is marked singleton, so the graph keeps the first result
 * and reuses it. Most providers look up a system service by name on the application and cast it to
 * the matching manager type. SmsManager and BluetoothAdapter come from static platform defaults
 * instead, and the Handler is built fresh. The application is also bound as a ForApplication
 * Context, which keeps it apart from the ForActivity Context bound by the activity module.
 */
package com.velvivia.android.dagger;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.velvivia.android.dagger.annotation.ForApplication;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The application and the platform services taken from it. complete = false accepts unresolved
 * dependencies here; library = true allows unused bindings.
 */
@Module(
        injects = {

        },
        library = true,
        complete = false
)
public class AndroidModule {

    // Set once in the constructor and never changed; every provider except the Handler, SmsManager
    // and BluetoothAdapter ones reads it.
    private final Application mApplication;

    public AndroidModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    @ForApplication
    Context provideApplicationContext() {
        // Returns the same object as provideApplication, but under the qualified key, so a request
        // for a ForApplication Context gets the application rather than an activity.
        return mApplication;
    }

    @Provides
    @Singleton
    Handler provideHandler() {
        // The plain Handler posts to the main thread.
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    @Singleton
    PackageManager providePackageManager() {
        return mApplication.getPackageManager();
    }

    @Provides
    @Singleton
    AudioManager provideAudioManager() {
        // getSystemService returns Object, so each cast must match the service name passed; a
        // mismatched pair throws ClassCastException when the binding is first requested.
        return (AudioManager) mApplication.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    @Singleton
    TelephonyManager provideTelephonyManager() {
        return (TelephonyManager) mApplication.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    @Singleton
    SmsManager provideSmsManager() {
        // Obtained from the platform default rather than through mApplication, so it does not
        // depend on the context held here.
        return SmsManager.getDefault();
    }

    @Provides
    @Singleton
    KeyguardManager provideKeyguardManager() {
        return (KeyguardManager) mApplication.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Provides
    @Singleton
    NotificationManager provideNotificationManager() {
        return (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    @Singleton
    UiModeManager provideUiModeManager() {
        return (UiModeManager) mApplication.getSystemService(Context.UI_MODE_SERVICE);
    }

    @Provides
    @Singleton
    PowerManager providePowerManager() {
        return (PowerManager) mApplication.getSystemService(Context.POWER_SERVICE);
    }

    @Provides
    @Singleton
    Vibrator provideVibrator() {
        return (Vibrator) mApplication.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Provides
    @Singleton
    SensorManager provideSensorManager() {
        return (SensorManager) mApplication.getSystemService(Context.SENSOR_SERVICE);
    }

    @Provides
    @Singleton
    WindowManager provideWindowManager() {
        return (WindowManager) mApplication.getSystemService(Context.WINDOW_SERVICE);
    }

    @Provides
    @Singleton
    BluetoothAdapter provideBluetoothAdapter() {
        // Null on a device without Bluetooth.
        return BluetoothAdapter.getDefaultAdapter();
    }
}
