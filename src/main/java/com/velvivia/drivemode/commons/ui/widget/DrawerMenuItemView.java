/*
 * Draws one drawer menu row with a label, a badge and an icon; the Picasso instance comes from the
 * Mortar object graph and loads icons, while ButterKnife binds the child views after inflation.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.grantland.widget.AutofitHelper;

import mortar.dagger1support.ObjectGraphService;

public class DrawerMenuItemView extends RelativeLayout {

    @BindView(R.id.text)
    TextView mText;

    @BindView(R.id.badge)
    View mBadge;

    @BindView(R.id.icon)
    ImageView mIcon;

    @Inject
    Picasso picasso;

    public DrawerMenuItemView(Context context) {
        this(context, null);
    }

    public DrawerMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Picasso is left unset in layout previews, because injection is skipped there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }

        inflate(context, R.layout.view_drawer_menu_item, this);
        ButterKnife.bind(this, this);

        AutofitHelper.create(mText);
    }

    public void setBadgeVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden badge takes no room in the row's layout.
        mBadge.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIcon(int id) {
        // The drawable resource id is loaded through Picasso without its fade-in, straight into
        // the icon view.
        picasso.load(id).noFade().into(mIcon);
    }

    public void setText(int id) {
        mText.setText(id);
    }

    public void setTextColor(int id) {
        // The id is a color resource, resolved through ContextCompat.
        mText.setTextColor(ContextCompat.getColor(getContext(), id));
    }
}
