package com.velvivia.drivemode.commons.ui.transition;

import dagger.internal.Binding;

/**
 * Binding for {@link BallTransitionHelper}
 */
public final class BallTransitionHelper$$InjectAdapter extends Binding<BallTransitionHelper> {

    public BallTransitionHelper$$InjectAdapter() {
        // The false means this is not a singleton: each get creates a new helper.
        super("com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper", "members/com.velvivia.drivemode.commons.ui.transition.BallTransitionHelper", false, BallTransitionHelper.class);
    }

    @Override
    public BallTransitionHelper get() {
        return new BallTransitionHelper();
    }
}
