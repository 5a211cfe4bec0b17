/*
 * Tutorial view that injects itself from the context's object graph, inflates the assistant
 * greeting layout into itself and binds its views with ButterKnife. The Unbinder is kept so the
 * bindings can be cleared when the view is detached from its window.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import mortar.dagger1support.ObjectGraphService;
import com.dravero.android.R;

public class SecondFlowIntroView extends FrameLayout {

    public static final String TAG = SecondFlowIntroView.class.getSimpleName();

    private Unbinder unbinder;

    public SecondFlowIntroView(Context context) {
        super(context);
        setUp(context);
    }

    private void setUp(Context context) {
        // In the layout editor's preview, injection is skipped; inflation and binding still run.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_tutorial_assistant_greeting, this);
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null guard covers the case where setUp threw before the Unbinder was stored.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
