package com.velvivia.drivemode.contact.ui.screen;

import java.util.List;

import rx.functions.Action1;

/**
 * Success callback for the recommendation request. It passes the emitted list to
 * onContactUsersLoaded, and a value that is not a List throws ClassCastException.
 */
final class VoiceSearchResultScreen$Presenter$$Lambda$2 implements Action1 {
    private final VoiceSearchResultScreen.Presenter presenter;

    private VoiceSearchResultScreen$Presenter$$Lambda$2(VoiceSearchResultScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(VoiceSearchResultScreen.Presenter presenter) {
        return new VoiceSearchResultScreen$Presenter$$Lambda$2(presenter);
    }

    @Override
    public void call(Object obj) {
        presenter.onContactUsersLoaded((List) obj);
    }
}
