package com.dravero.presenters.transition.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dravero.presenters.R;
import com.dravero.presenters.flow.view.FramePathContainerView;
import com.dravero.presenters.transition.container.TransitionPathContainer;
import com.velvivia.drivemode.commons.presentor.mortar.context.MortarContextFactory;

import flow.path.Path;

public class TransitionFramePathContainerView extends FramePathContainerView {

    /**
     * Path contexts come from a MortarContextFactory wrapped by Path.contextFactory, and transitions are chosen
     * per path by TransitionPathContainer.
     */
    public TransitionFramePathContainerView(Context context, AttributeSet attrs) {
        super(context, attrs, new TransitionPathContainer(R.id.screen_switcher_tag, Path.contextFactory(new MortarContextFactory())));
    }
}
