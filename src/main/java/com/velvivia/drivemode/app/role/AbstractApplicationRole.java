/*
 * Base for the application roles. It holds the RegisteredApplication bound by with(), which
 * returns this so binding and perform() can be chained. launchApplication records that
 * application's package and class as the last-used component through TasksManager.
 * getApplication() stays null until with() is called.
 */
package com.velvivia.drivemode.app.role;

import android.content.ComponentName;
import android.content.Context;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.tasks.model.TasksManager;

abstract class AbstractApplicationRole implements ApplicationRole {

    private RegisteredApplication application;

    public RegisteredApplication getApplication() {
        return application;
    }

    @Override
    public AbstractApplicationRole with(RegisteredApplication application) {
        this.application = application;
        return this;
    }

    /**
     * Dereferences the bound application directly, so it throws NullPointerException if with() was
     * never called.
     */
    protected void launchApplication(Context context) {
        RegisteredApplication application = getApplication();
        ComponentName name = new ComponentName(application.getPackageName(), application.getClassName());
        TasksManager.recordLastUsedApp(context, name);
    }
}
