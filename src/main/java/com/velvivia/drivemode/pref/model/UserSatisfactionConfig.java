/*
 * Holds the flags and timestamps behind asking the user about satisfaction, reviews, feedback and
 * invites, each a preference with a false or 0 default. Besides the value getters, the isSet-based
 * checks let callers tell a stored false apart from a key that was never written.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class UserSatisfactionConfig {
    private Preference<Boolean> userSatisfied;
    private Preference<Boolean> userHasReviewed;
    /**
     * Both last-asked timestamps have getters but no setters in this class, and both default to 0.
     */
    private Preference<Long> satisfactionLastAsked;
    private Preference<Long> reviewLastAsked;
    private Preference<Boolean> reviewDoNotAskAgain;
    private Preference<Boolean> feedbackRequestFinished;
    private Preference<Boolean> inviteRequestFinished;

    private UserSatisfactionConfig(RxSharedPreferences rxPreferences) {
        userSatisfied = rxPreferences.getBoolean("user_is_satisfied", false);
        userHasReviewed = rxPreferences.getBoolean("user_has_reviewed", false);
        satisfactionLastAsked = rxPreferences.getLong("user_satisfaction_last_asked", 0L);
        reviewLastAsked = rxPreferences.getLong("user_review_last_asked", 0L);
        reviewDoNotAskAgain = rxPreferences.getBoolean("user_review_do_not_ask_again", false);
        feedbackRequestFinished = rxPreferences.getBoolean("feedback_request_finished", false);
        inviteRequestFinished = rxPreferences.getBoolean("invite_request_finished", false);
    }

    public static UserSatisfactionConfig create (RxSharedPreferences preferences) {
        return new UserSatisfactionConfig(preferences);
    }

    public boolean isUserSatisfied() {
        return userSatisfied.get();
    }

    /**
     * isSet reports whether the key is stored. A false here means the key was never written, in
     * which case isUserSatisfied also returns false from the default.
     */
    public boolean isUserSatisfiedSet() {
        return userSatisfied.isSet();
    }

    public boolean hasUserReviewed() {
        return userHasReviewed.get();
    }

    /**
     * Same stored-versus-default distinction as isUserSatisfiedSet, applied to the review flag.
     */
    public boolean isUserReviewedSet() {
        return userHasReviewed.isSet();
    }

    public void setUserHasReviewed(boolean hasReviewed) {
        userHasReviewed.set(hasReviewed);
    }

    public long getSatisfactionLastAsked() {
        return satisfactionLastAsked.get();
    }

    public long getReviewLastAsked() {
        return reviewLastAsked.get();
    }

    /**
     * Inverts the stored flag: the false default gives true, and after
     * setReviewDoNotAskAgain(true) it gives false.
     */
    public boolean isReviewAskAllowed() {
        return !reviewDoNotAskAgain.get();
    }

    /**
     * The argument is stored unchanged as the do-not-ask flag, so passing true makes
     * isReviewAskAllowed return false.
     */
    public void setReviewDoNotAskAgain(boolean askAgain) {
        reviewDoNotAskAgain.set(askAgain);
    }

    public boolean isFeedbackRequestFinished() {
        return feedbackRequestFinished.get();
    }

    public void setFeedbackRequestFinished(boolean finished) {
        feedbackRequestFinished.set(finished);
    }

    public boolean isInviteRequestFinished() {
        return inviteRequestFinished.get();
    }

    public void setInviteRequestFinished(boolean finished) {
        inviteRequestFinished.set(finished);
    }
}
