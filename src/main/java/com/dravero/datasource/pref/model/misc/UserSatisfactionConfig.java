/*
 * Reads and writes user review and satisfaction state through whatever RxSharedPreferences it is
 * given, using fixed literal keys rather than resource strings. The booleans default to false and
 * the two last-asked values default to 0L. isSatisfiedSet and isReviewedSet let callers tell a key
 * that was never written apart from a stored false.
 */
package com.dravero.datasource.pref.model.misc;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

/**
 * Instances come only from create, because the constructor is private.
 */
public class UserSatisfactionConfig {
    private Preference<Boolean> satisfied;
    private Preference<Boolean> reviewed;
    /**
     * Long values default to 0L when the key is absent; this class only reads them.
     */
    private Preference<Long> satisfactionLastAsked;
    private Preference<Long> reviewLastAsked;
    private Preference<Boolean> reviewDoNotAskAgain;
    private Preference<Boolean> feedbackRequestFinished;
    private Preference<Boolean> inviteRequestFinished;

    /**
     * Only builds Preference objects and writes nothing, so a fresh file stays empty until a
     * setter runs.
     */
    private UserSatisfactionConfig(RxSharedPreferences rxSharedPreferences) {
        satisfied = rxSharedPreferences.getBoolean(
                "user_is_satisfied",
                false);
        reviewed = rxSharedPreferences.getBoolean(
                "user_has_reviewed",
                false);
        satisfactionLastAsked = rxSharedPreferences.getLong(
                "user_satisfaction_last_asked",
                0L);
        reviewLastAsked = rxSharedPreferences.getLong(
                "user_review_last_asked",
                0L);
        reviewDoNotAskAgain = rxSharedPreferences.getBoolean(
                "user_review_do_not_ask_again",
                false);
        feedbackRequestFinished=rxSharedPreferences.getBoolean(
                "feedback_request_finished",
                false
        );
        inviteRequestFinished=rxSharedPreferences.getBoolean(
                "invite_request_finished",
                false
        );
    }

    public static UserSatisfactionConfig create(RxSharedPreferences rxSharedPreferences) {
        return new UserSatisfactionConfig(rxSharedPreferences);
    }

    public void setReviewed(boolean enabled) {
        reviewed.set(enabled);
    }

    public boolean isSatisfied() {
        return satisfied.get();
    }

    public void setReviewDoNotAskAgain(boolean enabled) {
        reviewDoNotAskAgain.set(enabled);
    }

    /**
     * isSet is true once the key exists, even if the stored value is false. For example, a user
     * who never answered gives false here and false from isSatisfied, while a stored false gives
     * true here and false from isSatisfied.
     */
    public boolean isSatisfiedSet() {
        return satisfied.isSet();
    }

    public void setFeedbackRequestFinished(boolean finished) {
        feedbackRequestFinished.set(finished);
    }

    public boolean isReviewed() {
        return reviewed.get();
    }

    public void setInviteRequestFinished(boolean finished){
        inviteRequestFinished.set(finished);
    }

    public boolean isReviewedSet() {
        return reviewed.isSet();
    }

    public long getSatisfactionLastAsked() {
        return satisfactionLastAsked.get();
    }

    public long getReviewLastAsked() {
        return reviewLastAsked.get();
    }

    /**
     * Inverts the stored flag. Because that flag defaults to false, review is allowed on a fresh
     * file and stays allowed until setReviewDoNotAskAgain(true) is called.
     */
    public boolean isReviewAllowed() {
        return !reviewDoNotAskAgain.get();
    }

    public boolean isFeedbackRequestFinished() {
        return feedbackRequestFinished.get();
    }

    public boolean isInviteRequestFinished() {
        return inviteRequestFinished.get();
    }
}
