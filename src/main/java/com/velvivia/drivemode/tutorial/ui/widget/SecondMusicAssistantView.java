/*
 * Static tutorial page that only inflates the second music assistant layout into itself. Each of
 * the four standard view constructors ends in the same inflation, so the view gets the same
 * content whether it is created in code or from XML.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dravero.android.R;

public class SecondMusicAssistantView extends FrameLayout {

    public static final String TAG = SecondMusicAssistantView.class.getSimpleName();

    public SecondMusicAssistantView(Context context) {
        super(context);
        inflateContent(context);
    }

    public SecondMusicAssistantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContent(context);
    }

    public SecondMusicAssistantView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContent(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so this constructor can
     * be used only on those versions.
     */
    @TargetApi(21)
    public SecondMusicAssistantView(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateContent(context);
    }

    private void inflateContent(Context context) {
        // Passing this as the root attaches the inflated views as children of this FrameLayout.
        inflate(context, R.layout.view_tutorial_assistant_music_2, this);
    }

}
