/*
 * Builds its own object graph from ActivityModule and DriveModeActivityModule, then uses the
 * injected Handler to queue a start request to OverlayService. The request is an explicit intent
 * tagged with the shortcut origin. It also reports the overlay start to ApplicationController.
 * Queuing and finish both happen within the same onCreate call.
 */
package com.velvivia.drivemode.pref.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.v7.DaggerAppCompatActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.app.model.ApplicationController;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * ショートカットからのintentを受け取り、オーバーレイを起動してすぐに終了するActivityです
 */

public class ShortcutIntentHandlerActivity extends DaggerAppCompatActivity {

    @Inject
    Handler handler;

    @Inject
    ApplicationController applicationController;

    public ShortcutIntentHandlerActivity() {
    }

    @Override
    protected List<Object> getModules() {
        // These are the modules from which the superclass builds this activity's graph;
        // ActivityModule is given this activity instance.
        return Arrays.asList(
                new ActivityModule(this),
                new DriveModeActivityModule()
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity");
        super.onCreate(savedInstanceState);

        // Posting with a zero delay does not run the block inline. It runs on a later turn of the
        // handler's looper, after onCreate has returned and finish has already been requested.
        handler.postDelayed(() -> {
            final Intent intent = new Intent("drivemode.overlay.start");
            // The "from" extra tags this start with the shortcut origin value. The explicit
            // component sends the intent to OverlayService only.
            intent.putExtra("from", StartOrigin.FROM_SHORTCUT.getValue());
            intent.setComponent(new ComponentName(this, OverlayService.class));
            startService(intent);
            applicationController.onOverlayStarted();
        }, 0L);

        // The activity sets no layout and finishes at once. The posted block still runs later,
        // because the lambda keeps its own reference to this activity for startService and the
        // ComponentName.
        finish();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity");
        super.onStart();
    }
}
