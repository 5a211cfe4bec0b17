/*
 * Wires the four provider methods of ActivityModuleForMortar into a Dagger 1 object graph without
 * reflection. The graph builds this adapter, gets a module from newModule or is handed one, then
 * calls getBindings, which registers one ProvidesBinding per provider under its key string. Each
 * binding keeps a reference to that module instance and calls the matching provider method on get,
 * so the values follow whatever activity the module holds at that moment.
 */
package com.dravero.presenters.dagger1;

import android.app.Activity;
import android.content.Context;

import dagger.ObjectGraph;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Registers the bindings of the provider methods of {@link ActivityModuleForMortar}.
 */
public final class ActivityModuleForMortar$$ModuleAdapter extends ModuleAdapter {
    /**
     * The module lists no injection targets, static injections or included modules, so all three
     * arrays stay empty.
     */
    private static final String[] INJECTS = {

    };

    private static final Class<?>[] STATIC_INJECTIONS = {

    };

    private static final Class<?>[] INCLUDES = {

    };

    public ActivityModuleForMortar$$ModuleAdapter() {
        // The three flags are overrides, complete and library, matching the module's complete =
        // false and library = true.
        super(ActivityModuleForMortar.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true
        );
    }

    @Override public ActivityModuleForMortar newModule() {
        return new ActivityModuleForMortar();
    }

    /**
     * The graph passes the module as Object; anything other than an ActivityModuleForMortar fails
     * the cast with ClassCastException.
     */
    @Override
    public void getBindings(BindingsGroup map, Object module) {
        addBindings(map, (ActivityModuleForMortar) module);
    }

    public void addBindings(BindingsGroup map, ActivityModuleForMortar module) {
        // Each key is the qualifier annotation, a slash, then the type name; an injection point
        // must ask for exactly this string, so a @ForActivity Context and an unqualified Context
        // are separate bindings.
        map.contributeProvidesBinding("@com.velvivia.android.dagger.annotation.ForActivity()/dagger.ObjectGraph", new ProvideActivityGraphProvidesAdapter(module))
                ;
        map.contributeProvidesBinding("com.dravero.presenters.dagger1.ActivityModuleForMortar", new ProvideActivityModuleForMortarProvidesAdapter(module))
                ;
        map.contributeProvidesBinding("@com.velvivia.android.dagger.annotation.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module))
                ;
        map.contributeProvidesBinding("android.app.Activity", new ProvideActivityProvidesAdapter(module))
                ;
    }

    /**
     * Provides an implementation of {@link ActivityModuleForMortar#provideActivity()}.
     */
    public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<Activity> {
        private final ActivityModuleForMortar module;

        public ProvideActivityProvidesAdapter(ActivityModuleForMortar module) {
            // The false flag marks the binding as not singleton, so get calls provideActivity
            // afresh each time; setLibrary(true) lets the graph accept the binding even if nothing
            // injects it.
            super("android.app.Activity", false, "com.dravero.presenters.dagger1.ActivityModuleForMortar", "provideActivity");
            this.module = module;
            setLibrary(true);
        }

        @Override public Activity get() {
            return resolveActivity();
        }

        public Activity resolveActivity() {
            return module.provideActivity();
        }
    }

    /**
     * Provides an implementation of {@link ActivityModuleForMortar#provideActivityContext()}.
     */
    public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
        private final ActivityModuleForMortar module;

        public ProvideActivityContextProvidesAdapter(ActivityModuleForMortar module) {
            super("@com.velvivia.android.dagger.annotation.ForActivity()/android.content.Context", false, "com.dravero.presenters.dagger1.ActivityModuleForMortar", "provideActivityContext");
            this.module = module;
            setLibrary(true);
        }

        @Override public Context get() {
            return resolveContext();
        }

        public Context resolveContext() {
            return module.provideActivityContext();
        }
    }

    /**
     * Provides an implementation of {@link ActivityModuleForMortar#provideActivityModuleForMortar()}.
     */
    public static final class ProvideActivityModuleForMortarProvidesAdapter extends ProvidesBinding<ActivityModuleForMortar> {
        private final ActivityModuleForMortar module;

        public ProvideActivityModuleForMortarProvidesAdapter(ActivityModuleForMortar module) {
            // Here the flag is true, matching @Singleton on the provider, so the graph caches the
            // first result; the method returns the module itself anyway.
            super("com.dravero.presenters.dagger1.ActivityModuleForMortar", true, "com.dravero.presenters.dagger1.ActivityModuleForMortar", "provideActivityModuleForMortar");
            this.module = module;
            setLibrary(true);
        }

        @Override public ActivityModuleForMortar get() {
            return resolveModule();
        }

        public ActivityModuleForMortar resolveModule() {
            return module.provideActivityModuleForMortar();
        }
    }

    /**
     * Provides an implementation of {@link ActivityModuleForMortar#provideActivityGraph()}.
     */
    public static final class ProvideActivityGraphProvidesAdapter extends ProvidesBinding<ObjectGraph> {
        private final ActivityModuleForMortar module;

        public ProvideActivityGraphProvidesAdapter(ActivityModuleForMortar module) {
            super("@com.velvivia.android.dagger.annotation.ForActivity()/dagger.ObjectGraph", false, "com.dravero.presenters.dagger1.ActivityModuleForMortar", "provideActivityGraph");
            this.module = module;
            setLibrary(true);
        }

        @Override public ObjectGraph get() {
            return resolveGraph();
        }

        public ObjectGraph resolveGraph() {
            // Depends on the module's activity implementing DaggerContext; otherwise
            // provideActivityGraph throws ClassCastException.
            return module.provideActivityGraph();
        }
    }
}
