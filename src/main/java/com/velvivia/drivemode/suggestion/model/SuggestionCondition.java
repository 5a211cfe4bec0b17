package com.velvivia.drivemode.suggestion.model;

import com.dravero.datasource.pref.model.misc.UserSatisfactionConfig;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.suggestion.entity.Suggestion;

import javax.inject.Inject;

/**
 * Picks the suggestion the home screen shows next. Nothing is suggested before the app has been
 * used a few times, or once the user turned suggestions away. Each request is made once: feedback
 * first, then a rating, then an invitation.
 */
public class SuggestionCondition {

    static final long USAGE_THRESHOLD = 3L;

    private final SuggestionHistory suggestionHistory;

    private final DrivemodeConfig config;

    @Inject
    public SuggestionCondition(SuggestionHistory suggestionHistory, DrivemodeConfig config) {
        this.suggestionHistory = suggestionHistory;
        this.config = config;
    }

    public Suggestion getSuggestion() {
        if (suggestionHistory.isSuggestionSuppressed() || suggestionHistory.isSuggestionDismissed()
                || !suggestionHistory.meetsThreshold(USAGE_THRESHOLD)) {
            return Suggestion.NONE;
        }
        UserSatisfactionConfig satisfaction = config.getUserSatisfactionConfig();
        if (!satisfaction.isFeedbackRequestFinished()) {
            satisfaction.setFeedbackRequestFinished(true);
            return Suggestion.FEEDBACK_REQUEST;
        }
        if (satisfaction.isReviewAllowed() && !satisfaction.isReviewed()) {
            satisfaction.setReviewDoNotAskAgain(true);
            return Suggestion.RATING_REQUEST;
        }
        if (!satisfaction.isInviteRequestFinished()) {
            satisfaction.setInviteRequestFinished(true);
            return Suggestion.INVITE;
        }
        return Suggestion.NONE;
    }
}
