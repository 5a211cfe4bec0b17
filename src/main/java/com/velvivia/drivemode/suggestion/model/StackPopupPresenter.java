/*
 * Base popup presenter that adds itself to the shared PopupStackManager when it loads and removes
 * itself when its view is dropped, so the manager can count the presenters that are showing
 * something. Subclasses supply onStackEntered, which runs after the base onLoad and before
 * registration.
 */
package com.velvivia.drivemode.suggestion.model;

import android.os.Bundle;
import android.os.Parcelable;

import mortar.Popup;
import mortar.PopupPresenter;

public abstract class StackPopupPresenter<D extends Parcelable, R> extends PopupPresenter<D, R> {

    PopupStackManager stackManager;

    public StackPopupPresenter(String id, PopupStackManager stackManager) {
        super(id);
        this.stackManager = stackManager;
    }

    // Registers this presenter with the stack manager so open popups can be counted
    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        onStackEntered();
        registerWithManager();
    }

    private void registerWithManager() {
        // The manager is used without a null check here, so a manager must be passed to the
        // constructor; unregistering, by contrast, tolerates null.
        stackManager.register(this);
    }

    private void unregisterFromManager() {
        if (stackManager != null) {
            stackManager.unregister(this);
        }
    }

    public abstract void onStackEntered();

    @Override
    public void show(D data) {
        super.show(data);
    }

    @Override
    public void dropView(Popup<D, R> popup) {
        // Removes this presenter from the manager before the base class drops the popup view.
        unregisterFromManager();
        super.dropView(popup);
    }
}
