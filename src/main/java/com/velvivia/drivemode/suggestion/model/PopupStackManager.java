/*
 * Keeps a list of popup presenters so callers can ask how many currently have a popup showing.
 * Presenters add and remove themselves through register and unregister. After release() the list
 * is gone: register and unregister do nothing and countActivePresenters returns 0.
 */
package com.velvivia.drivemode.suggestion.model;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.PopupPresenter;

@Singleton
public class PopupStackManager {

    private List<PopupPresenter> presenters;

    @Inject
    public PopupStackManager() {
        presenters = new ArrayList<>();
    }

    public void register(PopupPresenter presenter) {
        if (presenters != null) {
            // Duplicates are not checked, so a presenter registered twice is counted twice until
            // it is unregistered twice.
            presenters.add(presenter);
        }
    }

    public void unregister(PopupPresenter presenter) {
        if (presenters != null && !presenters.isEmpty()) {
            // List.remove drops only the first matching entry and does nothing if the presenter is
            // absent.
            presenters.remove(presenter);
        }
    }

    public int countActivePresenters() {
        // Example: three registered presenters, two of them showing a popup, give a count of 2.
        int count = 0;
        if (presenters == null) {
            return count;
        }
        for (PopupPresenter p : presenters) {
            // Registered presenters whose showing() is null are not counted.
            if (p.showing() != null) {
                count += 1;
            }
        }
        return count;
    }

    public void release() {
        presenters = null;
    }
}
