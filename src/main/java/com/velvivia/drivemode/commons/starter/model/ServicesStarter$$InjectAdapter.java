/*
 * Dagger binding that builds ServicesStarter through its no-argument constructor; get() delegates
 * to newInstance(), which needs no linked dependencies.
 */
package com.velvivia.drivemode.commons.starter.model;

import dagger.internal.Binding;

/**
 * A binding for {@link ServicesStarter}
 */
public final class ServicesStarter$$InjectAdapter extends Binding {
    public ServicesStarter$$InjectAdapter() {
        // The true flag registers this binding as a singleton, matching the class annotation.
        super("com.velvivia.drivemode.commons.starter.model.ServicesStarter", "members/com.velvivia.drivemode.commons.starter.model.ServicesStarter", true, ServicesStarter.class);
    }

    public ServicesStarter newInstance() {
        return new ServicesStarter();
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
