/*
 * Fills a FrameLayout with a single tutorial layout. Every constructor forwards to the matching
 * FrameLayout constructor and then inflates it, so the content exists whether the view is built in
 * code or from XML.
 */
package com.velvivia.drivemode.music.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvivia.drivemode.R;

public class MusicControlAreaIndicatorView extends FrameLayout {

    public MusicControlAreaIndicatorView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21, which the annotation
     * declares so the super call is accepted.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);

    }

    /**
     * Passing this as the root attaches the inflated layout's views directly as this view's
     * children.
     */
    private void inflateLayout(Context context) {
        inflate(context, R.layout.view_tutorial_assistant_music_2, this);
    }
}
