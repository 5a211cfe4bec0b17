/*
 * A guide overlay for the music player, shown over a RelativeLayout parent. init injects
 * dependencies, inflates view_player_guide and binds the OK button. Pressing the button swaps the
 * parent's background and hides the guide. showFeedback sets the parent's feedback background and
 * shows the guide again. The button's listener exists only between attach and detach.
 */
package com.velvivia.drivemode.music.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.pref.model.DriveModeConfig;

import javax.inject.Inject;

public class PlayerGuideView extends RelativeLayout {
    @Inject DriveModeConfig driveModeConfig;
    Button okButton;

    public PlayerGuideView(Context context) {
        super(context);
        init();
    }

    public PlayerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_player_guide, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding again is needed because onDetachedFromWindow unbinds, which clears okButton.
        // Without it, a view reattached after detaching would have a null button.
        ButterKnife.bind(this, this);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                PlayerGuideView.this.onOkClicked(v);
            }
        });
    }

    final void onOkClicked(View view) {
        if (getParent() instanceof RelativeLayout) {
            ((RelativeLayout)getParent()).setBackgroundResource(R.drawable.background_view_player_background);
        }
        // GONE rather than INVISIBLE, so the hidden guide takes no layout space.
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before unbinding, because unbinding sets okButton to null.
        okButton.setOnClickListener(null);
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }

    public void showFeedback() {
        if (getParent() instanceof RelativeLayout) {
            ((RelativeLayout)getParent()).setBackgroundResource(R.drawable.background_view_player_feedback);
        }
        setVisibility(VISIBLE);
    }
}
