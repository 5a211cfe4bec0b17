/*
 * A mortar Popup that shows a shutdown confirmation made of views already present in the given
 * root view, rather than opening a window. show stores the presenter, makes the views visible and
 * wires three click handlers. The positive button reports true and leaves the popup shown. The
 * negative button and a tap on the background hide it and report false. dismiss hides it, reports
 * null and forgets the presenter. Views are bound once, in the constructor.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

import mortar.Popup;
import mortar.PopupPresenter;

public class ShutdownPopup implements Popup<Parcelable, Boolean> {
    private final Context context;
    @BindView(R.id.shutdown_popup_background)
    View mShutdownPopupBackGround;
    @BindView(R.id.shutdown_popup)
    View mShutdownPopupView;
    @BindView(R.id.shutdown_positive)
    Button mShutdownPositive;
    @BindView(R.id.shutdown_negative)
    Button mShutdownNegative;

    /**
     * Set by show and cleared by dismiss. The click handlers read this field when clicked, so
     * after dismiss they report nothing.
     */
    private PopupPresenter<Parcelable, Boolean> presenter;

    public ShutdownPopup(Context context, View rootView) {
        this.context = context;
        ButterKnife.bind(this, rootView);
    }

    private void showPopup() {
        if (mShutdownPopupView != null) {
            mShutdownPopupView.setVisibility(View.VISIBLE);
            mShutdownPopupBackGround.setVisibility(View.VISIBLE);
            // The popup body is clickable only while shown.
            mShutdownPopupView.setClickable(true);
        }

    }

    private void hidePopup() {
        if (mShutdownPopupView != null) {
            mShutdownPopupView.setVisibility(View.GONE);
            mShutdownPopupBackGround.setVisibility(View.GONE);
            mShutdownPopupView.setClickable(false);
        }
    }

    @Override
    public void show(Parcelable parcelable, boolean animate, PopupPresenter<Parcelable, Boolean> presenter) {
        this.presenter = presenter;
        if (mShutdownPopupView != null) {
            showPopup();
            // Unlike the other two handlers, this one does not hide the popup. It only reports
            // true.
            mShutdownPositive.setOnClickListener((view -> {
                if (this.presenter != null) {
                    this.presenter.onDismissed(true);
                }
            }));
            mShutdownNegative.setOnClickListener((view -> {
                hidePopup();
                if (this.presenter != null) {
                    this.presenter.onDismissed(false);
                }
            }));
            // A tap on the dimmed background counts as a negative answer.
            mShutdownPopupBackGround.setOnClickListener((view -> {
                hidePopup();
                if (this.presenter != null) {
                    this.presenter.onDismissed(false);
                }
            }));
        }
    }

    @Override
    public void dismiss(boolean animate) {
        hidePopup();
        if (presenter != null) {
            // Reports null, a third result beside true and false. The presenter is cleared
            // afterwards, so a repeated dismiss reports nothing.
            presenter.onDismissed(null);
            presenter = null;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isShowing() {
        // The popup view's visibility is the only record of whether the popup is showing.
        return mShutdownPopupView.getVisibility() ==  View.VISIBLE;
    }
}
