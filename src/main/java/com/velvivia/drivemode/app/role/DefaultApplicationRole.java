/*
 * Opens the bound application, passing an optional URI and MIME type taken from the bundle keys
 * "uri" and "type", then records the application as last used. If no application is bound, nothing
 * happens.
 */
package com.velvivia.drivemode.app.role;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.velvivia.drivemode.app.utils.ApplicationInvoker;

import javax.inject.Inject;

public class DefaultApplicationRole extends AbstractApplicationRole {

    @Inject
    public DefaultApplicationRole() {
    }

    @Override
    public void perform(Context context, String action, Bundle bundle) throws ActivityNotFoundException {
        if (getApplication() != null) {
            Uri uri = null;
            String mimeType = null;
            // With a null bundle, the application is invoked with both uri and mimeType left null.
            if (bundle != null) {
                uri = bundle.getParcelable("uri");
                mimeType = bundle.getString("type");
            }
            ApplicationInvoker.invoke(context, getApplication().getPackageName(), uri, mimeType);
            // Runs only after invoke returns normally; if invoke throws, the launch is not
            // recorded.
            launchApplication(context);
        }
    }
}
