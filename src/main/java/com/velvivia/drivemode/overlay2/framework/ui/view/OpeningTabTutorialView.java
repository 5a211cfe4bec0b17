/*
 * Tutorial view that inflates its own layout and aligns its marker with the menu circle. The
 * constructor injects circleConfig (skipped in the layout editor preview) and then inflates the
 * layout. Each attach binds positionView and sets its left margin from circleConfig, and detach
 * unbinds it.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.overlay2.framework.ui.screen.GlobalMenuScreen;

import javax.inject.Inject;

public class OpeningTabTutorialView extends RelativeLayout {

    @Inject
    GlobalMenuScreen.CircleConfig circleConfig;

    View positionView;

    public OpeningTabTutorialView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // In the layout editor preview injection is skipped and circleConfig stays null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_opening_tab_tutorial, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding on each attach makes positionView available again after a detach has nulled it.
        ButterKnife.bind(this, this);

        ((LayoutParams) positionView.getLayoutParams()).leftMargin
                = circleConfig.getLeftMargin();
    }

    @Override
    protected void onDetachedFromWindow() {
        ButterKnife.unbind(this);
        super.onDetachedFromWindow();
    }
}
