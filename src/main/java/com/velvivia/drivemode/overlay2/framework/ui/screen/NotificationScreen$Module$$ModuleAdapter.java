/*
 * Registers NotificationScreen.Module with the Dagger 1 runtime. The constructor declares the view
 * classes this module injects members into, with no static injections and no included modules.
 * getBindings adds one provider, keyed by GlobalMenuScreen$BallConfig. That provider's attach
 * looks up the Application and DriveModeConfig bindings, and getDependencies reports them so the
 * graph can link them. get then calls the module's provideCircleConfig with their current values.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen;

import android.app.Application;

import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.pref.model.DriveModeConfig;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class NotificationScreen$Module$$ModuleAdapter extends ModuleAdapter<NotificationScreen.Module> {
    /**
     * Each entry is a members-injection key, marked by the members/ prefix, for one of the five
     * overlay views this module is declared to inject.
     */
    private static final String[] INJECTS = {"members/com.velvivia.drivemode.overlay2.framework.ui.view.AlertNotificationView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationAnimationView", "members/com.velvivia.drivemode.overlay2.framework.ui.view.MessageNotificationBall", "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView"};
    private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
    private static final Class<?>[] INCLUDES = new Class[0];

    public NotificationScreen$Module$$ModuleAdapter() {
        super(NotificationScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
    }

    @Override
    public void getBindings(BindingsGroup bindings, NotificationScreen.Module module) {
        // The key string must equal the one passed to the provider's constructor, so lookups of
        // BallConfig resolve to this binding.
        bindings.contributeProvidesBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", new ProvideCircleConfigProvidesAdapter(module));
    }

    public static final class ProvideCircleConfigProvidesAdapter extends ProvidesBinding<GlobalMenuScreen.BallConfig> implements Provider<GlobalMenuScreen.BallConfig> {
        private Binding<Application> application;
        private Binding<DriveModeConfig> driveModeConfig;
        private final NotificationScreen.Module module;

        public ProvideCircleConfigProvidesAdapter(NotificationScreen.Module module) {
            // false marks the binding as not a singleton, so every get calls provideCircleConfig
            // again instead of reusing a cached BallConfig.
            super("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", false, "com.velvivia.drivemode.overlay2.framework.ui.screen.NotificationScreen.Module", "provideCircleConfig");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            // Both bindings are requested on behalf of the module class; they stay null until this
            // runs, and get depends on them.
            this.application = (Binding<Application>) linker.requestBinding("android.app.Application", NotificationScreen.Module.class, getClass().getClassLoader());
            this.driveModeConfig = (Binding<DriveModeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DriveModeConfig", NotificationScreen.Module.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(this.application);
            getBindings.add(this.driveModeConfig);
        }

        @Override // javax.inject.Provider
        public GlobalMenuScreen.BallConfig get() {
            // Reads both dependencies fresh on every call, so the result reflects whatever those
            // providers return at that moment.
            return this.module.provideCircleConfig(this.application.get(), this.driveModeConfig.get());
        }
    }
}
