/*
 * Full screen-view notice whose two buttons drive a Mortar presenter. The presenter is injected
 * from the context's object graph at construction and attached to the view only while it sits in a
 * window. Each button tap forwards to a presenter action, and the generated _ViewBinding class
 * does the click wiring.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.GDPRKilledNotificationScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class GDPRKilledNotificationView extends RelativeLayout {

    @Inject
    GDPRKilledNotificationScreen.Presenter presenter;

    private Unbinder unbinder;

    public GDPRKilledNotificationView(Context context) {
        this(context, null);
    }

    public GDPRKilledNotificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel here. Injection is skipped in the layout editor, so
     * presenter stays null there, which is why the lifecycle calls on presenter are guarded by the
     * same isInEditMode check.
     */
    public GDPRKilledNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_gdpr_killed_notification, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding runs on every attach, and takeView on every attach outside the layout editor;
        // onDetachedFromWindow undoes both, so they stay paired.
        unbinder = ButterKnife.bind(this);
        if (!isInEditMode()) {
            presenter.takeView(this);
        }
    }

    /**
     * Reverses onAttachedToWindow in the opposite order: the presenter releases this view before
     * the click listeners are removed. The null check covers a detach with no earlier attach, when
     * bind never ran.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode()) {
            presenter.dropView(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Wired to button_positive by the generated binding, so it can only fire between attach and
     * detach, while that binding is live.
     */
    @OnClick(R.id.button_positive)
    public void onGotoPlayStore() {
        presenter.openTuneUpPage();
    }

    @OnClick(R.id.button_negative)
    public void onTappedNegative() {
        presenter.closeScreen();
    }
}
