/*
 * Starts a registered app or shortcut for the drive-mode UI and turns failures into a long overlay
 * toast, with sound, that names the app's label. launch picks the path: real applications go
 * through the registry's default role, and everything else goes through its stored intent URI.
 * launchNavigation hands a destination to the app's navigation role. Every path shares the
 * injected Application context, the registry and a provider that yields the toast to show.
 */
package com.velvivia.drivemode.app.model;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.role.DefaultApplicationRole;
import com.velvivia.drivemode.app.role.NavigationApplicationRole;
import com.velvivia.drivemode.location.entity.Destination;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.squareup.phrase.Phrase;

import java.net.URISyntaxException;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ApplicationLauncher {

    private final Application context;
    private final ApplicationRegistry registry;
    private final Provider<OverlayToast> toastProvider;

    @Inject
    public ApplicationLauncher(Application context,
                               ApplicationRegistry registry,
                               Provider<OverlayToast> toastProvider) {
        this.context = context;
        this.registry = registry;
        this.toastProvider = toastProvider;
    }

    /**
     * Parses the stored intent URI and starts it. Returns false only when the URI is null or
     * cannot be parsed, and true otherwise, including when starting the activity threw and a toast
     * was shown.
     */
    private boolean launchShortcut(RegisteredApplication application) {
        if (application.getIntentUri() == null) {
            Timber.e(new RuntimeException("cound not launch shortcut"), "could not launch shortcut for package %s because data is null", application.getPackageName());
            toastProvider.get().setMessage(Phrase.from(context, R.string.toast_application_launch_error)
                    .put("app_name", application.getLabel())
                    .format(), Toast.LENGTH_LONG).showWithSound();
            return false;
        }

        Intent in;
        try {
            in = Intent.parseUri(application.getIntentUri(), 0);
        } catch (URISyntaxException e) {
            Timber.e(e, "could not parse intent uri for package %s", application.getPackageName());
            toastProvider.get().setMessage(Phrase.from(context, R.string.toast_application_launch_error)
                    .put("app_name", application.getLabel())
                    .format(), Toast.LENGTH_LONG).showWithSound();
            return false;
        }
        // The context is the Application, not an Activity, so starting an activity from it needs a
        // new task; setFlags also replaces any flags the parsed URI carried.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(in);
        } catch (ActivityNotFoundException e) {
            // When the registry has disabled applications, the toast uses the disabled-app message
            // instead of the generic launch error.
            if (registry.hasDisabledApplications()) {
                toastProvider.get().setMessage(Phrase.from(context, R.string.toast_application_launch_error_for_disabled)
                        .put("app_name", application.getLabel())
                        .format(), Toast.LENGTH_LONG).showWithSound();
                Timber.d(e, "Disabled application!");
            } else {
                toastProvider.get().setMessage(Phrase.from(context, R.string.toast_application_launch_error)
                        .put("app_name", application.getLabel())
                        .format(), Toast.LENGTH_LONG).showWithSound();
                Timber.d(e, "Could not launch app!");
            }

        } catch (SecurityException e) {
            toastProvider.get().setMessage(Phrase.from(context, R.string.toast_application_launch_error)
                    .put("app_name", application.getLabel())
                    .format(), Toast.LENGTH_LONG).showWithSound();
        }
        return true;
    }

    /**
     * Returns whatever the chosen path returns, so false means the launch was reported as failed.
     */
    public boolean launch(RegisteredApplication application) {
        if (application.isApplication()) {
            return launchDefault(application);
        } else {
            return launchShortcut(application);
        }
    }

    public boolean launchNavigation(RegisteredApplication application, Destination destination) {
        boolean launched = true;
        try {
            Bundle extras = new Bundle();
            // The destination travels in the extras under the key "destination" for the navigation
            // role's action_invoke.
            extras.putParcelable("destination", destination);
            registry.getRole(application, NavigationApplicationRole.class).perform(context, "action_invoke", extras);
        } catch (ActivityNotFoundException e) {
            launched = false;
            // Only ActivityNotFoundException is caught here; it sets launched to false, logs a
            // warning and shows the toast.
            Timber.w(e, "could not launch app");
            toastProvider.get().setMessage(Phrase.from(context, R.string.toast_application_launch_error)
                    .put("app_name", application.getLabel())
                    .format(), Toast.LENGTH_LONG).showWithSound();
        }
        return launched;
    }

    public boolean launchDefault(RegisteredApplication application) {
        boolean launched = true;
        try {
            // Invokes the default role with no extras; a missing activity yields false and the
            // generic error toast.
            registry.getRole(application, DefaultApplicationRole.class).perform(context, "action_invoke", null);
        } catch (ActivityNotFoundException e) {
            launched = false;
            toastProvider.get().setMessage(Phrase.from(context, R.string.toast_application_launch_error)
                    .put("app_name", application.getLabel())
                    .format(), Toast.LENGTH_LONG).showWithSound();
        }
        return launched;
    }
}
