/*
 * Card row for a standard notification with main and sub text, main and sub icons and a new flag.
 * The constructor injects Picasso from the Mortar graph, except in the layout editor. It then
 * inflates the row into this card, caches the children and makes this card's own background
 * transparent, so color setters target the inner card. The photo setters load images through
 * Picasso with a contact placeholder and ContactPhotoTransformation, so they depend on the
 * injected instance.
 */
package com.velvivia.drivemode.dashboard.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.android.commons.utils.ResourceUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class StandardNotificationCenterItemView extends CardView {

    private CardView cardView;
    private TextView mainText;
    private TextView subText;
    private ImageView mainIcon;
    private ImageView subIcon;
    private ImageView newFlag;
    /**
     * Stays null in the layout editor, so the Picasso-based setters work only at runtime.
     */
    @Inject Picasso picasso;

    public StandardNotificationCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardNotificationCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_standard_notification_center_item, this);
        cardView = (CardView) view.findViewById(R.id.card_view);
        mainText = (TextView) view.findViewById(R.id.main_text);
        subText = (TextView) view.findViewById(R.id.sub_text);
        mainIcon = (ImageView) view.findViewById(R.id.card_main_icon);
        subIcon = (ImageView) view.findViewById(R.id.card_sub_icon);
        newFlag = (ImageView) view.findViewById(R.id.new_flag);

        // Before Lollipop, the existing background drawable gets alpha 0. From Lollipop on, the
        // background is replaced by the transparent color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getBackground().setAlpha(0);
        } else {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }

    /**
     * Uses a null attribute set; the parent supplies only the context and the view is not added to
     * it.
     */
    public StandardNotificationCenterItemView(ViewGroup parent) {
        this(parent.getContext(), null);
    }

    @Override
    public void setCardBackgroundColor(@ColorInt int color) {
        cardView.setCardBackgroundColor(color);
    }

    public void setMainIcon(Uri uri) {
        mainIcon.setImageURI(uri);
    }

    /**
     * Unlike setMainIcon, this loads through Picasso. It shows the contact placeholder until the
     * image is loaded and applies ContactPhotoTransformation.
     */
    public void setMainIconWithContactPhotoTransform(Uri url) {
        picasso.load(url)
                .placeholder(R.drawable.ic_contact_white_icon)
                .transform(new ContactPhotoTransformation())
                .into(mainIcon);
    }

    public void setMainText(Integer resourceId) {
        if (resourceId != null) {
            mainText.setText(resourceId);
        }
    }

    public void setMainText(String text) {
        mainText.setText(text);
    }

    public void setNewFlagViewVisibility(int visibility) {
        newFlag.setVisibility(visibility);
    }

    /**
     * A uri equal to the ic_empty resource uri hides the sub icon; any other uri is loaded as a
     * transformed contact photo. The uri must be non-null because equals is called on it.
     */
    public void setSubIcon(Uri uri) {
        if (uri.equals(ResourceUtils.getResourceUri(getContext(), R.drawable.ic_empty))) {
            subIcon.setVisibility(GONE);
        } else {
            subIcon.setVisibility(VISIBLE);
            picasso.load(uri)
                    .placeholder(R.drawable.ic_contact_white_icon)
                    .transform(new ContactPhotoTransformation())
                    .into(subIcon);
        }
    }

    /**
     * A null id hides the sub text, whereas setMainText with a null id leaves the text as it is.
     */
    public void setSubText(Integer resourceId) {
        if (resourceId != null) {
            subText.setText(resourceId);
            subText.setVisibility(View.VISIBLE);
        } else {
            subText.setVisibility(View.GONE);
        }
    }

    /**
     * Blank text, as judged by StringUtils.isBlank, hides the sub text; the previous text stays
     * set.
     */
    public void setSubText(String text) {
        if (!StringUtils.isBlank(text)) {
            subText.setText(text);
            subText.setVisibility(View.VISIBLE);
        } else {
            subText.setVisibility(View.GONE);
        }
    }

    /**
     * Only the two text views are recolored; the icons and the new flag keep their own appearance.
     */
    public void setTextColor(@ColorInt int color) {
        mainText.setTextColor(color);
        subText.setTextColor(color);
    }
}
