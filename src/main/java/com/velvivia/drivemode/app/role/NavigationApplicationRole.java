/*
 * Starts navigation in the bound application. Without a destination in the bundle, the app is
 * simply opened. With one, NavigationUrl picks a URL scheme by package, and an explicit VIEW
 * intent aimed at the app's own class is started. A toast is shown when no activity matches that
 * intent. Both bundle and bound application must be non-null, since each is dereferenced
 * unconditionally.
 */
package com.velvivia.drivemode.app.role;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.utils.ApplicationInvoker;
import com.velvivia.drivemode.location.entity.Destination;
import com.dravero.android.typeface.TypefaceHelper;

import javax.inject.Inject;

import timber.log.Timber;

public class NavigationApplicationRole extends AbstractApplicationRole {

    @Inject
    public NavigationApplicationRole() {
    }

    @Override
    public void perform(Context context, String action, Bundle bundle) throws ActivityNotFoundException {
        Destination destination = bundle.getParcelable("destination");
        String packageName = getApplication().getPackageName();
        // No destination means plain launch, with the same invoke-then-record order as
        // DefaultApplicationRole.
        if (destination == null) {
            ApplicationInvoker.invoke(context, packageName, null, null);
            launchApplication(context);
        } else {
            // Only "action_invoke" is handled when a destination is present; any other action
            // throws UnsupportedOperationException.
            if ("action_invoke".equals(action)) {
                // buildUrl can throw ActivityNotFoundException for apps that require coordinates;
                // it is not caught here and reaches the caller.
                String url = NavigationUrl.fromPackage(packageName).buildUrl(context, destination);
                Timber.d("execute nav: %s", url);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Setting the class makes the intent explicit, so the query below checks only the
                // bound application's activity.
                intent.setClassName(packageName, getApplication().getClassName());

                // Checking first shows a toast instead of letting startActivity throw when no
                // activity matches.
                if (context.getPackageManager().queryIntentActivities(intent, 0
                ).isEmpty()) {
                    Toast toast = Toast.makeText(context, R.string.toast_navigation_no_navigation_app_found_error, Toast.LENGTH_LONG);
                    // Applies the primary font to the toast's view before showing it.
                    TypefaceHelper.getInstance().applyTypefaceToGroupById((ViewGroup) toast.getView(), R.string.font_primary);
                    toast.show();
                } else {
                    if (!(context instanceof Activity)) {
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK; without it Android refuses the start.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    // Recorded only after startActivity is called, not on the toast path.
                    launchApplication(context);
                }
            } else {
                throw new UnsupportedOperationException();
            }
        }
    }
}
