/*
 * Builds PlaylistToPlayerAnimationDummyScreen.Presenter for Dagger. attach looks up the Activity
 * and OverlayServiceFacade bindings and a members binding for the ViewPresenter superclass, and
 * getDependencies reports them. get constructs the presenter from the two provided values and then
 * runs member injection. attach must run before get, since the binding fields stay null until
 * then.
 */
package com.velvivia.drivemode.music.ui.screen;

import android.app.Activity;

import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A {@link javax.inject.Provider} implementation for {@link PlaylistToPlayerAnimationDummyScreen.Presenter}.
 */
public final class PlaylistToPlayerAnimationDummyScreen$Presenter$$InjectAdapter extends Binding<PlaylistToPlayerAnimationDummyScreen.Presenter> {
    private Binding<Activity> activity;
    private Binding<OverlayServiceFacade> overlayServiceFacade;
    private Binding<ViewPresenter> supertype;

    public PlaylistToPlayerAnimationDummyScreen$Presenter$$InjectAdapter() {
        // The first key is used when the presenter is requested as a value, and the members/ key
        // when only its fields are injected; false marks the binding as not a singleton, so each
        // get makes a new presenter.
        super("com.velvivia.drivemode.music.ui.screen.PlaylistToPlayerAnimationDummyScreen$Presenter", "members/com.velvivia.drivemode.music.ui.screen.PlaylistToPlayerAnimationDummyScreen$Presenter", false, PlaylistToPlayerAnimationDummyScreen.Presenter.class);
    }

    @Override public void attach(Linker linker) {
        activity = (Binding<Activity>)linker.requestBinding("android.app.Activity", PlaylistToPlayerAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
        overlayServiceFacade = (Binding<OverlayServiceFacade>)linker.requestBinding("com.velvivia.drivemode.overlay2.OverlayServiceFacade", PlaylistToPlayerAnimationDummyScreen.Presenter.class, getClass().getClassLoader());
        // The superclass is requested by its members/ key, so injectMembers fills whatever
        // ViewPresenter itself declares for injection.
        supertype = (Binding<ViewPresenter>)linker.requestBinding("members/mortar.ViewPresenter", PlaylistToPlayerAnimationDummyScreen.Presenter.class, getClass().getClassLoader(), false, true);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(activity);
        getBindings.add(overlayServiceFacade);
        injectMembersBindings.add(supertype);
    }

    @Override public PlaylistToPlayerAnimationDummyScreen.Presenter get() {
        PlaylistToPlayerAnimationDummyScreen.Presenter result = new PlaylistToPlayerAnimationDummyScreen.Presenter(activity.get(), overlayServiceFacade.get());
        // Member injection follows construction, so superclass fields are still unset inside the
        // constructor.
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(PlaylistToPlayerAnimationDummyScreen.Presenter object) {
        supertype.injectMembers(object);
    }

}
