/*
 * Contract for doing something with a registered application: the application is bound through the
 * inherited Role type, and perform runs an action with optional extras, declaring
 * ActivityNotFoundException for when no activity can handle it.
 */
package com.velvivia.drivemode.app.role;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Bundle;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.lang.Role;

public interface ApplicationRole extends Role<RegisteredApplication> {

    void perform(Context context, String action, Bundle bundle) throws ActivityNotFoundException;
}
