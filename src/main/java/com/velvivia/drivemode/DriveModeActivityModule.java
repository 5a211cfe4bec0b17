/*
 * Dagger 1 module for an activity's object graph. It lists the activities and views whose members
 * may be injected, publishes the ForActivity-qualified Context as the plain Context, and supplies
 * a single status-bar OverlayDrawer built from the WindowManager. complete = false lets it rely on
 * bindings that other modules in the same graph must supply, here WindowManager and the
 * ForActivity Context. library = true lets its bindings go unused without failing validation.
 * DriveModeActivityModule$$ModuleAdapter repeats these annotations as strings and flags and calls
 * the two provider methods.
 */
package com.velvivia.drivemode;

import android.content.Context;
import android.view.WindowManager;

import com.velvivia.android.dagger.annotation.ForActivity;
import com.velvivia.drivemode.app.ui.ApplicationLauncherActivity;
import com.velvivia.drivemode.contact.ui.ContactsActivity;
import com.velvivia.drivemode.contact.ui.DirectCallActivity;
import com.velvivia.drivemode.contact.ui.OutgoingMessageActivity;
import com.velvivia.drivemode.home.ui.AnimatedPermissionRequestActivity;
import com.velvivia.drivemode.home.ui.AppShortcutProxyActivity;
import com.velvivia.drivemode.home.ui.CustomTabsActivity;
import com.velvivia.drivemode.home.ui.DismissKeyguardProxyActivity;
import com.velvivia.drivemode.home.ui.GooglePlayProxyActivity;
import com.velvivia.drivemode.home.ui.GooglePlayWithRibbonActivity;
import com.velvivia.drivemode.home.ui.HelperContentActivity;
import com.velvivia.drivemode.home.ui.HomeProxyActivity;
import com.velvivia.drivemode.home.ui.IntercomProxyActivity;
import com.velvivia.drivemode.home.ui.InviteChooserProxyActivity;
import com.velvivia.drivemode.home.ui.MailProxyActivity;
import com.velvivia.drivemode.home.ui.MainActivity;
import com.velvivia.drivemode.home.ui.NewFeatureActivity;
import com.velvivia.drivemode.home.ui.PermissionProxyActivity;
import com.velvivia.drivemode.home.ui.PermissionRequestActivity;
import com.velvivia.drivemode.home.ui.StartUpActivity;
import com.velvivia.drivemode.home.ui.UserProfileActivity;
import com.velvivia.drivemode.home.ui.GarageActivity;
import com.velvivia.drivemode.home.ui.DrivingProfileActivity;
import com.velvivia.drivemode.home.ui.WebProxyActivity;
import com.velvivia.drivemode.location.ui.DirectNavigationActivity;
import com.velvivia.drivemode.location.ui.NavigationActivity;
import com.velvivia.drivemode.miniapp.ui.MiniAppActivity;
import com.velvivia.drivemode.music.ui.PlayersActivity;
import com.velvivia.drivemode.music.ui.PlaylistActivity;
import com.velvivia.drivemode.overlay2.framework.drawer.OverlayDrawer;
import com.velvivia.drivemode.overlay2.framework.ui.KeyboardShortcutHelperActivity;
import com.velvivia.drivemode.pref.ui.AboutActivity;
import com.velvivia.drivemode.pref.ui.SettingActivity;
import com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity;
import com.velvivia.drivemode.pref.ui.WebViewActivity;
import com.velvivia.drivemode.suggestion.ui.ChurnPredictionFeedbackActivity;
import com.velvivia.drivemode.suggestion.ui.InAppNotificationActivity;
import com.velvivia.drivemode.tripsharing.TripShareActivity;
import com.velvivia.drivemode.tutorial.ui.widget.TutorialSnackbarView;
import com.dravero.presenters.dagger1.ActivityModuleForMortar;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The injects list and the adapter's INJECTS array must name the same classes. A class left out of
 * both cannot have its members injected from a graph built with this module.
 */
@dagger.Module(
        complete = false,
        library = true,
        injects = {
                NavigationActivity.class,
                ContactsActivity.class,
                DirectCallActivity.class,
                DirectNavigationActivity.class,
                PlayersActivity.class,
                ApplicationLauncherActivity.class,
                MainActivity.class,
                HomeProxyActivity.class,
                SettingActivity.class,
                OutgoingMessageActivity.class,
                StartUpActivity.class,
                InAppNotificationActivity.class,
                UserProfileActivity.class,
                GarageActivity.class,
                DrivingProfileActivity.class,
                PermissionRequestActivity.class,
                NewFeatureActivity.class,
                PlaylistActivity.class,
                AppShortcutProxyActivity.class,
                KeyboardShortcutHelperActivity.class,
                HelperContentActivity.class,
                AboutActivity.class,
                WebViewActivity.class,
                GooglePlayProxyActivity.class,
                GooglePlayWithRibbonActivity.class,
                InviteChooserProxyActivity.class,
                WebProxyActivity.class,
                CustomTabsActivity.class,
                MailProxyActivity.class,
                MiniAppActivity.class,
                PermissionProxyActivity.class,
                ShortcutIntentHandlerActivity.class,
                ActivityModuleForMortar.class,
                TutorialSnackbarView.class,
                ChurnPredictionFeedbackActivity.class,
                TripShareActivity.class,
                IntercomProxyActivity.class,
                DismissKeyguardProxyActivity.class,
                AnimatedPermissionRequestActivity.class,
        }
)
public class DriveModeActivityModule {

    // Binds the unqualified Context to the activity-qualified one, so classes in this graph that
    // ask for a plain Context receive the same object as those asking for the ForActivity Context.
    @Provides
    Context provideContext(@ForActivity Context activityContext) {
        return activityContext;
    }

    // @Singleton makes the graph build the drawer once and return that instance for every
    // ForStatusBar request in this graph. The qualifier keeps this binding apart from an
    // unqualified OverlayDrawer key.
    @Provides
    @OverlayDrawer.ForStatusBar
    @Singleton
    OverlayDrawer provideOverlayDrawerForStatusBar(WindowManager manager) {
        // The WindowManager comes from another module in the graph, since this module declares no
        // provider for it.
        return new OverlayDrawer(manager, 296);
    }

}
