/*
 * Registers ServiceModule's three provider methods with Dagger. getBindings adds one
 * ProvidesBinding per method under a string key, and each binding's get calls back into the module
 * instance it was built with. The @ForService prefix on two keys keeps the Service-as-Context and
 * the service graph apart from other Context or ObjectGraph bindings.
 */
package com.velvivia.android.dagger;

import android.app.Service;
import android.content.Context;

import dagger.ObjectGraph;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for ServiceModule.
 * See inner classes for each injectable type.
 */
public final class ServiceModule$$ModuleAdapter extends ModuleAdapter<ServiceModule> {
    /**
     * Left empty to match the module's empty injects list and its lack of includes.
     */
    private static final String[] INJECTS = {
    };
    private static final Class<?>[] STATIC_INJECTIONS = {
    };
    private static final Class<?>[] INCLUDES = {
    };

    public ServiceModule$$ModuleAdapter() {
        // After the arrays come overrides false, complete false and library true, which mirror the
        // @Module settings.
        super(ServiceModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    /**
     * A provides adapter for each {@code @Provides} method of ServiceModule.
     */
    public static final class ProvideServiceGraphProvidesAdapter extends ProvidesBinding<ObjectGraph> {
        private final ServiceModule module;

        public ProvideServiceGraphProvidesAdapter(ServiceModule module) {
            // Arguments are the lookup key, singleton true from @Singleton, and the module class
            // and method named in error messages; setLibrary(true) stops the graph from reporting
            // this binding as unused.
            super("@com.velvivia.android.dagger.annotation.ForService()/dagger.ObjectGraph", true, "com.velvivia.android.dagger.ServiceModule", "provideServiceGraph");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public ObjectGraph get() {
            return module.provideServiceGraph();
        }
    }

    @Override
    public void getBindings(BindingsGroup map, ServiceModule module) {
        // Keys must match requests exactly: for example, a request for a Context qualified with
        // @ForService resolves to the second key, while a plain Context request does not.
        map.contributeProvidesBinding("android.app.Service", new ProvideServiceProvidesAdapter(module));
        map.contributeProvidesBinding("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", new ProvideServiceContextProvidesAdapter(module));
        map.contributeProvidesBinding("@com.velvivia.android.dagger.annotation.ForService()/dagger.ObjectGraph", new ProvideServiceGraphProvidesAdapter(module));
    }

    /**
     * A provides adapter for each {@code @Provides} method of ServiceModule.
     */
    public static final class ProvideServiceProvidesAdapter extends ProvidesBinding<Service> {
        private final ServiceModule module;

        public ProvideServiceProvidesAdapter(ServiceModule module) {
            super("android.app.Service", true, "com.velvivia.android.dagger.ServiceModule", "provideService");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Service get() {
            return module.provideService();
        }
    }

    /**
     * A provides adapter for each {@code @Provides} method of ServiceModule.
     */
    public static final class ProvideServiceContextProvidesAdapter extends ProvidesBinding<Context> {
        private final ServiceModule module;

        public ProvideServiceContextProvidesAdapter(ServiceModule module) {
            super("@com.velvivia.android.dagger.annotation.ForService()/android.content.Context", true, "com.velvivia.android.dagger.ServiceModule", "provideServiceContext");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public Context get() {
            return module.provideServiceContext();
        }
    }
}
