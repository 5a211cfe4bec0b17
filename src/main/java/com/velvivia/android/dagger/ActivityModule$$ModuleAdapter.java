package com.velvivia.android.dagger;

import android.app.Activity;
import android.content.Context;

import dagger.ObjectGraph;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for ActivityModule.
 * See inner classes for each injectable type.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
    private static final String[] INJECTS = {
    };
    private static final Class<?>[] STATIC_INJECTIONS = {
    };
    private static final Class<?>[] INCLUDES = {
    };

    public ActivityModule$$ModuleAdapter() {
        // The last three flags match ActivityModule: not overrides, not complete, and library.
        super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    /**
     * A provides adapter for each {@code @Provides} method of ActivityModule.
     */
    public static final class ProvideActivityGraphProvidesAdapter extends ProvidesBinding<ObjectGraph> {
        private final ActivityModule module;

        public ProvideActivityGraphProvidesAdapter(ActivityModule module) {
            // This key must equal the one in getBindings and in any ForActivity ObjectGraph
            // request; true marks it singleton.
            super("@com.velvivia.android.dagger.annotation.ForActivity()/dagger.ObjectGraph", true, "com.velvivia.android.dagger.ActivityModule", "provideActivityGraph");
            this.module = module;
            // Matches library = true, so an unused binding raises no error.
            setLibrary(true);
        }

        @Override
        public ObjectGraph get() {
            // The singleton flag lets the graph cache this, so the module is called once per
            // graph.
            return module.provideActivityGraph();
        }
    }

    @Override
    public void getBindings(BindingsGroup map, ActivityModule module) {
        // Keys are type names, with the qualifier prefixed for ForActivity bindings, so plain and
        // ForActivity Context stay separate.
        map.contributeProvidesBinding("android.app.Activity", new ProvideActivityProvidesAdapter(module));
        map.contributeProvidesBinding("@com.velvivia.android.dagger.annotation.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
        map.contributeProvidesBinding("@com.velvivia.android.dagger.annotation.ForActivity()/dagger.ObjectGraph", new ProvideActivityGraphProvidesAdapter(module));
    }

    /**
     * A provides adapter for each {@code @Provides} method of ActivityModule.
     */
    public static final class ProvideActivityProvidesAdapter extends ProvidesBinding<Activity> {
        private final ActivityModule module;

        public ProvideActivityProvidesAdapter(ActivityModule module) {
            // The true flag keeps a single Activity per graph.
            super("android.app.Activity", true, "com.velvivia.android.dagger.ActivityModule", "provideActivity");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Activity get() {
            return module.provideActivity();
        }
    }

    /**
     * A provides adapter for each {@code @Provides} method of ActivityModule.
     */
    public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
        private final ActivityModule module;

        public ProvideActivityContextProvidesAdapter(ActivityModule module) {
            super("@com.velvivia.android.dagger.annotation.ForActivity()/android.content.Context", true, "com.velvivia.android.dagger.ActivityModule", "provideActivityContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            return module.provideActivityContext();
        }
    }
}
