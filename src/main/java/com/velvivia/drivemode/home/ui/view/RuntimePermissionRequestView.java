/*
 * Shows the runtime-permission request screen and passes its events to
 * RuntimePermissionRequestScreen.Presenter. Each constructor injects the presenter from the
 * context's object graph, which is skipped in the layout editor, and then inflates the layout into
 * this view. Views are bound on every attach and unbound on detach, and the presenter holds the
 * view only in between. The next button forwards to the presenter, and the label can be set
 * through setNextText.
 */
package com.velvivia.drivemode.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.home.ui.screen.RuntimePermissionRequestScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class RuntimePermissionRequestView extends RelativeLayout {

    @Inject RuntimePermissionRequestScreen.Presenter presenter;
    private Unbinder mUnbinder;

    @BindView(R.id.text) TypefaceTextView mNextText;

    public RuntimePermissionRequestView(Context context) {
        super(context);
        initView(context);
    }

    public RuntimePermissionRequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RuntimePermissionRequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RuntimePermissionRequestView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // No binding follows inflation here, so mNextText stays null until onAttachedToWindow
        // binds it.
        inflate(context, R.layout.view_runtime_permission_request, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mUnbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is dropped from the presenter while mNextText is still bound, before unbind
        // nulls it.
        presenter.dropView(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnClick(R.id.next_button)
    public void onNextButtonClick() {
        presenter.onNextClicked();
    }

    /**
     * Both setters need the view to be attached: before the first attach or after a detach,
     * mNextText is null.
     */
    public void setNextText(int resId) {
        mNextText.setText(resId);
    }

    public void setNextText(String nextText) {
        mNextText.setText(nextText);
    }
}
