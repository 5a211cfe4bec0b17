/*
 * A singleton that holds which dashboard banner should show. setBannerType pushes a value into a
 * BehaviorSubject that starts at NONE, and observeBannerType hands out a read-only stream of it.
 * New subscribers first get the latest value, then every later one.
 */
package com.velvivia.drivemode.home.model;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class HomeNotificationManager {
    private CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public HomeNotificationManager() {
        reset();
    }

    public void reset() {
        DashboardBannerType bannerType = DashboardBannerType.NONE;
    }

    /**
     * Field initializers run before the constructor body, so the subject already exists when the
     * constructor runs. A subscriber that joins after setBannerType(WALLPAPER_CAMPAIGN) gets
     * WALLPAPER_CAMPAIGN at once instead of waiting.
     */
    private Subject<DashboardBannerType> bannerSubject = BehaviorSubject.createDefault(DashboardBannerType.NONE);

    public void setBannerType(DashboardBannerType bannerType) {
        bannerSubject.onNext(bannerType);
    }

    public Observable<DashboardBannerType> observeBannerType() {
        // hide() stops callers from casting the stream back to a Subject and pushing values
        // themselves.
        return bannerSubject.hide();
    }

    /**
     * Each constant carries a lowercase string in value, the same text given to its constructor.
     */
    public enum DashboardBannerType {
        // No banner is displayed.
        NONE("none"),
        // User is displayed the wallpaper campaign notification.
        WALLPAPER_CAMPAIGN("wallpaper_campaign"),
        GAMIFICATION_REMOVAL_NOTIFICATION("gamification_removal_notification");

        public String value;

        DashboardBannerType(String value) {
            this.value = value;
        }
    }
}
