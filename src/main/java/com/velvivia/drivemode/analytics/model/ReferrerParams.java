package com.velvivia.drivemode.analytics.model;

/**
 * The campaign parameters an install came with (utm source, medium, campaign, content and term),
 * whichever source ReferrerManager took them from. Missing parameters are null or empty.
 */
public class ReferrerParams {

    private final String source;
    private final String medium;
    private final String campaign;
    private final String content;
    private final String term;

    public ReferrerParams(String source, String medium, String campaign, String content, String term) {
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
        this.content = content;
        this.term = term;
    }

    public String getSource() {
        return source;
    }

    public String getMedium() {
        return medium;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getContent() {
        return content;
    }

    public String getTerm() {
        return term;
    }
}
