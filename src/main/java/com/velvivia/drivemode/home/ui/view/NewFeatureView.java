/*
 * Hosts a pager of new-feature pages and a close button. The presenter gets the view while it is
 * attached and fills the pager through setFeatures. The close button asks the presenter to leave
 * the screen.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.model.NewFeatureNotificationManager;
import com.velvivia.drivemode.home.ui.adapter.NewFeaturePagerAdapter;
import com.velvivia.drivemode.home.ui.screen.NewFeatureScreen;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Pages through the new features; the close button leaves the screen.
 */
public class NewFeatureView extends RelativeLayout {

    @Inject
    NewFeatureScreen.Presenter presenter;

    private ViewPager pager;

    public NewFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edit mode has no object graph, so injection is skipped there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager is looked up after inflation; setFeatures called before this point would fail
        // on the null pager.
        pager = (ViewPager) findViewById(R.id.pager);
        findViewById(R.id.close).setOnClickListener(v -> presenter.close());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter can call setFeatures from here on.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void setFeatures(List<NewFeatureNotificationManager.NewFeatureNotification> features) {
        // Each call replaces the whole adapter, so the pages show only the list passed last.
        pager.setAdapter(new NewFeaturePagerAdapter(getContext(), features));
    }
}
