/*
 * Dagger binding that supplies TutorialToEmptyTransition: the constructor registers the class
 * under its provide key and members key, and get() builds a new transition with the no-argument
 * constructor on each call.
 */
package com.velvivia.drivemode.home.ui.transition;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class TutorialToEmptyTransition$$InjectAdapter extends Binding<TutorialToEmptyTransition> implements Provider<TutorialToEmptyTransition> {

    public TutorialToEmptyTransition$$InjectAdapter() {
        super("com.velvivia.drivemode.home.ui.transition.TutorialToEmptyTransition", "members/com.velvivia.drivemode.home.ui.transition.TutorialToEmptyTransition", false, TutorialToEmptyTransition.class);
    }



    @Override
    public TutorialToEmptyTransition get() {
        TutorialToEmptyTransition result = new TutorialToEmptyTransition();
        return result;
    }

}
