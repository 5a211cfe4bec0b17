package com.velvivia.android.dagger.ui;

import android.app.DialogFragment;
import android.os.Bundle;

import com.velvivia.android.dagger.DaggerContext;

/**
 * {@link DialogFragment} that injects itself from its activity's graph when it is created.
 */
public abstract class DaggerDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity must implement DaggerContext or this cast throws ClassCastException.
        ((DaggerContext) getActivity()).inject(this);
        super.onCreate(savedInstanceState);
    }
}
