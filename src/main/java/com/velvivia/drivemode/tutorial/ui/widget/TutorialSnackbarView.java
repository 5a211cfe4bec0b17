/*
 * Custom snackbar layout for tutorial screens. Every constructor routes to setup, which injects
 * dependencies, inflates the child layout, binds the text view and applies the snackbarText
 * attribute. Callers then change the message through setMessageWithIcon, which does nothing once
 * detaching has unbound the text view.
 */
package com.velvivia.drivemode.tutorial.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.TypedArrayUtils;
import com.velvivia.drivemode.R;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

import mortar.dagger1support.ObjectGraphService;

public class TutorialSnackbarView extends RelativeLayout {

    @BindView(R.id.tutorial_snackbar_text) AutofitTextView mTextView;

    private Unbinder unbinder;

    public TutorialSnackbarView(Context context) {
        super(context);
        setup(context, null);
    }

    public TutorialSnackbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public TutorialSnackbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    @TargetApi(21)
    public TutorialSnackbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context, attrs);
    }

    private void setup(Context context, AttributeSet attrs) {
        // Injection is skipped while the view is drawn by a layout editor, as reported by
        // isInEditMode.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_tutorial_snackbar, this);
        // Binding must come after inflation, because the binder looks up tutorial_snackbar_text
        // among the inflated children and throws if it is absent.
        unbinder = ButterKnife.bind(this, this);

        TypedArray arr = null;
        try {
            arr = context.obtainStyledAttributes(attrs, R.styleable.TutorialSnackbarView);
            // When the attribute is not set, getString returns null and the text starts empty.
            mTextView.setText(arr.getString(R.styleable.TutorialSnackbarView_snackbarText));

            setFocusable(true);
            setClickable(true);
        } finally {
            // Runs in finally so the TypedArray is released even if setting the text throws.
            TypedArrayUtils.recycleSafely(arr);
        }
    }

    private boolean isTextViewNull() {
        return mTextView == null;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (unbinder != null) {
            // Unbinding sets mTextView to null. Binding happens only in setup, so a view that is
            // later attached again keeps ignoring setMessageWithIcon calls.
            unbinder.unbind();
            // Set to null so that a second detach does not call unbind again, which would throw.
            unbinder = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * messageResId is a string resource id; an unknown id makes getResources().getString throw.
     */
    public void setMessageWithIcon(int messageResId) {
        if (!isTextViewNull()) {
            setMessageWithIcon(getResources().getString(messageResId));
        }
    }

    public void setMessageWithIcon(String message) {
        if (!isTextViewNull()) {
            mTextView.setText(message);
            // Sets up autofit on the text view after the text changes, so the new message is sized
            // to the view.
            AutofitHelper.create(mTextView);
        }
    }

}
