/*
 * Opens GarageActivity and DrivingProfileActivity through Robolectric on the running application.
 * The tests check which Flow screen is on top and what the profile views show. Two tests detach a
 * screen's view from its parent and attach it again, checking that it comes back without crashing
 * and in the same signed-out state. The profile is checked twice: signed out, with the login
 * button shown and the user fields hidden, and after an account is added, with the login button
 * hidden and the account's email shown.
 */
package com.velvivia.drivemode.home;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.dashboard.screen.CustomizationScreen;
import com.velvivia.drivemode.home.ui.DrivingProfileActivity;
import com.velvivia.drivemode.home.ui.GarageActivity;
import com.velvivia.drivemode.home.ui.screen.GarageScreen;
import com.velvivia.drivemode.home.ui.view.DrivingProfileView;
import com.velvivia.drivemode.home.ui.view.TripHistoryScreen;
import com.velvivia.drivemode.pref.ui.view.TripHistoryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import flow.Flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The garage and the driving profile as the host opens them by their manifest entries, on the
 * running application's graph.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingProfileTest {

    private static int visibility(Activity activity, int id) {
        // Throws a NullPointerException, not a value, when the id is absent from the activity's
        // layout.
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void theGarageShowsItsViewAndItsTripsOpenTheTripHistory() {
        // Built with no intent, so the garage opens on its default screen.
        GarageActivity garage = Robolectric.buildActivity(GarageActivity.class).setup().get();
        LauncherSupport.idleMain();
        assertTrue(Flow.get(garage).getHistory().top() instanceof GarageScreen);
        assertNotNull(garage.findViewById(R.id.garage_main_layout));

        // Tapping the trips row pushes the trip history screen onto Flow's history.
        garage.findViewById(R.id.trips_layout).performClick();
        LauncherSupport.idleMain();
        assertTrue(Flow.get(garage).getHistory().top() instanceof TripHistoryScreen);
    }

    @Test
    public void theTripHistoryShownAgainIsNoCrash() {
        GarageActivity garage = Robolectric.buildActivity(GarageActivity.class).setup().get();
        LauncherSupport.idleMain();
        garage.findViewById(R.id.trips_layout).performClick();
        LauncherSupport.idleMain();
        // Walks up from the list to the enclosing TripHistoryView, the view that is detached
        // below.
        View history = (View) garage.findViewById(R.id.trip_history_list).getParent();
        while (!(history instanceof TripHistoryView)) {
            history = (View) history.getParent();
        }
        ViewGroup parent = (ViewGroup) history.getParent();
        parent.removeView(history);
        // Removing and adding again runs the view's detach and attach paths a second time.
        parent.addView(history);
        LauncherSupport.idleMain();
        // The list must still be present after the reattach.
        assertNotNull(garage.findViewById(R.id.trip_history_list));
    }

    @Test
    public void signedOutTheProfileOffersTheSignInAndSignedInItShowsTheDriver() {
        DrivingProfileActivity signedOut = Robolectric.buildActivity(DrivingProfileActivity.class).setup().get();
        LauncherSupport.idleMain();
        assertEquals(View.VISIBLE, visibility(signedOut, R.id.login_button));
        assertEquals(View.GONE, visibility(signedOut, R.id.user_name));
        assertEquals(View.GONE, visibility(signedOut, R.id.user_email));

        Application app = RuntimeEnvironment.getApplication();
        // The account is added before the second activity is built, so that activity's setup sees
        // the signed-in state.
        LauncherSupport.addAccount(app);
        DrivingProfileActivity signedIn = Robolectric.buildActivity(DrivingProfileActivity.class).setup().get();
        LauncherSupport.idleMain();
        assertEquals(View.GONE, visibility(signedIn, R.id.login_button));
        assertEquals("driver@example.org", ((TextView) signedIn.findViewById(R.id.user_email)).getText().toString());
    }

    @Test
    public void theProfileOpensTheRequestedShopScreen() {
        Application app = RuntimeEnvironment.getApplication();
        DrivingProfileActivity profile = Robolectric.buildActivity(DrivingProfileActivity.class,
                DrivingProfileActivity.createIntent(app, DrivingProfileActivity.RequestedSub.SHOP_SCREEN)).setup().get();
        LauncherSupport.idleMain();
        assertTrue(Flow.get(profile).getHistory().top() instanceof CustomizationScreen);
    }

    @Test
    public void signedOutTheProfileOffersTheSignInAgainWhenItIsShownAgain() {
        DrivingProfileActivity signedOut = Robolectric.buildActivity(DrivingProfileActivity.class).setup().get();
        LauncherSupport.idleMain();
        View profile = signedOut.findViewById(R.id.login_button);
        // Walks up from the login button to the DrivingProfileView that holds it.
        while (!(profile instanceof DrivingProfileView)) {
            profile = (View) profile.getParent();
        }
        ViewGroup parent = (ViewGroup) profile.getParent();
        parent.removeView(profile);
        parent.addView(profile);
        LauncherSupport.idleMain();
        // Still signed out, the login button must show again after the reattach.
        assertEquals(View.VISIBLE, visibility(signedOut, R.id.login_button));
        parent.removeView(profile);
    }
}
