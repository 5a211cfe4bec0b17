/*
 * Works out where an install came from, as five campaign fields taken from the first of three
 * sources that has data: values saved through saveReferrerParams, the deep-link library's
 * referring params, then utm values in a dedicated shared preferences file. It also exposes the
 * raw referrer string from that file and a filter that reduces it to one known source marker.
 */
package com.velvivia.drivemode.analytics.model;

import android.app.Application;
import android.content.SharedPreferences;

import com.velvivia.android.commons.utils.SharedPreferencesUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.referral.model.BranchManager;
import com.dravero.datasource.pref.model.misc.ReferrerConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class ReferrerManager {

    private ReferrerConfig referrerConfig;
    private BranchManager branchManager;
    private SharedPreferences sharedPreferences;

    @Inject
    public ReferrerManager(DrivemodeConfig drivemodeConfig, Application application, BranchManager branchManager) {
        referrerConfig = drivemodeConfig.getReferrerConfig();
        this.branchManager = branchManager;
        // Mode 0 is the private mode; this named file, not the app's default preferences, holds
        // the raw referrer and the utm values.
        sharedPreferences = SharedPreferencesUtils.getSharedPreferences(application, "com.mixpanel.android.mpmetrics.ReferralInfo", 0);
    }

    /**
     * Returns just the fixed marker when it appears anywhere inside source, even within longer
     * text, and null otherwise, including for a null source.
     */
    private String filterTapticaSource(String source) {
        if (source != null && source.contains("taptica_int")) {
            return "taptica_int";
        }
        return null;
    }

    public String getReferrerSource() {
        return sharedPreferences.getString("referrer", null);
    }

    /**
     * Stores the link fields under the utm-style names: channel as source, feature as medium, tags
     * as content, stage as term. A non-empty channel makes these values win in getReferrerParams
     * from then on.
     */
    public void saveReferrerParams(String channel, String feature, String campaign, String tags, String stage) {
        referrerConfig.setSource(channel);
        referrerConfig.setMedium(feature);
        referrerConfig.setCampaign(campaign);
        referrerConfig.setContent(tags);
        referrerConfig.setTerm(stage);
    }

    /**
     * Null when the preference holds no referrer or the referrer lacks the marker.
     */
    public String getTapticaReferrer() {
        String referrer = getReferrerSource();
        if (referrer != null) {
            return filterTapticaSource(referrer);
        } else {
            return null;
        }
    }

    /**
     * optString returns an empty string, not null, for a missing link key, so the link branch
     * never yields null fields, while the preference branch returns null for each absent utm
     * value.
     */
    public ReferrerParams getReferrerParams() {
        // May be null, in which case the link branch is skipped.
        JSONObject branchParams = branchManager.getReferringParams();
        // A null or empty saved source skips the saved values even when the other four are set.
        if (!StringUtils.isEmpty(referrerConfig.getSource())) {
            // priority 1 - params saved in the referrer config
            return new ReferrerParams(referrerConfig.getSource(),
                    referrerConfig.getMedium(), referrerConfig.getCampaign(),
                    referrerConfig.getContent(), referrerConfig.getTerm());

        } else if (branchParams != null && (branchParams.has("~channel") || branchParams.has("~feature"))) {
            // priority 2 - params set via Branch io link
            return new ReferrerParams(branchParams.optString("~channel"),
                    branchParams.optString("~feature"), branchParams.optString("~campaign"),
                    branchParams.optString("~tags"), branchParams.optString("~stage"));

        } else {
            // priority 3 - utm params stored in the referral info preferences
            return new ReferrerParams(sharedPreferences.getString("utm_source", null),
                    sharedPreferences.getString("utm_medium", null),
                    sharedPreferences.getString("utm_campaign", null),
                    sharedPreferences.getString("utm_content", null),
                    sharedPreferences.getString("utm_term", null));

        }
    }
}
