/*
 * Hosts the customization pages in a ViewPager with a TabLayout that mirrors them, and passes back
 * presses to a Mortar presenter. The constructor injects the presenter from the context's object
 * graph and inflates the layout. Attaching binds the views, registers this view with the presenter
 * and wires a new pager adapter; detaching undoes the registration and the binding. The presenter
 * must be injected before onAttachedToWindow runs, because that method calls it without a check.
 */
package com.velvivia.drivemode.dashboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.dashboard.adapter.CustomizationPagerAdapter;
import com.velvivia.drivemode.dashboard.screen.CustomizationScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * The customization screen: a tab per page (wallpapers, widgets) over the pages.
 */
public class CustomizationView extends LinearLayout implements HandlesBack {

    @Inject
    CustomizationScreen.Presenter presenter;

    private Unbinder unbinder;

    public CustomizationView(Context context) {
        this(context, null);
    }

    public CustomizationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            // The editor preview has no object graph, so injection is skipped there and presenter
            // stays null.
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_customization, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // A new adapter is built on each attach, so a detach followed by a reattach gets fresh
        // pages.
        pager.setAdapter(new CustomizationPagerAdapter(getContext(), presenter.getAnalyticsManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        // The null check lets a detach with no earlier bind pass without failing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }

    void onBackClick() {
        presenter.goBack();
    }

    @Override
    public boolean handleBack() {
        presenter.goBack();
        // Returning true marks the back press as consumed, and the presenter decides where to go.
        return true;
    }
}
