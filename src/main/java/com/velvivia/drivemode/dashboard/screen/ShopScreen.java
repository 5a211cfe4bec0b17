/*
 * Defines the shop as a Flow path with its layout and module, and the presenter that the shop view
 * and both page presenters share. The path carries no state, so parceling writes nothing and a
 * restored path is the same as a fresh one. The presenter subscribes to point balances when a view
 * loads, keeps the latest figures and clears its subscriptions when the view drops. Pages call
 * isSelected and showItem on it. selectItem applies an item, while purchase buys one, shows
 * progress, and on success reopens the bought item and refreshes balances.
 */
package com.velvivia.drivemode.dashboard.screen;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.dashboard.entity.ShopItem;
import com.velvivia.drivemode.dashboard.model.ShopItemManager;
import com.velvivia.drivemode.dashboard.view.ShopView;
import com.velvivia.drivemode.dashboard.view.WallpaperShopView;
import com.velvivia.drivemode.dashboard.view.WidgetShopView;
import com.velvivia.drivemode.point.entity.Balances;
import com.velvivia.drivemode.point.model.PointManager;
import com.dravero.presenters.mortar.screen.Screen;
import com.squareup.picasso.Picasso;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

/**
 * The shop: wallpapers and widgets to buy with points, or to apply once owned.
 */
public class ShopScreen extends Path implements Parcelable, Screen {

    /**
     * Rebuilds a path from a parcel; nothing is written, so the result equals a fresh path.
     */
    public static final Creator<ShopScreen> CREATOR = new Creator<ShopScreen>() {
        @Override
        public ShopScreen createFromParcel(Parcel source) {
            return new ShopScreen(source);
        }

        @Override
        public ShopScreen[] newArray(int size) {
            return new ShopScreen[size];
        }
    };

    public ShopScreen() {
    }

    protected ShopScreen(Parcel in) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_shop;
    }

    @Override
    public Class<?> getModuleClass() {
        // The module's injects list covers ShopView and both page views.
        return Module.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, because the path has no fields; the Parcel constructor reads nothing to
     * match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * complete = false lets the graph accept dependencies that this module, which has no provides
     * methods, cannot satisfy itself.
     */
    @dagger.Module(complete = false, injects = {
            ShopView.class,
            WallpaperShopView.class,
            WidgetShopView.class
    })
    public class Module {
    }

    /**
     * One per shop screen: the shop view and both pages share it.
     */
    @Singleton
    public static class Presenter extends ViewPresenter<ShopView> {

        private final Activity activity;
        private final FeedbackManager feedbackManager;
        private final AnalyticsManager analyticsManager;
        private final Picasso imageLoader;
        private final ShopItemManager shopItemManager;
        private final PointManager pointManager;

        /**
         * Holds every subscription made while a view is attached. dropView calls clear rather than
         * dispose, which keeps the container usable when a view is taken again and onLoad
         * subscribes anew.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        /**
         * Each of the four fields is zero until the first balances arrive, so a showItem call
         * before then passes a zero balance rather than null.
         */
        private Balances currentBalances = new Balances(0L, 0L, 0L, 0L);

        @Inject
        public Presenter(Activity activity, FeedbackManager feedbackManager, AnalyticsManager analyticsManager,
                         Picasso imageLoader, ShopItemManager shopItemManager, PointManager pointManager) {
            this.activity = activity;
            this.feedbackManager = feedbackManager;
            this.analyticsManager = analyticsManager;
            this.imageLoader = imageLoader;
            this.shopItemManager = shopItemManager;
            this.pointManager = pointManager;
        }

        public Activity getActivity() {
            return activity;
        }

        public FeedbackManager getFeedbackManager() {
            return feedbackManager;
        }

        public AnalyticsManager getAnalyticsManager() {
            return analyticsManager;
        }

        public Picasso getImageLoader() {
            return imageLoader;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Balances are stored even without a view, so a later showItem uses the latest
            // figures; the view's counter shows only the total.
            disposables.add(pointManager.getBalances()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(balances -> {
                        currentBalances = balances;
                        if (hasView()) {
                            getView().setCurrentBalance(balances.getTotal());
                        }
                    }, RxActions.errorHandler()));
            // Requests a refresh and ignores its completion; the balances shown come only from the
            // getBalances subscription above.
            disposables.add(pointManager.updateBalances()
                    .subscribe(() -> {
                    }, RxActions.errorHandler()));
        }

        @Override
        public void dropView(ShopView view) {
            // Disposes the load-time subscriptions and any pending purchase, so their callbacks
            // stop once the view is gone.
            disposables.clear();
            super.dropView(view);
        }

        /**
         * Opens the item's detail dialog.
         */
        public void showItem(ShopItem item) {
            if (hasView()) {
                getView().showItem(item, currentBalances);
            }
        }

        /**
         * Whether the item is the widget or the wallpaper in use.
         */
        public boolean isSelected(ShopItem item) {
            // Product types are compared as strings. widget checks the current widget's value and
            // background checks the current wallpaper's id; any other string is never selected.
            switch (item.getProductType()) {
                case "widget":
                    return shopItemManager.currentWidget().getValue().equals(item.getId());
                case "background":
                    return shopItemManager.currentWallpaper().getId().equals(item.getId());
                default:
                    return false;
            }
        }

        /**
         * Applies an owned item: it becomes the widget or the wallpaper in use.
         */
        public void selectItem(ShopItem item) {
            shopItemManager.applyItem(item);
        }

        /**
         * Buys a locked item with points; the dialog then shows it as owned.
         */
        public void purchase(ShopItem item) {
            // With no view, nothing starts, so progress is never shown without a view to hide it.
            if (!hasView()) {
                return;
            }
            getView().showProgress();
            disposables.add(shopItemManager.buy(item)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bought -> {
                        if (hasView()) {
                            getView().hideProgress();
                            getView().onBuySuccess();
                            // Reopens the dialog with the item returned by the buy call, still
                            // paired with currentBalances from before the refresh below.
                            showItem(bought);
                        }
                        // The refresh runs even if the view is gone. It is added to disposables,
                        // so a later dropView cancels it.
                        disposables.add(pointManager.updateBalances()
                                .subscribe(() -> {
                                }, RxActions.errorHandler()));
                    }, throwable -> {
                        // On failure only the progress is hidden and the error shown; balances are
                        // not refreshed.
                        if (hasView()) {
                            getView().hideProgress();
                            getView().onBuyError();
                        }
                    }));
        }

        /**
         * Goes back in the flow; with nothing to go back to, the activity closes.
         */
        public void goBack() {
            // Flow's goBack returns false when the history has nothing to pop, and only then does
            // the activity finish. With no view, neither happens.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
