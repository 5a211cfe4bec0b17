/*
 * A scrolling card that shows one new feature with a title, a description, a title colour and an
 * image loaded from a URL. Callers pass resource ids and values through the setters after
 * construction. onAttachedToWindow binds the views and applies all the stored values at once, so a
 * setter called after attachment takes effect only on the next attach. Picasso is injected in the
 * constructor.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class NewFeatureContentView extends ScrollView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.space)
    View mSpace;
    @BindView(R.id.description)
    TextView mDescription;
    @BindView(R.id.image)
    ImageView mImageView;

    @Inject
    Picasso picasso;

    private Unbinder unbinder;
    int titleResId;
    int descriptionResId;
    int titleColor;
    String imageUrl;
    int descriptionTextSize;
    /**
     * Only a value other than VISIBLE is applied, and it hides the spacer along with the title.
     */
    int titleVisibility = View.VISIBLE;

    public NewFeatureContentView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_new_feature_content, this);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);
        // titleResId, descriptionResId and titleColor default to 0. Resource lookups with id 0
        // throw, so setTitle, setDescription and setTitleColor must run before attach.
        mTitle.setText(titleResId);
        mDescription.setText(descriptionResId);
        // A size of 0 keeps the layout's text size, and any other value goes to setTextSize, which
        // reads it as scaled pixels.
        if (descriptionTextSize != 0) mDescription.setTextSize(descriptionTextSize);
        mTitle.setTextColor(getResources().getColor(titleColor));
        picasso.load(imageUrl)
                .resizeDimen(R.dimen.new_feature_content_image_width, R.dimen.new_feature_content_image_height)
                .noFade()
                .into(mImageView);
        if (titleVisibility != View.VISIBLE) {
            mTitle.setVisibility(titleVisibility);
            mSpace.setVisibility(titleVisibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The guard covers a detach without a prior attach, where unbinder is still null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setDescription(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    public void setDescriptionTextSize(int descriptionTextSize) {
        this.descriptionTextSize = descriptionTextSize;
    }

    public void setTitle(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
    }
}
