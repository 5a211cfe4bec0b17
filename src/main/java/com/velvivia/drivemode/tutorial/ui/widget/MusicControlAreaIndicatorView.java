/*
 * A frame layout that, in each of its constructors, inflates one fixed tutorial layout into
 * itself, so it shows the same content whether built from code or from XML.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dravero.android.R;

public class MusicControlAreaIndicatorView extends FrameLayout {

    public MusicControlAreaIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21; the annotation just
     * silences lint, so callers on older versions must use the other constructors.
     */
    @TargetApi(21)
    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        inflate(context, R.layout.view_tutorial_assistant_music_2, this);
    }

}
