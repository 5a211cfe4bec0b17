/*
 * Asks BranchManager for an invite link and wraps it in an Android share chooser whose per-app
 * entries carry either mail-style or messenger-style text. It starts that chooser and logs the
 * invite under the caller's FROM name. The activity then waits behind the chooser and finishes
 * itself when the user comes back, using shouldFinish across onResume, onPause and saved state.
 * ContentActivityHelper is called from each lifecycle hook and from finish.
 */
package com.velvivia.drivemode.home.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.ToastUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class InviteChooserProxyActivity extends DaggerActivity {

    /**
     * Each constant carries a footer URL, and createIntent stores both that URL and the constant's
     * name as intent extras.
     */
    public enum FROM {
        DEFAULT("www.app-site.example"),
        INVITE("www.app-site.example/invite"),
        REWARD_MILES_POPUP("www.app-site.example/invite"),
        INVITE_DRAWER_MENU("www.app-site.example/install"),
        INVITE_PARROT("www.app-site.example/parrot"),
        ;

        private String footerUrl;

        FROM(String footerUrl) {
            this.footerUrl = footerUrl;
        }

        public String getFooterUrl() {
            return footerUrl;
        }
    }

    private static final String EXTRA_INVITE_CHOOSER_FROM_ID = "extra_invite_chooser_footer_id";

    private static final String EXTRA_INVITE_FROM_ID = "extra_invite_from_id";


    public static Intent createIntent(final Context context, FROM from) {
        Intent intent = new Intent(context, InviteChooserProxyActivity.class)
                .putExtra(EXTRA_INVITE_CHOOSER_FROM_ID, from.getFooterUrl())
                .putExtra(EXTRA_INVITE_FROM_ID, from.name());
        return intent;
    }

    @Inject
    ContentActivityHelper contentActivityHelper;

    @Inject
    DrivemodeConfig drivemodeConfig;

    @Inject
    BranchManager branchManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Becomes true on the first onResume and on every onPause, and the next onResume that finds it
     * true finishes the activity. Example: create, then resume (false becomes true), then the
     * chooser covers it and onPause runs, then the user returns and onResume sees true and calls
     * finish.
     */
    private boolean shouldFinish;

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(new ActivityModule(this), new DriveModeActivityModule());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.InviteChooserProxyActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.observeEvents(this, savedInstanceState);
        // The FROM name goes unchanged to both the link request and analytics. It is null if the
        // intent lacks the extra.
        String from = getIntent().getStringExtra(EXTRA_INVITE_FROM_ID);
        branchManager.createInviteLink(from, (url, error) -> {
            // A null, empty or blank link shows an error toast and finishes without showing any
            // chooser.
            if (StringUtils.isBlank(url)) {
                ToastUtils.show(this, R.string.toast_invite_error_message, Toast.LENGTH_SHORT);
                finish();
            } else {
                startActivity(buildShareIntent(url));
                // Restore the finish flag after the activity was recreated.
                if (savedInstanceState != null) {
                    shouldFinish = savedInstanceState.getBoolean("should_finish");
                }
            }
        });
        // Logged on every onCreate, recreation included, whatever the link request later returns.
        analyticsManager.logInvite(from);
    }

    private Intent buildShareIntent(String url) {
        // String.replace swaps every occurrence of the short-link prefix for the site's /f/ prefix
        // and keeps the rest of the path. A link without that prefix passes through unchanged.
        String toBeReplaced = url.replace("https://bnc.lt/", "https://app-site.example/f/");
        final String body = Phrase.from(this, R.string.invite_message_body_text_for_mail).put("url", toBeReplaced).format().toString();
        final Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_message_subject))
                .putExtra(Intent.EXTRA_TEXT, body)
                ;
        final PackageManager packageManager = getPackageManager();
        // The chooser wraps a copy made before the loop below changes intent, so its default
        // target stays the plain send intent with the mail body.
        final Intent chooser = Intent.createChooser(new Intent(intent), getString(R.string.home_invite_app_chooser_dialog_title));
        // Queried before the loop sets any component or package, so it lists every activity that
        // accepts a text/plain send. An empty result leaves the chooser with no extra entries.
        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0);
        final List<LabeledIntent> labeledIntents = new ArrayList<>();
        for (int i = 0; i < resolveInfos.size(); ++i) {
            final ResolveInfo resolveInfo = resolveInfos.get(i);
            final String packageName = resolveInfo.activityInfo.packageName;
            // The one intent object is retargeted for each app before it is wrapped, overwriting
            // the previous app's component, package and text.
            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            intent.setPackage(packageName);
            // Package names containing the Android email or Gmail identifiers get the mail body,
            // and every other app gets the messenger text with the same URL.
            if (packageName.contains("android.email") || packageName.contains("com.google.android.gm")) {
                intent.putExtra(Intent.EXTRA_TEXT, body);
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, Phrase.from(this, R.string.invite_message_body_text_for_messengers).put("url", toBeReplaced).format().toString());
            }
            labeledIntents.add(new LabeledIntent(intent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
        }
        final LabeledIntent[] extraIntents = labeledIntents.toArray(new LabeledIntent[labeledIntents.size()]);
        // The labeled per-app entries are shown in the chooser alongside its own targets.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        return chooser;
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.InviteChooserProxyActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.InviteChooserProxyActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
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
        // Saved under should_finish so the flag survives recreation, and onCreate reads the same
        // key.
        outState.putBoolean("should_finish", shouldFinish);
    }

    @Override
    protected void onPause() {
        // Leaving for the chooser arms the finish for the next return, even if onResume has not
        // run yet.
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
