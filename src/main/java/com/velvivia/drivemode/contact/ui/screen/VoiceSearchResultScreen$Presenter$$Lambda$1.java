package com.velvivia.drivemode.contact.ui.screen;

/**
 * Runnable form of the deferred step in onLoad. It calls showContactUsers on the given presenter.
 */
final class VoiceSearchResultScreen$Presenter$$Lambda$1 implements Runnable {
    private final VoiceSearchResultScreen.Presenter presenter;

    private VoiceSearchResultScreen$Presenter$$Lambda$1(VoiceSearchResultScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(VoiceSearchResultScreen.Presenter presenter) {
        return new VoiceSearchResultScreen$Presenter$$Lambda$1(presenter);
    }

    @Override
    public void run() {
        presenter.showContactUsers();
    }
}
