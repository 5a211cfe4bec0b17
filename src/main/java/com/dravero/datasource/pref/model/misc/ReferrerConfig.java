/*
 * Persists five referral attributes (source, medium, campaign, content, term) as separate string
 * preferences under literal keys, each with a matching getter and setter over its Preference.
 */
package com.dravero.datasource.pref.model.misc;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class ReferrerConfig {

    private Preference<String> source;

    private Preference<String> medium;

    private Preference<String> campaign;

    private Preference<String> content;

    private Preference<String> term;

    private ReferrerConfig(RxSharedPreferences rxSharedPreferences) {
        // Created with the single-argument getString, so no explicit default is given for any of
        // the five values.
        source = rxSharedPreferences.getString("ref_source_key");
        medium = rxSharedPreferences.getString("ref_medium_key");
        campaign = rxSharedPreferences.getString("ref_campaign_key");
        content = rxSharedPreferences.getString("ref_content_key");
        term = rxSharedPreferences.getString("ref_term_key");
    }

    public static ReferrerConfig create(RxSharedPreferences rxSharedPreferences) {
        return new ReferrerConfig(rxSharedPreferences);
    }

    public String getSource() {
        return source.get();
    }

    public void setSource(String value) {
        source.set(value);
    }

    public String getMedium() {
        return medium.get();
    }

    public void setMedium(String value) {
        medium.set(value);
    }

    public String getCampaign() {
        return campaign.get();
    }

    public void setCampaign(String value) {
        campaign.set(value);
    }

    public String getContent() {
        return content.get();
    }

    public void setContent(String value) {
        content.set(value);
    }

    public String getTerm() {
        return term.get();
    }

    public void setTerm(String value) {
        term.set(value);
    }
}
