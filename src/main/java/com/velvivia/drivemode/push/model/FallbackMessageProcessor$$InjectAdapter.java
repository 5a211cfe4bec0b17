/*
 * Dagger 1 binding for FallbackMessageProcessor; the constructor has no dependencies, so it
 * overrides neither attach nor getDependencies, and since it is not singleton each get builds a
 * new instance.
 */
package com.velvivia.drivemode.push.model;

import dagger.internal.Binding;

public final class FallbackMessageProcessor$$InjectAdapter extends Binding<FallbackMessageProcessor> {
    public FallbackMessageProcessor$$InjectAdapter() {
        super("com.velvivia.drivemode.push.model.FallbackMessageProcessor",
                "members/com.velvivia.drivemode.push.model.FallbackMessageProcessor", false, FallbackMessageProcessor.class);
    }

    @Override public FallbackMessageProcessor get() {
        return createInstance();
    }

    public FallbackMessageProcessor createInstance() {
        return new FallbackMessageProcessor();
    }
}
