package com.velvivia.drivemode.commons.presentor.mortar.scope;

import android.content.Context;
import android.content.res.Resources;

import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.mortar.screen.Screen;

import java.lang.reflect.Constructor;

import mortar.MortarScope;

/**
 * Implements mortar scoping using dagger modules for DI. The screen module must have exactly
 * one constructor, taking no parameter or one that the screen is an instance of, for the scope to make new module objects.
 * <p/>
 * {@link #getScope(android.content.Context, String, Object)}
 * does both the create and lookup in a single call, which makes it easier to not worry about where the scoping begins and ends.
 */
public class ScreenScoper {

    /**
     * Stands for any object that is not a Screen. createChildScope compares it by identity and
     * never asks it for a module, so its throw only marks a misuse.
     */
    private static final ModuleFactory unsupportedFactory = new ModuleFactory() {
        @Override
        protected Object createModule(Resources resources, Object arg) {
            throw new UnsupportedOperationException();
        }
    };


    /**
     * Returns the scope for the screen, creating it if necessary.
     */
    public MortarScope getScope(final Context context, final String name, final Object arg) {
        MortarScope scope = MortarScope.getScope(context);
        return createChildScope(context.getResources(), scope, name, arg);
    }

    /**
     * The module object is built before the tag lookup, so the module constructor runs on every
     * call, even when the scope for this tag already exists.
     */
    public MortarScope createChildScope(Resources resources, MortarScope parentScope, final String tag, final Object screen) {
        ModuleFactory factory = createFactory(screen);

        // get a to-be-dagger-injected module object from our module factory
        final Object[] modules = (factory != unsupportedFactory)
                ? new Object[]{factory.createModule(resources, screen)}
                : new Object[]{};

        MortarScope childScope = parentScope.findChild(tag);

        // build graph if necessary
        if (childScope == null) {
            // Only when the lookup by tag yields null is a graph built from the parent scope plus
            // the screen's modules and registered under the tag.
            childScope = parentScope.buildChild().withService(ObjectGraphService.serviceName, ObjectGraphService.createGraph(parentScope, modules)).build(tag);
        }
        return childScope;
    }

    /**
     * Rules for a Screen's module class: exactly one declared constructor, taking either nothing
     * or one parameter whose type the screen is an instance of. Any breach throws
     * IllegalArgumentException.
     */
    private ModuleFactory createFactory(Object screen) {
        ModuleFactory factory;
        if (!(screen instanceof Screen)) {
            factory = unsupportedFactory;
        } else {
            Screen baseScreen = (Screen) screen;
            Class<?> moduleClass = baseScreen.getModuleClass();
            Constructor<?>[] constructors = moduleClass.getDeclaredConstructors();
            // getDeclaredConstructors also counts private and protected constructors, so a second
            // constructor of any visibility fails here. An implicit default constructor counts as
            // one.
            if (constructors.length != 1) {
                throw new IllegalArgumentException(String.format("Module %s for screen %s should have exactly one public constructor", moduleClass.getName(), screen));
            }
            Constructor<?> constructor = constructors[0];
            Class<?>[] types = constructor.getParameterTypes();

            Class<?> paramClass = null;
            if (types.length > 1) {
                throw new IllegalArgumentException(String.format("Module %s for screen %s should have 0 or 1 parameter", moduleClass.getName(), screen));
            } else if (types.length == 1) {
                paramClass = types[0];
                // isInstance allows the screen's own class, a superclass or an implemented
                // interface. For example, a module taking Screen accepts every screen.
                if (!paramClass.isInstance(screen)) {
                    throw new IllegalArgumentException(
                            String.format("Module %s for screen %s should have a constructor parameter that is a super class of %s",
                                    moduleClass.getName(), screen, screen.getClass().getName()));
                }
            }

            // No module constructor runs here. It runs later in createModule, where its exceptions
            // are rethrown as RuntimeException.
            try {
                // figure out whether and how to pass through the originating screen to the module
                factory = (paramClass == null) ? new NoArgsFactory(constructor) : new SingleArgFactory(constructor);
            } catch (Exception e) {
                throw new RuntimeException(String.format("Failed to instantiate module %s for screen %s", moduleClass.getName(), screen), e);
            }
        }
        return factory;
    }

    /**
     * Passes the screen itself to the module constructor. The parameter type was already checked
     * against the screen in createFactory.
     */
    private static class SingleArgFactory extends ModuleFactory {
        final Constructor constructor;

        public SingleArgFactory(final Constructor constructor) {
            this.constructor = constructor;
        }

        @Override
        protected Object createModule(final Resources resources, final Object arg) {
            try {
                return constructor.newInstance(arg);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Ignores both the resources and the screen.
     */
    private static class NoArgsFactory extends ModuleFactory<Object> {
        final Constructor constructor;

        private NoArgsFactory(final Constructor constructor) {
            this.constructor = constructor;
        }

        @Override
        protected Object createModule(final Resources resources, final Object arg) {
            try {
                return constructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
