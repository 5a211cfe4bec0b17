/*
 * Settings view for the Labs screen. At construction it takes its presenter and feedback manager
 * from the Mortar object graph, inflates its layout and builds a restart-confirmation popup.
 * Butter Knife binding, presenter registration and header and list wiring wait until the view is
 * attached to a window, and detaching undoes them. The presenter fills the list through
 * getListView and asks for a restart through getRequestRestartPopup. The system back key and the
 * header's back button both end in presenter.goBack.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.RestartConfirmerPopup;
import com.velvivia.drivemode.pref.ui.screen.SettingLabsScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.Popup;
import mortar.dagger1support.ObjectGraphService;

import rx.subscriptions.CompositeSubscription;

public class LabsSettingsView extends FrameLayout implements HandlesBack {

    @Inject
    SettingLabsScreen.Presenter presenter;

    @Inject
    FeedbackManager feedbackManager;

    /**
     * Cleared on detach so that anything added to it does not outlive one window attachment; no
     * code in this class adds to it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @BindView(R.id.header)
    NavigationHeaderView mHeader;

    @BindView(R.id.labs_setting_list_view)
    ListView mListView;

    @BindView(R.id.labs_empty_view)
    TextView mEmptyView;

    private Unbinder unbinder;

    private RestartConfirmerPopup restartConfirmerPopup;

    public LabsSettingsView(Context context) {
        super(context);
        initView(context);
    }

    public LabsSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LabsSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LabsSettingsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // The layout editor preview has no object graph, so injection is skipped there and the
        // injected fields stay null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // The children are added to this view here, but the @BindView fields stay null until
        // onAttachedToWindow binds them.
        inflate(context, R.layout.view_labs_settings, this);

        // Built once per view instance and handed out unchanged by getRequestRestartPopup.
        restartConfirmerPopup = new RestartConfirmerPopup(context);
    }

    @Override
    public boolean handleBack() {
        presenter.goBack();
        // Returning true reports the back press as consumed, so no other handler acts on it.
        return true;
    }

    void onBackClick() {
        // A tap on the header plays feedback with vibration, while a system back through
        // handleBack plays none.
        feedbackManager.playSelectSmallWithVibration();
        presenter.goBack();
    }

    public ListView getListView() {
        return mListView;
    }

    public Popup<Parcelable, Boolean> getRequestRestartPopup() {
        return restartConfirmerPopup;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding runs first because every line below reads a bound view field, and those fields
        // are null until this call.
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
        mHeader.setOnBackClickListener(this::onBackClick);
        // The list shows mEmptyView in its place whenever its adapter reports no items.
        mListView.setEmptyView(mEmptyView);
    }

    @Override
    protected void onDetachedFromWindow() {
        subscriptions.clear();
        presenter.dropView(this);
        // Guards against a detach that arrives without an earlier attach having created the
        // unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }
}
