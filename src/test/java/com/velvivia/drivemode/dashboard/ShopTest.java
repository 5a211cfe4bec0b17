/*
 * Drives the garage's shop screen against a local server replacement that is started once for the
 * class and that the app is pointed at. Each test signs the device up through the account
 * authenticator and opens GarageActivity on the shop sub-screen. It then polls the wallpaper and
 * widget grids until their adapters hold the expected number of server items. The first test
 * checks which items are locked, applies an owned wallpaper, and confirms that a locked one is
 * neither saved, selected nor sent as a purchase. The second gives the user reward miles, buys an
 * affordable widget, and follows the progress dialog and the balance. The third checks that the
 * progress dialog survives detaching and reattaching the shop view.
 */
package com.velvivia.drivemode.dashboard;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.SyncResult;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.android.commons.DrivemodeExtensionKt;
import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.AppEntries;
import com.velvivia.drivemode.account.authenticator.DMAccountAuthenticator;
import com.velvivia.drivemode.account.entity.DMAccount;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.account.model.DMAccountManager;
import com.velvivia.drivemode.dashboard.adapter.ShopItemAdapter;
import com.velvivia.drivemode.dashboard.entity.ShopItem;
import com.velvivia.drivemode.dashboard.screen.ShopScreen;
import com.velvivia.drivemode.dashboard.view.ShopView;
import com.velvivia.drivemode.home.ui.GarageActivity;
import com.velvivia.drivemode.reward.entity.RewardMiles;
import com.velvivia.drivemode.reward.entity.RewardType;
import com.velvivia.drivemode.reward.model.RewardMilesManager;
import com.velvivia.drivemode.reward.model.RewardMilesSyncManager;
import com.dravero.datasource.dashboard.entity.Wallpaper;
import com.dravero.datasource.pref.model.dashboard.WidgetConfig;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import flow.Flow;
import replacement.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The garage's shop, opened as GarageActivity opens it, lists the server's catalogue; the free white
 * wallpaper applies, a locked one does not; a widget the user has the points for is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * One server for the whole class, started before the first test and shut down after the last.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /** The grid's adapter once it lists this many items (they come from the server). */
    private static List<ShopItem> waitForItems(Activity activity, int gridId, int count) {
        // Items come from the server asynchronously, so this polls until the splash-wait deadline,
        // idling between tries. A match returns at once; otherwise the loop ends and the method
        // fails with the count last seen.
        long end = System.currentTimeMillis() + LauncherSupport.SPLASH_WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            LauncherSupport.idle();
            RecyclerView grid = activity.findViewById(gridId);
            // The exact count is required, so a grid that is still filling keeps the loop waiting.
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == count) {
                return ((ShopItemAdapter) grid.getAdapter()).getShopItems();
            }
            LauncherSupport.pause();
        }
        RecyclerView grid = activity.findViewById(gridId);
        // Reports none when the grid or its adapter never appeared, which tells a missing screen
        // apart from a wrong count.
        throw new AssertionError("the grid did not list " + count + " items but "
                + (grid == null || grid.getAdapter() == null ? "none" : grid.getAdapter().getItemCount()));
    }

    private static List<String> ids(List<ShopItem> items) {
        List<String> ids = new ArrayList<>();
        for (ShopItem item : items) {
            // Locked items get a suffix, so one string list states both identity and lock state,
            // e.g. dusk_background (locked).
            ids.add(item.getId() + (item.isUnlocked() ? "" : " (locked)"));
        }
        return ids;
    }

    /** The device signs up with the server as the app does, and grants what onboarding asks for. */
    private static void signUp(Application app) {
        // The authenticator runs on an io thread and blockingGet waits for it, so the account
        // exists before the shop opens.
        Single.fromCallable(() -> new DMAccountAuthenticator(app).addAccount(null,
                "com.dravero.android.account.DMAccountType", "DmAuthToken", null, null))
                .subscribeOn(Schedulers.io()).blockingGet();
        LauncherSupport.grantAll(app);
    }

    private static Activity openShop(Application app) {
        Activity garage = Robolectric.buildActivity(GarageActivity.class, GarageActivity.createIntentWithSub(
                app, GarageActivity.RequestedSub.SHOP_SCREEN, false)).setup().get();
        LauncherSupport.idleMain();
        // Fails early if the garage did not land on the shop screen, before any grid is searched.
        assertTrue(Flow.get(garage).getHistory().top() instanceof ShopScreen);
        return garage;
    }

    private static TextView tapItem(Activity activity, int position) {
        // Shortcut for the wallpaper grid, which most taps in these tests use.
        return tapItem(activity, R.id.wallpaper_grid, position);
    }

    private static TextView tapItem(Activity activity, int gridId, int position) {
        RecyclerView grid = activity.findViewById(gridId);
        // The grid must already be laid out; otherwise findViewHolderForAdapterPosition returns
        // null and the click throws.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        LauncherSupport.idleMain();
        // Returns the dialog's positive button, so callers can check whether an action is offered
        // (visible) or not (gone).
        return activity.findViewById(R.id.positive_button);
    }

    @Test
    public void theShopListsTheCatalogueAppliesWhiteAndLeavesALockedWallpaperAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signUp(app);
        // the black wallpaper was chosen earlier
        WidgetConfig saved = WidgetConfig.Companion.create(RxSharedPreferences.create(
                com.velvivia.android.commons.utils.SharedPreferencesUtils.getDefaultSharedPreferences(app)));
        // Black is saved first, so a failed apply would still read black and the later check shows
        // a real change to white.
        saved.saveWallpaper(Wallpaper.Companion.getBlack());

        Activity garage = openShop(app);

        List<ShopItem> wallpapers = waitForItems(garage, R.id.wallpaper_grid, 2);
        // The server's order is kept: locked dusk at position 0 and owned white at position 1,
        // which is why position 1 is tapped below.
        assertEquals(Arrays.asList("dusk_background (locked)", "white_background"), ids(wallpapers));
        assertEquals(Arrays.asList("clock (locked)", "compass (locked)", "speedometer (locked)", "weather (locked)"),
                ids(waitForItems(garage, R.id.widget_grid, 4)));

        // white is owned: its dialog offers to set it, and setting it saves it
        TextView set = tapItem(garage, 1);
        assertEquals(View.VISIBLE, set.getVisibility());
        set.performClick();
        LauncherSupport.idleMain();
        // The argument is the fallback for when nothing is saved; here white must have replaced
        // the saved black.
        assertEquals("white_background", saved.savedWallpaper(Wallpaper.Companion.getBlack()).getId());

        // dusk costs 250 points and the user has none: the dialog offers no action, and applying it
        // changes nothing
        ShopItem dusk = wallpapers.get(0);
        // GONE means the dialog offers no action for a locked item the user cannot afford.
        assertEquals(View.GONE, tapItem(garage, 0).getVisibility());
        ShopView shop = DrivemodeExtensionKt.findChildrenByType(garage.getWindow().getDecorView(), ShopView.class).get(0);
        // Calls the presenter directly, bypassing the dialog, to show that the presenter itself
        // leaves the locked item unselected and unsaved.
        shop.getPresenter().selectItem(dusk);
        LauncherSupport.idleMain();
        assertEquals("white_background", saved.savedWallpaper(Wallpaper.Companion.getBlack()).getId());
        assertFalse(shop.getPresenter().isSelected(dusk));
        RecordedRequest request;
        // Drains the server's recorded requests without waiting (timeout 0); none of them may be a
        // purchase call.
        while ((request = server.takeRequest(0)) != null) {
            assertFalse(request.getPath(), request.getPath().endsWith("/buy"));
        }
    }

    @Test
    public void aWidgetTheUserHasThePointsForIsBoughtBehindAProgressDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signUp(app);
        // the user signs up, and 100 reward miles earned on this device reach the server with the rewards sync
        Single.fromCallable(() -> {
            DMAccountManager accounts = AppEntries.get(DMAccountManager.class);
            DMAccount account = accounts.getCurrentAccount();
            account.setUser(new User(null, "Ana Silva", "ana@example.com"));
            accounts.updateAccount(account).blockingAwait();
            new RewardMilesManager(app).saveMiles(new RewardMiles(RewardType.INVITATION, 100));
            // The sync sends the saved 100 miles to the server, which then reports them as the
            // balance the shop shows.
            AppEntries.get(RewardMilesSyncManager.class).performSync(new SyncResult());
            return true;
        }).subscribeOn(Schedulers.io()).blockingGet();

        Activity garage = openShop(app);
        // The clock widget starts locked, so the purchase below has something to unlock.
        assertEquals("clock (locked)", ids(waitForItems(garage, R.id.widget_grid, 4)).get(0));
        TextView balance = garage.findViewById(R.id.current_balance);
        // The balance label fills in asynchronously; seeing 100 confirms that the synced miles
        // reached the shop.
        LauncherSupport.waitFor(() -> "100".contentEquals(balance.getText()));

        // the 100-point clock is affordable: buying it shows the progress dialog until the server answers
        TextView buy = tapItem(garage, R.id.widget_grid, 0);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        // Taken right after the click, before any idling, so the dialog is caught while the
        // purchase is still pending.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals(app.getString(R.string.shop_item_purchase_processing),
                ((TextView) progress.findViewById(R.id.loading_title)).getText().toString());

        LauncherSupport.waitFor(() -> !progress.isShowing());
        // The clock must appear without the locked suffix once the server has answered the
        // purchase.
        LauncherSupport.waitFor(() -> ids(waitForItems(garage, R.id.widget_grid, 4)).contains("clock"));
        // 100 points minus the 100-point clock leaves a balance of 0.
        LauncherSupport.waitFor(() -> "0".contentEquals(balance.getText()));
    }

    @Test
    public void theProgressDialogComesBackWhenTheShopIsAttachedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signUp(app);
        Activity garage = openShop(app);
        ShopView shop = DrivemodeExtensionKt.findChildrenByType(garage.getWindow().getDecorView(), ShopView.class).get(0);
        // The progress dialog is shown first; then the view is removed from and added back to the
        // same parent.
        shop.showProgress();
        ViewGroup parent = (ViewGroup) shop.getParent();
        parent.removeView(shop);
        parent.addView(shop);
        LauncherSupport.idleMain();

        // The latest dialog must be showing after the reattach, not left dismissed by the detach.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
