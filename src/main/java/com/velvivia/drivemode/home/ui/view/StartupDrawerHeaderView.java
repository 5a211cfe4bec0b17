/*
 * Builds the navigation drawer header (a profile picture, a user name and a profile button) and
 * recolours it for a seasonal theme when no experiment disables that theme and a remote config
 * flag is set. The constructor injects Picasso and RemoteConfigs, inflates the layout, binds its
 * views and then picks the theme once. Later, showUnknownContact and showContact fill in the
 * picture and the name, and they repeat the same theme test to choose the fallback picture.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.ui.widget.TypefaceTextView;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

/**
 * A view for the header of the navigation drawer.
 */

public class StartupDrawerHeaderView extends FrameLayout {

    @Inject
    Picasso picasso;

    @Inject
    RemoteConfigs remoteConfigs;

    @BindView(R.id.profile_image)
    ImageView mUserImage;

    @BindView(R.id.user_name)
    TextView mUserName;

    @BindView(R.id.container)
    View mContainer;

    @BindView(R.id.profile_button) TypefaceTextView mProfileButton;

    @BindView(R.id.seasonal_bg_image) ImageView mSeasonalBgImage;

    public StartupDrawerHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Layout previews run in edit mode without an object graph, so injection is skipped and
        // both injected fields stay null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.list_header_startup_drawer, this);
        // Binding has to come after inflate, because the bound views are looked up among the
        // children that inflate adds.
        ButterKnife.bind(this);

        // AutofitHelper shrinks the text size of these two text views so the text fits their
        // width.
        AutofitHelper.create(mProfileButton);
        AutofitHelper.create(mUserName);

        // The null check sends edit-mode previews, where remoteConfigs was never injected, to the
        // default colours in the else branch.
        if (!Experiments.isEnabled(Experiments.Experiment.DISABLE_SEASONAL_THEME) && remoteConfigs != null && remoteConfigs.getBoolean(RemoteConfigs.seasonalThemeKey)) {
            mContainer.setBackgroundResource(R.color.seasonal_christmas_hamburger_header_blue);
            mUserName.setTextColor(getResources().getColor(R.color.seasonal_christmas_hamburger_text_blue));
            mProfileButton.setTextColor(getResources().getColor(R.color.seasonal_christmas_hamburger_text_blue));
            // noFade makes Picasso draw the seasonal background without its fade-in animation.
            picasso.load(R.drawable.hamburger_christmas_bg).noFade().into(mSeasonalBgImage);
            mSeasonalBgImage.setVisibility(VISIBLE);
        } else {
            mContainer.setBackgroundResource(R.color.setting_contacts_green);
            mSeasonalBgImage.setVisibility(GONE);
            mUserName.setTextColor(getResources().getColor(R.color.pure_white));
            mProfileButton.setTextColor(getResources().getColor(R.color.pure_white));
        }
    }

    public void showUnknownContact() {
        // Chooses the unknown-contact drawable that matches the current theme and hides the name;
        // showContact makes the name visible again.
        mUserImage.setImageResource(!Experiments.isEnabled(Experiments.Experiment.DISABLE_SEASONAL_THEME) && remoteConfigs.getBoolean(RemoteConfigs.seasonalThemeKey) ? R.drawable.unknown_contact_darkblue : R.drawable.ic_call_unknown_contact);
        mUserName.setVisibility(View.GONE);
    }

    public void showContact(String imageUrl, String displayName, String phoneNumber) {
        // A null or empty URL gets the same fallback picture as showUnknownContact. Otherwise
        // Picasso shows a placeholder until the photo loads and then applies the contact photo
        // transformation.
        if (TextUtils.isEmpty(imageUrl)) {
            mUserImage.setImageResource(!Experiments.isEnabled(Experiments.Experiment.DISABLE_SEASONAL_THEME) && remoteConfigs.getBoolean(RemoteConfigs.seasonalThemeKey) ? R.drawable.unknown_contact_darkblue : R.drawable.ic_call_unknown_contact);
        } else {
            picasso.load(imageUrl)
                    .placeholder(R.drawable.ic_contact_white_icon)
                    .transform(new ContactPhotoTransformation())
                    .into(mUserImage);
        }
        // A null display name is shown as empty text, so the view never keeps a name left over
        // from an earlier call.
        mUserName.setText(displayName == null ? "" : displayName);
        mUserName.setVisibility(View.VISIBLE);
    }
}
