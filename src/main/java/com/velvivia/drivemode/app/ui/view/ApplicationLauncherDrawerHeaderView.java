/*
 * Drawer header made of a back button and a title, inflated from a layout into this FrameLayout.
 * Construction inflates the layout and binds the fields. Detaching from a window unbinds them, and
 * attaching binds them again. The setters need the fields bound, since unbinding sets them to
 * null.
 */
package com.velvivia.drivemode.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravero.android.R;

public class ApplicationLauncherDrawerHeaderView extends FrameLayout {

    @BindView(R.id.back)
    ImageButton mBackButton;

    @BindView(R.id.application_drawer_title)
    TextView mDrawerTitle;

    private Unbinder unbinder;

    public ApplicationLauncherDrawerHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public ApplicationLauncherDrawerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.list_header_application_drawer, this);
        // Keeps the unbinder so detach can clear the fields and attach can tell whether they need
        // binding again.
        unbinder = ButterKnife.bind(this,this);
    }

    public void setOnBackClickListener(View.OnClickListener onClickListener) {
        mBackButton.setOnClickListener(onClickListener);
    }

    public void setTitleText(String text) {
        mDrawerTitle.setText(text);
    }

    public void setBackButtonBackgroundDrawable(int id) {
        mBackButton.setBackgroundResource(id);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The fields are already bound after construction, so binding runs again only after a
        // detach has cleared them.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // unbinder is null if the fields are already cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDetachedFromWindow();
    }
}
