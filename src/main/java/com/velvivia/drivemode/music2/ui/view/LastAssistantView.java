/*
 * Inflates a fixed tutorial layout into itself and lays its children out vertically. Every
 * constructor ends in initView, so the children exist as soon as the view is built, whichever
 * inflation path created it.
 */
package com.velvivia.drivemode.music2.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvivia.drivemode.R;

public class LastAssistantView extends LinearLayout {


    public LastAssistantView(Context context) {
        super(context);
        initView(context);
    }

    public LastAssistantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LastAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LastAssistantView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root adds the inflated views under this view, instead of returning a
        // detached tree.
        inflate(context, R.layout.view_tutorial_assistant_music_2_4, this);

        setOrientation(VERTICAL);

    }

}
