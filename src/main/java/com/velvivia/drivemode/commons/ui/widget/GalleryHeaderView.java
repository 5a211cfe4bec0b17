/*
 * Builds a gallery header with back and close buttons and a title, all configured from XML
 * attributes in init. An optional dropdown mode makes taps on the header or the title toggle
 * between open and closed; opening hides both buttons and turns the triangle up, closing restores
 * the visibilities read from the attributes, and each calls its matching listener. The mode
 * attribute only chooses the back button's background drawable.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.TypedArrayUtils;
import com.velvivia.drivemode.R;

import me.grantland.widget.AutofitHelper;

/**
 * Gallery header view with back and close buttons that may also contain a dropdown menu
 */

public class GalleryHeaderView extends RelativeLayout {

    public interface OnCloseDropdownListener {
        void onClose();
    }

    public interface OnOpenDropdownListener {
        void onOpen();
    }

    /**
     * Maps the integer mode attribute to a back button background; the value field is what the
     * attribute stores, independent of the ordinal.
     */
    public enum Mode {
        APPLICATION(0, R.drawable.btn_background_back_on_drawer_application),
        NAVIGATION(1, R.drawable.btn_background_back_on_drawer_navigation),
        MUSIC(2, R.drawable.btn_background_back_on_drawer_music),
        CONTACTS(3, R.drawable.btn_background_back_on_drawer_contacts),
        MESSAGE(4, R.drawable.btn_background_back_on_drawer_message);

        private final int value;
        private final int iconRes;

        Mode(int value, int iconRes) {
            this.value = value;
            this.iconRes = iconRes;
        }

        /**
         * Linear search over the constants; any value without a match, for example 7, falls back
         * to APPLICATION.
         */
        static Mode fromValue(int value) {
            for (Mode m : Mode.values()) {
                if (value == m.value) return m;
            }
            return APPLICATION;
        }

        int getIconRes() {
            return iconRes;
        }
    }

    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;
    /**
     * Starts false, so the first toggle opens the dropdown.
     */
    private boolean dropdownOpen;
    /**
     * Visibilities read from the attributes, kept so closeDropdown can restore the buttons as
     * configured rather than always to VISIBLE.
     */
    private int backVisibility;
    private int closeVisibility;

    private OnCloseDropdownListener closeDropdownListener;
    private OnOpenDropdownListener openDropdownListener;

    public GalleryHeaderView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public GalleryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public GalleryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GalleryHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every constructor ends here; child lookups need the inflated layout, so they come before the
     * attributes are read.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_gallery_header, this);
        backButton = (ImageView) findViewById(R.id.back_btn);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        titleView = (TextView) findViewById(R.id.menu_label);

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    R.styleable.GalleryHeaderView, defStyleAttr, defStyleRes);
            // A missing mode attribute reads as 0, which is APPLICATION.
            Mode mode = Mode.fromValue(a.getInt(R.styleable.GalleryHeaderView_mode, 0));
            // The visibility attributes hold View constants, and absent ones default to VISIBLE.
            closeVisibility = a.getInt(R.styleable.GalleryHeaderView_closeVisibility, VISIBLE);
            closeButton.setVisibility(closeVisibility);
            backVisibility = a.getInt(R.styleable.GalleryHeaderView_backVisibility, VISIBLE);
            backButton.setVisibility(backVisibility);
            backButton.setBackgroundResource(mode.getIconRes());
            titleView.setText(a.getString(R.styleable.GalleryHeaderView_headerTitle));
            // Only dropdown headers get the down triangle and a click listener, and the same
            // listener goes on both the header and the title so a tap on either toggles.
            if (a.getBoolean(R.styleable.GalleryHeaderView_dropdown, false)) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down, 0);
                OnClickListener listener = view -> toggleDropdown();
                setOnClickListener(listener);
                titleView.setOnClickListener(listener);
            }
        } finally {
            // Runs in finally, so the array reaches recycleSafely even when a read above throws; a
            // is still null if obtainStyledAttributes itself failed.
            TypedArrayUtils.recycleSafely(a);
        }

        // Leave 176dp of the screen width for the buttons when fitting the title
        Configuration config = getResources().getConfiguration();
        int width = config.screenWidthDp;
        // For a screen 360dp wide the title may use 360 - 176 = 184dp, converted to pixels for
        // setMaxWidth, so AutofitHelper shrinks any text that would pass that width.
        int dp = width - 176;
        titleView.setMaxWidth(PixelUtils.dpToPx(context, dp));
        AutofitHelper.create(titleView);
    }

    /**
     * Chooses the opposite of the current dropdownOpen state, and both branches notify their own
     * listener.
     */
    private void toggleDropdown() {
        if (titleView != null) {
            if (dropdownOpen) {
                closeDropdown();
            } else {
                openDropdown();
            }
        }
    }

    public void closeDropdown() {
        dropdownOpen = false;
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_down, 0);
        backButton.setVisibility(backVisibility);
        closeButton.setVisibility(closeVisibility);
        if (closeDropdownListener != null) {
            closeDropdownListener.onClose();
        }
    }

    /**
     * Hides both buttons with GONE, whatever their configured visibility, and notifies the open
     * listener only after the state has changed.
     */
    public void openDropdown() {
        dropdownOpen = true;
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_triangle_up, 0);
        backButton.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        if (openDropdownListener != null) {
            openDropdownListener.onOpen();
        }
    }

    /**
     * Removes the back and close click listeners and both dropdown listeners, but the header's own
     * toggle listener from init stays in place.
     */
    public void clearListeners() {
        closeButton.setOnClickListener(null);
        backButton.setOnClickListener(null);
        openDropdownListener = null;
        closeDropdownListener = null;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setBackButtonBackground(Drawable background) {
        backButton.setBackgroundDrawable(background);
    }

    public void setBackButtonVisibility(int visibility) {
        if (backButton != null) {
            backButton.setVisibility(visibility);
        }
    }

    /**
     * Only the close button and the title fade; the back button keeps its alpha.
     */
    public void setButtonsAlpha(float alpha) {
        if (closeButton != null) {
            closeButton.setAlpha(alpha);
        }
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
    }

    /**
     * Fetches the drawable twice, so each button gets its own instance.
     */
    public void setButtonsBackground(int resId) {
        backButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), resId));
        closeButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setCloseButtonVisibility(int visibility) {
        if (closeButton != null) {
            closeButton.setVisibility(visibility);
        }
    }

    public void setHeaderText(int resId) {
        setHeaderText(getContext().getString(resId));
    }

    public void setHeaderText(String text) {
        titleView.setText(text);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setOnCloseDropdownListener(OnCloseDropdownListener listener) {
        this.closeDropdownListener = listener;
    }

    public void setOnOpenDropdownListener(OnOpenDropdownListener listener) {
        this.openDropdownListener = listener;
    }
}
