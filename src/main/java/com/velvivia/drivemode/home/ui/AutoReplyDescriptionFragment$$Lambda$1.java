package com.velvivia.drivemode.home.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Listener that keeps the checkbox from onCreateDialog. A click reads that exact view and forwards
 * it to the fragment.
 */
final class AutoReplyDescriptionFragment$$Lambda$1 implements DialogInterface.OnClickListener {
    private final AutoReplyDescriptionFragment fragment;
    private final CheckBox checkBox;

    private AutoReplyDescriptionFragment$$Lambda$1(AutoReplyDescriptionFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    public static DialogInterface.OnClickListener create(AutoReplyDescriptionFragment autoReplyDescriptionFragment, CheckBox checkBox) {
        return new AutoReplyDescriptionFragment$$Lambda$1(autoReplyDescriptionFragment, checkBox);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.onPositiveButtonClick(this.checkBox, dialogInterface, i);
    }
}
