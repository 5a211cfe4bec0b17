/*
 * Fills a FrameLayout with one fixed tutorial layout. Each of the four constructors hands its
 * arguments to the matching FrameLayout constructor and then inflates that layout, so the content
 * is in place however the view is created.
 */
package com.velvivia.drivemode.music.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velvivia.drivemode.R;

public class LastAssistantView extends FrameLayout {

    public LastAssistantView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public LastAssistantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public LastAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21, which the annotation
     * declares so the super call is accepted.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LastAssistantView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    /**
     * Passing this as the root attaches the inflated layout's views directly as this view's
     * children.
     */
    private void inflateLayout(Context context) {
        inflate(context, R.layout.view_tutorial_assistant_music_4, this);
    }
}
