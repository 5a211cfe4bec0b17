package com.velvivia.drivemode.music.model.controller;

import android.media.MediaPlayer;

final /* synthetic */class TutorialController$$Lambda$1 implements MediaPlayer.OnCompletionListener {
    private final TutorialController arg$1;

    private TutorialController$$Lambda$1(TutorialController tutorialController) {
        this.arg$1 = tutorialController;
    }

    public static MediaPlayer.OnCompletionListener create(TutorialController tutorialController) {
        return new TutorialController$$Lambda$1(tutorialController);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.arg$1.onCompletion(player);
    }
}
