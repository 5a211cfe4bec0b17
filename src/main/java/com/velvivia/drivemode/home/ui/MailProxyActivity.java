/*
 * Opens a mail app through an ACTION_SENDTO mailto URI built from three extras, then finishes
 * itself when the user returns. The mail app is launched only on first creation, and a recreated
 * activity restores shouldFinish instead. The same resume and pause flag cycle as the invite proxy
 * decides when to finish. ContentActivityHelper is called from every lifecycle hook and from
 * finish.
 */
package com.velvivia.drivemode.home.ui;

import android.content.ActivityNotFoundException;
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

import timber.log.Timber;

public class MailProxyActivity extends DaggerActivity {

    private static final String EXTRA_MAIL_MAILTO_URI = "extra_mail_mailto_uri";
    private static final String EXTRA_MAIL_SUBJECT_URI = "extra_mail_subject_uri";
    private static final String EXTRA_MAIL_BODY_URI = "extra_mail_body_uri";

    /**
     * The subject and body are stored raw, and launchMailto encodes them.
     */
    public static Intent createIntent(final Context context, String mailtoUri, String subjectUri, String body) {
        Intent intent = new Intent(context, MailProxyActivity.class);
        intent.putExtra(EXTRA_MAIL_MAILTO_URI, mailtoUri);
        intent.putExtra(EXTRA_MAIL_SUBJECT_URI, subjectUri);
        intent.putExtra(EXTRA_MAIL_BODY_URI, body);
        return intent;
    }

    @Inject
    ContentActivityHelper contentActivityHelper;

    /**
     * False until the first onResume, and after any pause the next onResume finishes the activity.
     */
    private boolean shouldFinish;

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(new ActivityModule(this), new DriveModeActivityModule());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.MailProxyActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.observeEvents(this, savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A recreated activity skips this, so it does not start a second mail intent.
        if (savedInstanceState == null) {
            launchMailto(extras.getString(EXTRA_MAIL_MAILTO_URI), extras.getString(EXTRA_MAIL_SUBJECT_URI), extras.getString(EXTRA_MAIL_BODY_URI));
        }

        // Restore the finish flag after the activity was recreated.
        if (savedInstanceState != null) {
            shouldFinish = savedInstanceState.getBoolean("should_finish");
        }
    }

    private void launchMailto(String mailtoUri, String subjectUri, String bodyUri) {
        // Only the subject and body go through Uri.encode, and mailtoUri is used as given.
        // Example: mailtoUri "mailto:", subject "Hi there" and body "Ok" give
        // mailto:?subject=Hi%20there&body=Ok.
        Uri uri = Uri.parse(mailtoUri + "?subject=" + Uri.encode(subjectUri)
                + "&body=" + Uri.encode(bodyUri));
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
            finish();
        }

    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.MailProxyActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.MailProxyActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
        // A restored true flag makes a recreated activity finish on its first resume.
        if (shouldFinish) {
            finish();
        } else {
            // Finish on the next resume.
            shouldFinish = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
        // Persisted so the flag survives recreation.
        outState.putBoolean("should_finish", shouldFinish);
    }

    @Override
    protected void onPause() {
        // Arms the finish for the next onResume, so coming back from the mail app closes this
        // proxy.
        shouldFinish = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        contentActivityHelper.closeMenu(this);
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

}
