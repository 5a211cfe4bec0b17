/*
 * Inflates a fixed tutorial layout into itself and stacks its children vertically. All four
 * constructors pass through initView, so the same child views are present whether the view is
 * created from code or from XML, with or without a style.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvivia.drivemode.R;

public class MusicControlAreaIndicatorView extends LinearLayout {


    public MusicControlAreaIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MusicControlAreaIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_tutorial_assistant_music_2_2, this);

        // Orientation only affects the measure and layout passes, so setting it after inflation
        // still applies to the children just added.
        setOrientation(VERTICAL);

    }

}
