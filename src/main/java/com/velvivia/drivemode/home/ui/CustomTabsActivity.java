/*
 * Opens a URL in a custom tab and closes itself once the user comes back. createIntent and
 * createStyledIntent put the URL, an optional toolbar color resource and an optional close-icon
 * resource into extras, and onCreate reads them to build the tab. The shouldFinish flag links the
 * lifecycle callbacks: onPause sets it and onResume finishes when it is set. The flag is saved and
 * restored across recreation so that a recreated activity does not launch the tab again. Each
 * lifecycle step also forwards to the shared ContentActivityHelper.
 */
package com.velvivia.drivemode.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;

import com.velvivia.android.dagger.ActivityModule;
import com.velvivia.android.dagger.activity.DaggerActivity;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CustomTabsActivity extends DaggerActivity {

    @Inject ContentActivityHelper contentActivityHelper;
    /**
     * Becomes true at the first pause, which happens when the launched tab covers this activity.
     * The next resume then finishes the activity.
     */
    private boolean shouldFinish;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, CustomTabsActivity.class);
        intent.putExtra("url_id", url);
        return intent;
    }

    /**
     * toolbarColor and closeIcon are resource ids, not a color value or a bitmap. onCreate
     * resolves the color through getColor and decodes the icon from resources.
     */
    public static Intent createStyledIntent(Context context, String url, int toolbarColor, int closeIcon) {
        Intent intent = createIntent(context, url);
        intent.putExtra("toolbar_color", toolbarColor);
        intent.putExtra("close_icon", closeIcon);
        return intent;
    }

    @Override
    public void finish() {
        // The helper is called before the activity finishes, and its transition is applied after
        // super.finish.
        contentActivityHelper.closeMenu(this);
        super.finish();
        contentActivityHelper.applyTransition(this);
    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(new ActivityModule(this),
                new DriveModeActivityModule());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.home.ui.CustomTabsActivity");
        super.onCreate(savedInstanceState);
        contentActivityHelper.observeEvents(this, savedInstanceState);
        // On recreation only the flag is restored and the method returns early, so the URL is
        // opened only on first creation.
        if (savedInstanceState != null) {
            shouldFinish = savedInstanceState.getBoolean("should_finish");
            return;
        }
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url_id");
        // Without these extras the toolbar uses custom_tab_blue and closeIcon becomes 0. A value
        // of 0 skips the custom close button, because 0 is never a valid resource id.
        int toolbarColor = extras.getInt("toolbar_color", R.color.custom_tab_blue);
        int closeIcon = extras.getInt("close_icon", 0);

        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        intentBuilder.setToolbarColor(getResources().getColor(toolbarColor));
        if (closeIcon != 0) {
            Bitmap closeBitmap = BitmapFactory.decodeResource(getResources(), closeIcon);
            intentBuilder.setCloseButtonIcon(closeBitmap);
        }
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        customTabsIntent.launchUrl(this, Uri.parse(url));
    }

    @Override
    protected void onDestroy() {
        contentActivityHelper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Typical sequence: onCreate launches the tab and the first onResume sees false and stays.
        // The tab then covers the activity and this sets the flag to true. When the user closes
        // the tab, the next onResume finishes.
        shouldFinish = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.home.ui.CustomTabsActivity");
        super.onResume();
        contentActivityHelper.onRestart(this);
        if (shouldFinish) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        contentActivityHelper.onSaveState(this, outState);
        outState.putBoolean("should_finish", shouldFinish);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.home.ui.CustomTabsActivity");
        super.onStart();
        contentActivityHelper.onAttach(this);
    }

    @Override
    protected void onStop() {
        contentActivityHelper.onLowMemory(this);
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The helper's onDestroy is reached only when the user leaves after the activity has
        // already paused once.
        if (shouldFinish) {
            contentActivityHelper.onDestroy(this);
        }
    }
}
