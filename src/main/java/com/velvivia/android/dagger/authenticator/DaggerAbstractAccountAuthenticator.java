package com.velvivia.android.dagger.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.content.Context;

import com.velvivia.android.dagger.DaggerContext;

/**
 * {@link AbstractAccountAuthenticator} that injects itself from the application graph when it is
 * created.
 */
public abstract class DaggerAbstractAccountAuthenticator extends AbstractAccountAuthenticator {

    public DaggerAbstractAccountAuthenticator(Context context) {
        super(context);
        // The application must implement DaggerContext or this cast throws ClassCastException.
        ((DaggerContext) context.getApplicationContext()).inject(this);
    }
}
