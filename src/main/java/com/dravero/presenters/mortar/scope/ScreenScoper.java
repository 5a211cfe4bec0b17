/*
 * Builds child Mortar scopes for screens, each holding a Dagger 1 object graph extended by a
 * module made from the screen. moduleFactoryFor inspects the screen's module class by reflection
 * and picks a factory that fits its single constructor. createScope then builds that module and
 * returns the child already registered under the given name, or builds and registers a new child
 * with an ObjectGraphService graph. Objects that do not implement Screen add no module.
 */
package com.dravero.presenters.mortar.scope;

import android.content.Context;
import android.content.res.Resources;

import com.dravero.presenters.mortar.screen.Screen;

import java.lang.reflect.Constructor;

import mortar.MortarScope;
import mortar.dagger1support.ObjectGraphService;

public class ScreenScoper {

    /**
     * Marker for objects that are not Screens; createScope compares against it by identity and
     * skips calling it, so its throw is not reached from this class.
     */
    private static final ModuleFactory unsupportedFactory = new ModuleFactory() {
        @Override
        protected Object createModule(Resources resources, Object screen) {
            throw new UnsupportedOperationException();
        }
    };

    /**
     * Calls the module's constructor with no arguments and ignores both resources and screen; any
     * reflection failure is rethrown wrapped in a RuntimeException.
     */
    private static class NoArgsFactory extends ModuleFactory<Object> {

        final Constructor constructor;

        private NoArgsFactory(Constructor constructor) {
            this.constructor = constructor;
        }

        @Override
        protected Object createModule(Resources resources, Object screen) {
            try {
                return constructor.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Passes the screen as the only constructor argument; moduleFactoryFor has already checked
     * that the screen fits the parameter type.
     */
    private static class SingleArgFactory extends ModuleFactory {
        final Constructor constructor;

        public SingleArgFactory(Constructor constructor) {
            this.constructor = constructor;
        }

        @Override
        protected Object createModule(Resources resources, Object screen) {
            try {
                return constructor.newInstance(screen);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private ModuleFactory moduleFactoryFor(Object screen) {
        ModuleFactory factory;

        if (!(screen instanceof Screen)) {
            factory = unsupportedFactory;
        } else {
            Class<?> module = ((Screen) screen).getModuleClass();

            Constructor[] ctors = module.getDeclaredConstructors();
            // getDeclaredConstructors returns constructors of every access level, so exactly one
            // constructor of any visibility must exist.
            if (ctors.length != 1) {
                throw new IllegalArgumentException(
                        String.format("Module %s for screen %s should have exactly one public constructor",
                                module.getName(), screen));
            }
            Constructor ctor = ctors[0];

            Class[] paramTypes = ctor.getParameterTypes();
            if (paramTypes.length > 1) {
                throw new IllegalArgumentException(
                        String.format("Module %s for screen %s should have 0 or 1 parameter", module.getName(), screen));
            }
            Class paramType = null;
            if (paramTypes.length == 1) {
                paramType = paramTypes[0];
                // The check uses the actual screen object: a parameter typed Screen accepts any
                // screen, while a parameter typed as some other screen class rejects this one.
                if (!paramType.isInstance(screen)) {
                    throw new IllegalArgumentException(
                            String.format("Module %s for screen %s should have a constructor parameter that is a super class of %s",
                                    module.getName(), screen, screen.getClass().getName()));
                }
            }

            try {
                if (paramType == null) {
                    factory = new NoArgsFactory(ctor);
                } else {
                    factory = new SingleArgFactory(ctor);
                }
            } catch (Exception e) {
                throw new RuntimeException(
                        String.format("Failed to instantiate module %s for screen %s", module.getName(), screen), e);
            }
        }
        return factory;
    }

    /**
     * Takes the scope attached to the context as the parent; after that, the same reuse-or-build
     * rules as createScope apply.
     */
    public MortarScope findOrCreateScope(Context context, String name, Object screen) {
        MortarScope parentScope = MortarScope.getScope(context);
        return createScope(context.getResources(), parentScope, name, screen);
    }

    public MortarScope createScope(Resources resources, MortarScope parentScope, String name, Object screen) {
        // The module is built before the name lookup, so the factory runs on every call, even when
        // an existing child is returned.
        ModuleFactory moduleFactory = moduleFactoryFor(screen);
        Object[] modules = (moduleFactory != unsupportedFactory)
                ? new Object[]{moduleFactory.createModule(resources, screen)}
                : new Object[]{};

        // A child that is found keeps its original graph, and the modules just built are not added
        // to it; they take effect only when no child with this name exists yet.
        MortarScope screenScope = parentScope.findChild(name);
        if (screenScope == null) {
            screenScope = parentScope.buildChild()
                    .withService(ObjectGraphService.SERVICE_NAME, ObjectGraphService.createGraph(parentScope, modules))
                    .build(name);
        }

        return screenScope;
    }
}
