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
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for AndroidModule.
 * See inner classes for each injectable type.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
    private static final String[] INJECTS = {
    };
    private static final Class<?>[] STATIC_INJECTIONS = {
    };
    private static final Class<?>[] INCLUDES = {
    };

    public AndroidModule$$ModuleAdapter() {
        // The last three flags match AndroidModule: not overrides, not complete, and library.
        super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    @Override
    public void getBindings(BindingsGroup map, AndroidModule module) {
        // Keys are type names, with the qualifier prefixed for the ForApplication Context, so it stays
        // apart from other Context bindings.
        map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
        map.contributeProvidesBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
        map.contributeProvidesBinding("android.os.Handler", new ProvideHandlerProvidesAdapter(module));
        map.contributeProvidesBinding("android.content.pm.PackageManager", new ProvidePackageManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.media.AudioManager", new ProvideAudioManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.telephony.TelephonyManager", new ProvideTelephonyManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.telephony.SmsManager", new ProvideSmsManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.KeyguardManager", new ProvideKeyguardManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.UiModeManager", new ProvideUiModeManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.os.PowerManager", new ProvidePowerManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.os.Vibrator", new ProvideVibratorProvidesAdapter(module));
        map.contributeProvidesBinding("android.hardware.SensorManager", new ProvideSensorManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.view.WindowManager", new ProvideWindowManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.bluetooth.BluetoothAdapter", new ProvideBluetoothAdapterProvidesAdapter(module));
    }

    /**
     * A provides adapter for {@link AndroidModule#provideApplication()}.
     */
    public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> {
        private final AndroidModule module;

        public ProvideApplicationProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.app.Application", true, "com.velvivia.android.dagger.AndroidModule", "provideApplication");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Application get() {
            return module.provideApplication();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideApplicationContext()}.
     */
    public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> {
        private final AndroidModule module;

        public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", true, "com.velvivia.android.dagger.AndroidModule", "provideApplicationContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            return module.provideApplicationContext();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideHandler()}.
     */
    public static final class ProvideHandlerProvidesAdapter extends ProvidesBinding<Handler> {
        private final AndroidModule module;

        public ProvideHandlerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.os.Handler", true, "com.velvivia.android.dagger.AndroidModule", "provideHandler");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Handler get() {
            return module.provideHandler();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#providePackageManager()}.
     */
    public static final class ProvidePackageManagerProvidesAdapter extends ProvidesBinding<PackageManager> {
        private final AndroidModule module;

        public ProvidePackageManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.content.pm.PackageManager", true, "com.velvivia.android.dagger.AndroidModule", "providePackageManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public PackageManager get() {
            return module.providePackageManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideAudioManager()}.
     */
    public static final class ProvideAudioManagerProvidesAdapter extends ProvidesBinding<AudioManager> {
        private final AndroidModule module;

        public ProvideAudioManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.media.AudioManager", true, "com.velvivia.android.dagger.AndroidModule", "provideAudioManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public AudioManager get() {
            return module.provideAudioManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideTelephonyManager()}.
     */
    public static final class ProvideTelephonyManagerProvidesAdapter extends ProvidesBinding<TelephonyManager> {
        private final AndroidModule module;

        public ProvideTelephonyManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.telephony.TelephonyManager", true, "com.velvivia.android.dagger.AndroidModule", "provideTelephonyManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public TelephonyManager get() {
            return module.provideTelephonyManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideSmsManager()}.
     */
    public static final class ProvideSmsManagerProvidesAdapter extends ProvidesBinding<SmsManager> {
        private final AndroidModule module;

        public ProvideSmsManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.telephony.SmsManager", true, "com.velvivia.android.dagger.AndroidModule", "provideSmsManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public SmsManager get() {
            return module.provideSmsManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideKeyguardManager()}.
     */
    public static final class ProvideKeyguardManagerProvidesAdapter extends ProvidesBinding<KeyguardManager> {
        private final AndroidModule module;

        public ProvideKeyguardManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.app.KeyguardManager", true, "com.velvivia.android.dagger.AndroidModule", "provideKeyguardManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public KeyguardManager get() {
            return module.provideKeyguardManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideNotificationManager()}.
     */
    public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager> {
        private final AndroidModule module;

        public ProvideNotificationManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.app.NotificationManager", true, "com.velvivia.android.dagger.AndroidModule", "provideNotificationManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public NotificationManager get() {
            return module.provideNotificationManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideUiModeManager()}.
     */
    public static final class ProvideUiModeManagerProvidesAdapter extends ProvidesBinding<UiModeManager> {
        private final AndroidModule module;

        public ProvideUiModeManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.app.UiModeManager", true, "com.velvivia.android.dagger.AndroidModule", "provideUiModeManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public UiModeManager get() {
            return module.provideUiModeManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#providePowerManager()}.
     */
    public static final class ProvidePowerManagerProvidesAdapter extends ProvidesBinding<PowerManager> {
        private final AndroidModule module;

        public ProvidePowerManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.os.PowerManager", true, "com.velvivia.android.dagger.AndroidModule", "providePowerManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public PowerManager get() {
            return module.providePowerManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideVibrator()}.
     */
    public static final class ProvideVibratorProvidesAdapter extends ProvidesBinding<Vibrator> {
        private final AndroidModule module;

        public ProvideVibratorProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.os.Vibrator", true, "com.velvivia.android.dagger.AndroidModule", "provideVibrator");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Vibrator get() {
            return module.provideVibrator();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideSensorManager()}.
     */
    public static final class ProvideSensorManagerProvidesAdapter extends ProvidesBinding<SensorManager> {
        private final AndroidModule module;

        public ProvideSensorManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.hardware.SensorManager", true, "com.velvivia.android.dagger.AndroidModule", "provideSensorManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public SensorManager get() {
            return module.provideSensorManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideWindowManager()}.
     */
    public static final class ProvideWindowManagerProvidesAdapter extends ProvidesBinding<WindowManager> {
        private final AndroidModule module;

        public ProvideWindowManagerProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.view.WindowManager", true, "com.velvivia.android.dagger.AndroidModule", "provideWindowManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public WindowManager get() {
            return module.provideWindowManager();
        }
    }

    /**
     * A provides adapter for {@link AndroidModule#provideBluetoothAdapter()}.
     */
    public static final class ProvideBluetoothAdapterProvidesAdapter extends ProvidesBinding<BluetoothAdapter> {
        private final AndroidModule module;

        public ProvideBluetoothAdapterProvidesAdapter(AndroidModule module) {
            // The true flag keeps a single instance per graph.
            super("android.bluetooth.BluetoothAdapter", true, "com.velvivia.android.dagger.AndroidModule", "provideBluetoothAdapter");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public BluetoothAdapter get() {
            return module.provideBluetoothAdapter();
        }
    }
}
