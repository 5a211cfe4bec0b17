/*
 * Screen view that lists navigation apps and leaves the screen's logic to an injected presenter.
 * Construction injects the presenter and feedback manager, inflates the layout and binds the
 * header and list. Attaching hands the view to the presenter and arms the header's back arrow;
 * detaching drops the view and clears the bindings. Tapping a row plays a click, marks the row
 * checked and passes its position and RegisteredApplication to the presenter.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingSelectNavigationAppsScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingSelectNavigationAppsView extends RelativeLayout implements HandlesBack {
    @Inject
    SettingSelectNavigationAppsScreen.Presenter presenter;
    @Inject
    FeedbackManager feedbackManager;
    @BindView(R.id.header)
    NavigationHeaderView mHeader;
    @BindView(R.id.navigation_app_list)
    ListView mNavigationListView;
    private Unbinder unbinder;

    public SettingSelectNavigationAppsView(Context context) {
        super(context);
        init();
    }

    public SettingSelectNavigationAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // isInEditMode is true inside a layout editor, where no object graph is reachable from the
        // context, so injection is skipped there while the layout still inflates for preview.
        if (!isInEditMode()) {
            ObjectGraphService.inject(getContext(), this);
        }
        inflate(getContext(), R.layout.view_setting_select_navigation_apps, this);
        // Must follow inflate, because binding looks up the header and list by id among the
        // inflated children and throws if either is absent.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves the back press to the caller; this view adds no back handling of
        // its own.
        return false;
    }

    public ListView getNavigationListView() {
        return mNavigationListView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        mHeader.setOnBackClickListener(() -> {
            feedbackManager.playSelectSmallWithVibration();
            presenter.goBack();
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnItemClick(R.id.navigation_app_list)
    public void onItemClick(AdapterView<?> parent, int position) {
        feedbackManager.playSelectSmall();
        // The row is checked before the presenter hears of it, so the list's selection already
        // matches; the cast assumes the adapter holds RegisteredApplication items and throws
        // otherwise.
        mNavigationListView.setItemChecked(position, true);
        RegisteredApplication item = (RegisteredApplication) parent.getItemAtPosition(position);
        presenter.onApplicationSelected(position, item);
    }
}
