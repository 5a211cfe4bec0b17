package com.velvivia.drivemode.commons.presentor.transition.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.presentor.flow.view.FramePathContainerView;
import com.velvivia.drivemode.commons.presentor.mortar.context.MortarContextFactory;
import com.velvivia.drivemode.commons.presentor.transition.container.TransitionPathContainer;

import flow.path.Path;

public class TransitionFramePathContainerView extends FramePathContainerView {

    /**
     * Path contexts come from a MortarContextFactory wrapped by Path.a, and transitions are chosen
     * per path by TransitionPathContainer.
     */
    public TransitionFramePathContainerView(Context context, AttributeSet attrs) {
        super(context, attrs, new TransitionPathContainer(R.id.screen_switcher_tag, Path.a(new MortarContextFactory())));
    }
}
