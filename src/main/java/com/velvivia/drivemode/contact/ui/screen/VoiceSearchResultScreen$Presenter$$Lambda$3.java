package com.velvivia.drivemode.contact.ui.screen;

import rx.functions.Action1;

/**
 * Error callback for the recommendation request. It hands the Throwable to onRecommendationError,
 * which narrates a notice and logs the error.
 */
final class VoiceSearchResultScreen$Presenter$$Lambda$3 implements Action1 {
    private final VoiceSearchResultScreen.Presenter presenter;

    private VoiceSearchResultScreen$Presenter$$Lambda$3(VoiceSearchResultScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(VoiceSearchResultScreen.Presenter presenter) {
        return new VoiceSearchResultScreen$Presenter$$Lambda$3(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.onRecommendationError((Throwable) obj);
    }
}
