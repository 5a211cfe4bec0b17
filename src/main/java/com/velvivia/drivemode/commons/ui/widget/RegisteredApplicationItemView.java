/*
 * Shows one registered application in a gallery item as an icon and a label. The constructors
 * inflate the item layout into this RelativeLayout and bind the icon and name views. After that,
 * setApplicationInfo can fill both views at any time. For this app's own package the view shows a
 * dashboard icon and the home label. For any other package it asks PackageManager for the icon and
 * uses the name stored on the entity.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;

public class RegisteredApplicationItemView extends RelativeLayout {

    @BindView(R.id.registered_application_icon)
    ImageView mIcon;

    @BindView(R.id.registered_application_name)
    TextView mName;

    public RegisteredApplicationItemView(Context context) {
        this(context, null);
    }

    public RegisteredApplicationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegisteredApplicationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before binding, because the icon and name views only exist once
        // the layout has been added as children of this view.
        inflate(context, R.layout.view_registered_application_gallery_item, this);
        ButterKnife.bind(this, this);
    }

    public void setApplicationInfo(RegisteredApplication application) {
        setIcon(application);
        setName(application);
    }

    /**
     * The comparison is against this app's own package name, so only this app's entry gets the
     * dashboard icon.
     */
    public void setIcon(RegisteredApplication application) {
        if (getContext().getPackageName().equals(application.getPackageName())) {
            // If the application is this app itself, show the home icon instead
            mIcon.setImageResource(R.drawable.ic_dashboard);
        } else {
            try {
                Drawable icon = getContext().getPackageManager()
                        .getApplicationIcon(application.getPackageName());
                mIcon.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                mIcon.setImageURI(application.getIconUri());
            }
        }
    }

    public void setName(RegisteredApplication application) {
        if (getContext().getPackageName().equals(application.getPackageName())) {
            // If the application is this app itself, show the home label instead
            mName.setText(R.string.application_menu_home);
        } else {
            mName.setText(application.getName());
        }
    }
}
