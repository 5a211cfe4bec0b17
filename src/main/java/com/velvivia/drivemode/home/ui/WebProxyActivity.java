/*
 * Pass-through activity that opens the string in the "url_id" extra with an ACTION_VIEW intent and
 * finishes once the user comes back. The shouldFinish flag drives this: on a fresh launch,
 * onCreate starts the view intent, the first onResume only arms the flag, and onPause also sets
 * it, so the next onResume finishes. The flag is saved under "should_finish" so a recreated
 * activity keeps its state and does not open the URL again.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class WebProxyActivity extends DaggerActivity {

    /**
     * The URL string goes into the "url_id" extra, which onCreate parses with Uri.parse.
     */
    public static Intent createIntent(Context context, String orgUrl) {
        Intent intent = new Intent(context, WebProxyActivity.class);
        intent.putExtra("url_id", orgUrl);
        return intent;
    }

    @Inject
    ContentActivityHelper helper;

    /**
     * False until the first onResume or onPause; once true, the next onResume calls finish.
     */
    private boolean shouldFinish;

    @Override
    public void finish() {
        helper.closeMenu(this);
        super.finish();
        helper.applyTransition(this);
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ActivityModule(this),
                new DriveModeActivityModule()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.WebProxyActivity");
        super.onCreate(savedInstanceState);
        helper.observeEvents(this, savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String urlId = extras.getString("url_id");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(urlId));
        // The view intent is started only on the first onCreate, not on recreation from saved state.
        if (savedInstanceState == null) {
            startActivity(intent);
        }

        if (savedInstanceState != null) {
            // Restores the flag, so returning after recreation still finishes instead of waiting
            // another round.
            shouldFinish = savedInstanceState.getBoolean("should_finish");
        }
    }

    @Override
    protected void onDestroy() {
        helper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving for the opened URL arms the finish, even if onResume has not yet set the flag.
        shouldFinish = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.WebProxyActivity");
        super.onResume();
        helper.onRestart(this);
        // Finish when coming back from the opened URL
        if (shouldFinish) {
            // Example: launch, resume (flag set), pause as the browser opens, resume on return,
            // and the activity finishes here.
            finish();
        } else {
            shouldFinish = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        helper.onSaveState(this, outState);
        // Written after the helper state, under the key read back in onCreate.
        outState.putBoolean("should_finish", shouldFinish);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.WebProxyActivity");
        super.onStart();
        // Runs after super.onStart, so the helper is attached each time the activity becomes
        // visible.
        helper.onAttach(this);
    }

    @Override
    protected void onStop() {
        helper.onLowMemory(this);
        super.onStop();
    }

}
