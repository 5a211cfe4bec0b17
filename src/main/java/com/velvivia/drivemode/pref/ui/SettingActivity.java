package com.velvivia.drivemode.pref.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ClassUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.ContentActivityHelper;
import com.velvivia.drivemode.commons.ui.MortarActivity;
import com.velvivia.drivemode.pref.ui.screen.PaymentScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingAddApplicationScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingAddFavoriteContactScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingConfigureCardsScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingHomeScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingLabsScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingSearchPlacesScreen;
import com.google.firebase.perf.metrics.AppStartTrace;

import flow.Flow;
import flow.History;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Hosts the settings screens, starting on SettingHomeScreen. It can open straight onto a
 * sub-screen named in the launching intent.
 */
public class SettingActivity extends MortarActivity {

    @Inject
    ContentActivityHelper helper;

    /**
     * Set while the system permission dialog is up, so the pause it causes does not finish the
     * activity.
     */
    private boolean requestingPermission;

    private boolean withHistory;
    private RequestedSub requestedSub;

    /**
     * Where the settings were opened from.
     */
    public enum From {
        APPLICATION_MENU,
        CONTACTS,
        GLOBAL_NAV,
        LOCATION_SHARE,
        MESSAGES,
        NAVIGATION,
        STARTUP,
        TIPS_NOTIFICATION
    }

    /**
     * A sub-screen to open instead of the settings home; each opens the screen of its name.
     */
    public enum RequestedSub {
        ADD_APPLICATION_SCREEN,
        ADD_CONTACTS_SCREEN,
        CONFIGURE_CARDS_SCREEN,
        LABS_SCREEN,
        PAYMENT_SCREEN,
        SEARCH_PLACES_SCREEN
    }

    public static Intent createIntent(Context context, From from) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * useBackSwipeAction is stored as "with_history": when true the sub-screen is pushed on top of
     * the settings home, so Back returns there; otherwise it replaces the home.
     */
    public static Intent createIntent(Context context, From from, RequestedSub requestedSub, boolean useBackSwipeAction) {
        Intent intent = createIntent(context, from);
        intent.putExtra("requested_sub", requestedSub);
        intent.putExtra("with_history", useBackSwipeAction);
        return intent;
    }

    /**
     * The screen class is built with its no-argument constructor.
     */
    private void startScreen(Class<?> screenClass) {
        Object screen = ClassUtils.newInstance(screenClass, null, null);
        if (withHistory) {
            Flow.get(this).set(screen);
        } else {
            History.Builder builder = History.emptyBuilder();
            builder.push(screen);
            Flow.get(this).setHistory(builder.build(), Flow.Direction.REPLACE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected Class<? extends Path> getInitialPath() {
        return SettingHomeScreen.class;
    }

    public void setRequestingPermission(boolean requestingPermission) {
        this.requestingPermission = requestingPermission;
    }

    /**
     * The menu is closed before finishing and the transition is applied after it.
     */
    @Override
    public void finish() {
        helper.closeMenu(this);
        super.finish();
        helper.applyTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.velvivia.drivemode.pref.ui.SettingActivity");
        super.onCreate(savedInstanceState);

        // Extras are read only on a fresh start; a recreated activity keeps its restored history.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            requestedSub = (RequestedSub) intent.getSerializableExtra("requested_sub");
            withHistory = intent.getBooleanExtra("with_history", false);
        }
        helper.observeEvents(this, savedInstanceState);
        if (requestedSub != null) {
            switch (requestedSub) {
                case ADD_APPLICATION_SCREEN:
                    startScreen(SettingAddApplicationScreen.class);
                    break;
                case ADD_CONTACTS_SCREEN:
                    startScreen(SettingAddFavoriteContactScreen.class);
                    break;
                case CONFIGURE_CARDS_SCREEN:
                    startScreen(SettingConfigureCardsScreen.class);
                    break;
                case LABS_SCREEN:
                    startScreen(SettingLabsScreen.class);
                    break;
                case PAYMENT_SCREEN:
                    startScreen(PaymentScreen.class);
                    break;
                case SEARCH_PLACES_SCREEN:
                    startScreen(SettingSearchPlacesScreen.class);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        helper.unsubscribe(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (!requestingPermission) {
            helper.finishIfScreenOn(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.velvivia.drivemode.pref.ui.SettingActivity");
        super.onResume();
        helper.onRestart(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        helper.onSaveState(this, outState);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.velvivia.drivemode.pref.ui.SettingActivity");
        super.onStart();
        helper.onAttach(this);
    }

    @Override
    protected void onStop() {
        helper.onLowMemory(this);
        super.onStop();
    }
}
