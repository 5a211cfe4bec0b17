/*
 * Lays out the music tutorial intro by inflating its layout into itself and stacking the children
 * vertically. The shorter constructors chain into the three-argument one, so inflation runs once
 * per instance.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvivia.drivemode.R;

public class TutorialIntroView extends LinearLayout {

    public TutorialIntroView(Context context) {
        this(context, null);
    }

    public TutorialIntroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TutorialIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_music_tutorial_intro, this);
        setOrientation(VERTICAL);
    }
}
