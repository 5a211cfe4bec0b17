/*
 * Card row for a location-share notification, with a passive block and an active block in the same
 * layout that showActive and showPassive switch between. The constructor inflates the row into
 * this card, caches every child and makes this card's own background transparent.
 * setCardBackgroundColor then colors the inner card instead. The other setters fill text, icon and
 * new-flag state, and setTextColor applies one color to all five text views across both blocks.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;

public class LocationShareNotificationCenterItemView extends CardView {

    /**
     * Inner card from the inflated layout; it, not this view, receives the card background color.
     */
    private CardView cardView;
    private LinearLayout passiveContainer;
    private TextView passiveMainText;
    private TextView passiveSubText;

    private LinearLayout activeContainer;
    private TextView activeMainText;
    private TextView activeSubText;
    private TextView activeTimeText;
    private ImageView activeSubIcon;

    private ImageView mainIcon;
    private ImageView newFlag;

    public LocationShareNotificationCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as root attaches the row's children to this card, so the findViewById
     * calls below resolve inside it.
     */
    public LocationShareNotificationCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.row_location_share_notification_center_item, this);
        cardView = (CardView) view.findViewById(R.id.card_view);
        passiveContainer = (LinearLayout) view.findViewById(R.id.passive_container);
        passiveMainText = (TextView) view.findViewById(R.id.passive_main_text);
        passiveSubText = (TextView) view.findViewById(R.id.passive_sub_text);
        activeContainer = (LinearLayout) view.findViewById(R.id.active_container);
        activeMainText = (TextView) view.findViewById(R.id.active_main_text);
        activeSubText = (TextView) view.findViewById(R.id.active_sub_text);
        activeTimeText = (TextView) view.findViewById(R.id.active_time_text);
        activeSubIcon = (ImageView) view.findViewById(R.id.active_sub_icon);
        mainIcon = (ImageView) view.findViewById(R.id.main_icon);
        newFlag = (ImageView) view.findViewById(R.id.new_flag);

        // Before Lollipop, the existing background drawable is set to alpha 0. From Lollipop on,
        // it is replaced by the transparent color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getBackground().setAlpha(0);
        } else {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }

    /**
     * Uses a null attribute set, so default style values apply; the parent supplies only the
     * context and the view is not added to it.
     */
    public LocationShareNotificationCenterItemView(ViewGroup parent) {
        this(parent.getContext(), null);
    }

    /**
     * The sub icon belongs to the active state: it is shown here and hidden again in showPassive.
     */
    public void showActive() {
        passiveContainer.setVisibility(GONE);
        activeContainer.setVisibility(VISIBLE);
        activeSubIcon.setVisibility(VISIBLE);
    }

    public void showPassive() {
        passiveContainer.setVisibility(VISIBLE);
        activeContainer.setVisibility(GONE);
        activeSubIcon.setVisibility(GONE);
    }

    /**
     * A null resource id leaves the current text unchanged rather than clearing it.
     */
    public void setActiveMainText(Integer resourceId) {
        if (resourceId != null) {
            activeMainText.setText(resourceId);
        }
    }

    public void setActiveMainText(String text) {
        activeMainText.setText(text);
    }

    /**
     * Blank text, as judged by StringUtils.isBlank, hides the sub text instead of showing an empty
     * line. The previous text stays set but invisible.
     */
    public void setActiveSubText(String text) {
        if (!StringUtils.isBlank(text)) {
            activeSubText.setText(text);
            activeSubText.setVisibility(View.VISIBLE);
        } else {
            activeSubText.setVisibility(View.GONE);
        }
    }

    public void setActiveTimeText(String text) {
        activeTimeText.setText(text);
    }

    /**
     * Overridden so that callers color the inner card while this card's background stays
     * transparent.
     */
    @Override
    public void setCardBackgroundColor(@ColorInt int color) {
        cardView.setCardBackgroundColor(color);
    }

    public void setMainIcon(Uri uri) {
        mainIcon.setImageURI(uri);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setNewFlagViewVisibility(int visibility) {
        newFlag.setVisibility(visibility);
    }

    public void setPassiveMainText(String text) {
        passiveMainText.setText(text);
    }

    /**
     * Applies the same blank-text rule as setActiveSubText, but to the passive sub text.
     */
    public void setPassiveSubText(String text) {
        if (!StringUtils.isBlank(text)) {
            passiveSubText.setText(text);
            passiveSubText.setVisibility(View.VISIBLE);
        } else {
            passiveSubText.setVisibility(View.GONE);
        }
    }

    /**
     * Recolors the text views of both blocks, so switching between them with showActive or
     * showPassive keeps one color.
     */
    public void setTextColor(@ColorInt int color) {
        passiveMainText.setTextColor(color);
        passiveSubText.setTextColor(color);
        activeMainText.setTextColor(color);
        activeSubText.setTextColor(color);
        activeTimeText.setTextColor(color);
    }
}
