/*
 * Builds a header with a title and a back button from XML attributes; tapping back either calls a
 * registered listener or, when none is set, goes back in the Flow history of the view's context.
 * Title text, color and gravity and the button's icon and background come from styled attributes,
 * and an absent icon or background leaves the layout's drawable in place.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivia.android.commons.utils.TypedArrayUtils;
import com.velvivia.drivemode.R;

import flow.Flow;

import me.grantland.widget.AutofitHelper;

public class NavigationHeaderView extends RelativeLayout {

    public interface OnBackClickListener {
        void onBack();
    }

    private TextView titleView;
    private ImageView backButton;

    private OnBackClickListener backClickListener;

    public NavigationHeaderView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public NavigationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public NavigationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each constructor runs this after the superclass, and the back button always gets
     * onBackClicked as its click handler.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_navigation_header, this);
        titleView = (TextView) findViewById(R.id.navigation_title);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    R.styleable.NavigationHeaderView, defStyleAttr, defStyleRes);
            // An absent title attribute reads as null, which leaves the title empty; an absent
            // color falls back to white.
            titleView.setText(a.getString(R.styleable.NavigationHeaderView_headerNavigationTitle));
            titleView.setTextColor(a.getColor(R.styleable.NavigationHeaderView_headerNavigationTitleColor, Color.WHITE));
            Drawable icon = a.getDrawable(R.styleable.NavigationHeaderView_headerNavigationIcon);
            // Icon and background are replaced only when given, otherwise the drawables from the
            // layout stay.
            if (icon != null) {
                backButton.setImageDrawable(icon);
            }
            Drawable background = a.getDrawable(R.styleable.NavigationHeaderView_headerNavigationBackground);
            if (background != null) {
                backButton.setBackgroundDrawable(background);
            }
            // Gravity codes: 0, also the default, is start, 1 is end and 2 is centered
            // horizontally, all vertically centered; any other value leaves the title's gravity
            // from the layout.
            int gravity = a.getInteger(R.styleable.NavigationHeaderView_headerNavigationGravity, 0);
            switch (gravity) {
                case 0:
                    titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case 1:
                    titleView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                case 2:
                    titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    break;
            }
        } finally {
            TypedArrayUtils.recycleSafely(a);
        }

        AutofitHelper.create(titleView);
    }

    /**
     * Public so it can serve as the back button's method reference; a listener set through
     * setOnBackClickListener replaces the default history step entirely, and setting null brings
     * it back.
     */
    public void onBackClicked(View view) {
        if (backClickListener == null) {
            // just back if listener is not defined.
            Flow.get(getContext()).goBack();
        } else {
            backClickListener.onBack();
        }
    }

    /**
     * Returns the text currently shown, whether from the attribute or setTitle; a title never set
     * gives an empty string.
     */
    public String getTitle() {
        return titleView.getText().toString();
    }

    /**
     * Changes only the button's image, not any background set from attributes.
     */
    public void setImageResource(int drawRes) {
        backButton.setImageResource(drawRes);
    }

    public void setOnBackClickListener(OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
