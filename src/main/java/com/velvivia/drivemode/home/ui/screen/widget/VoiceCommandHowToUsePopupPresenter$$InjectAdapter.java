/*
 * Builds and fills VoiceCommandHowToUsePopupPresenter objects for a Dagger 1 object graph. The
 * linker first calls attach, which looks up the bindings this class needs. After that, get and
 * injectMembers both go through injectFields. Until attach has run, both binding fields are null,
 * so injection cannot happen before linking.
 */
package com.velvivia.drivemode.home.ui.screen.widget;

import com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.PopupPresenter;

/**
 * A {@link Binding} implementation for {@link VoiceCommandHowToUsePopupPresenter}.
 *
 */
public final class VoiceCommandHowToUsePopupPresenter$$InjectAdapter extends Binding {

    /**
     * Resolved in attach by the VoiceCommandPresenter key, and read in injectFields to set the
     * presenter field.
     */
    private Binding<VoiceCommandPresenter> presenterBinding;
    private Binding<PopupPresenter> popupPresenterBinding;

    public VoiceCommandHowToUsePopupPresenter$$InjectAdapter() {
        // Passes the provide key and the members key, false so the binding is not a singleton, and
        // the class that requires it.
        super("com.velvivia.drivemode.home.ui.screen.widget.VoiceCommandHowToUsePopupPresenter", "members/com.velvivia.drivemode.home.ui.screen.widget.VoiceCommandHowToUsePopupPresenter", false, VoiceCommandHowToUsePopupPresenter.class);
    }

    /**
     * @return An instance of the injectable class.
     */
    public VoiceCommandHowToUsePopupPresenter newInstance() {
        VoiceCommandHowToUsePopupPresenter result = new VoiceCommandHowToUsePopupPresenter();
        injectFields(result);
        return result;
    }

    /**
     * @param object The instance to inject dependencies
     */
    public void injectFields(VoiceCommandHowToUsePopupPresenter object) {
        object.presenter = presenterBinding.get();
        // Hands the same object to PopupPresenter's members binding, so fields declared in the
        // superclass are injected too.
        popupPresenterBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        presenterBinding = (Binding<VoiceCommandPresenter>) linker.requestBinding("com.velvivia.drivemode.home.ui.view.VoiceCommandPresenter", VoiceCommandHowToUsePopupPresenter.class, getClass().getClassLoader());
        // Requests the members binding of PopupPresenter, which fills an existing object rather
        // than creating one.
        popupPresenterBinding = (Binding<PopupPresenter>) linker.requestBinding("members/mortar.PopupPresenter", VoiceCommandHowToUsePopupPresenter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Both bindings go into the members set and none into the get set, because this adapter
        // injects fields and has no constructor arguments.
        injectMembersBindings.add(presenterBinding);
        injectMembersBindings.add(popupPresenterBinding);
    }

    @Override
    public void injectMembers(Object object) {
        VoiceCommandHowToUsePopupPresenter castObject = (VoiceCommandHowToUsePopupPresenter) object;
        injectFields(castObject);
    }
}
