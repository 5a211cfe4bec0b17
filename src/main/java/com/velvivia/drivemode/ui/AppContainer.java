/*
 * Supplies the root ViewGroup that an activity's views go into. NONE uses the activity's standard
 * content view and has nothing to clear.
 */
package com.velvivia.drivemode.ui;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Represents a top level container for views.
 */
public interface AppContainer {
    static final AppContainer NONE = new AppContainer() {
        @Override
        public ViewGroup getContainer(Activity activity) {
            return (ViewGroup) activity.findViewById(android.R.id.content);
        }

        @Override
        public void clear() {
        }
    };

    ViewGroup getContainer(Activity activity);

    void clear();
}
