package com.velvivia.drivemode.referral.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvivia.drivemode.reward.entity.RewardMiles;

import org.json.JSONObject;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Invitations through Branch links: the session that reads the link the app was opened from, the
 * invite link, and the reward credits an invitation earns (one bucket per RewardMileItem, named
 * by its code). Branch is used only when the manifest names a Branch key; without one there is no
 * referral service: no link is made and no credit arrives.
 */
@Singleton
public class BranchManager {

    private static final String BRANCH_KEY = "io.branch.sdk.BranchKey";

    private static final String PREFS_NAME = "branch_rewards";

    private final Application application;

    private final Branch branch;

    private final SharedPreferences rewardedCredits;

    private final PublishSubject<RewardMiles.RewardMileItem> rewardMileItems = PublishSubject.create();

    @Inject
    public BranchManager(Application application) {
        this.application = application;
        this.branch = hasBranchKey(application) ? Branch.getAutoInstance(application) : null;
        this.rewardedCredits = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean hasBranchKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && !TextUtils.isEmpty(metaData.getString(BRANCH_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the Branch session of this activity, reading the link it was opened from.
     */
    public void initSession(Activity activity) {
        if (branch == null) {
            return;
        }
        branch.initSession((JSONObject params, BranchError error) -> {
            if (error != null) {
                Timber.w("branch session failed: %s", error.getMessage());
            } else {
                Timber.d("branch referring params: %s", params);
            }
        }, activity.getIntent().getData(), activity);
    }

    /**
     * The deep link the activity was opened from is read by the session.
     */
    public void handleDeepLink(Activity activity) {
        initSession(activity);
    }

    /**
     * The parameters of the link that brought the user, empty without one.
     */
    public JSONObject getReferringParams() {
        JSONObject params = branch == null ? null : branch.getLatestReferringParams();
        return params == null ? new JSONObject() : params;
    }

    /**
     * Makes the user's invite link; from names where the invitation was started.
     */
    public void createInviteLink(String from, Branch.BranchLinkCreateListener listener) {
        if (branch == null) {
            listener.onLinkCreate(null, new BranchError("No referral service is configured",
                    BranchError.ERR_BRANCH_KEY_INVALID));
            return;
        }
        LinkProperties properties = new LinkProperties()
                .setFeature("invite")
                .setChannel(from == null ? "" : from);
        new BranchUniversalObject().generateShortUrl(application, properties, listener);
    }

    /**
     * Loads the reward credits and emits each reward item whose credits grew since last time.
     */
    public Completable updateCredits() {
        if (branch == null) {
            return Completable.complete();
        }
        return Completable.create(emitter -> branch.loadRewards((changed, error) -> {
            if (error != null) {
                emitter.onError(new IllegalStateException(error.getMessage()));
                return;
            }
            for (RewardMiles.RewardMileItem item : RewardMiles.RewardMileItem.values()) {
                int credits = branch.getCreditsForBucket(item.code);
                int rewarded = rewardedCredits.getInt(item.code, 0);
                if (credits > rewarded) {
                    rewardedCredits.edit().putInt(item.code, credits).apply();
                    rewardMileItems.onNext(item);
                }
            }
            emitter.onComplete();
        }));
    }

    /**
     * Each reward item the user earns from now on.
     */
    public Observable<RewardMiles.RewardMileItem> getRewardMileItems() {
        return rewardMileItems.hide();
    }
}
