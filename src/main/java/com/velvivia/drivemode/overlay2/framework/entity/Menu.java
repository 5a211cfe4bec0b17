/*
 * Defines the fixed set of global navigation menu entries, each bundling the resource IDs it needs
 * to be drawn: a label and description string, filled and outlined icons, a normal and pressed
 * color, and a background drawable. String and color IDs are resolved through a caller-supplied
 * Context, while drawable and description IDs are handed back raw for the caller to load. Every
 * constant is checked while the enum is initialized, so a missing resource fails the first use of
 * Menu rather than a later draw.
 */
package com.velvivia.drivemode.overlay2.framework.entity;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;

import com.velvivia.drivemode.R;

public enum Menu {
    /**
     * Every constant passes the same string ID as both label and description, so the description
     * resolves to the label text.
     */
    DASHBOARD_MENU(
            R.string.dashboard_global_nav_menu_item,
            R.string.dashboard_global_nav_menu_item,
            R.drawable.ic_global_menu_dashboard_filled,
            R.color.setting_black,
            R.color.setting_pressed_black,
            R.drawable.background_setting_ball,
            R.drawable.ic_global_menu_dashboard_lined
    ),
    NAVI_MENU(
            R.string.navigation_global_nav_menu_item,
            R.string.navigation_global_nav_menu_item,
            R.drawable.navigation_filled_up,
            R.color.navigation_red,
            R.color.navigation_pressed_red,
            R.drawable.background_navigation_ball,
            R.drawable.navigation_lined
    ),
    MUSIC_MENU(
            R.string.music_global_nav_menu_item,
            R.string.music_global_nav_menu_item,
            R.drawable.music_filled_up,
            R.color.music_purple,
            R.color.music_pressed_purple,
            R.drawable.background_music_ball,
            R.drawable.music_lined
    ),
    CALL_MENU(
            R.string.contacts_global_nav_menu_item,
            R.string.contacts_global_nav_menu_item,
            R.drawable.call_filled_up,
            R.color.contacts_green,
            R.color.contacts_pressed_green,
            R.drawable.background_contacts_ball,
            R.drawable.call_lined
    ),
    MESSAGES_MENU(
            R.string.message_global_nav_menu_item,
            R.string.message_global_nav_menu_item,
            R.drawable.message_filled_up,
            R.color.message_blue,
            R.color.message_pressed_blue,
            R.drawable.background_message_ball,
            R.drawable.message_lined
    ),
    APPLICATION_MENU(
            R.string.app_launcher_global_nav_menu_item,
            R.string.app_launcher_global_nav_menu_item,
            R.drawable.application_filled_up,
            R.color.application_orange,
            R.color.application_pressed_orange,
            R.drawable.background_application_ball,
            R.drawable.application_lined
    );

    private final int labelResId;
    private final int descriptionResId;
    private final int filledIconResId;
    private final int outlinedIconResId;
    private final int colorResId;
    private final int pressedColorResId;
    private final int backgroundResId;

    /**
     * Arguments run label, description, filled icon, color, pressed color, background, outlined
     * icon, which differs from the field order, so a new constant must follow this parameter list.
     * Any ID of zero or below throws; because enum constants are built in the static initializer,
     * that surfaces as an ExceptionInInitializerError on the first access to Menu.
     */
    Menu(int labelResId, int descriptionResId, int iconResId, int colorResId,
         int pressedColorResId, int backgroundResId, int outlinedIconResId) {
        this.labelResId = labelResId;
        this.descriptionResId = descriptionResId;
        this.outlinedIconResId = outlinedIconResId;
        this.filledIconResId = iconResId;
        this.colorResId = colorResId;
        this.pressedColorResId = pressedColorResId;
        this.backgroundResId = backgroundResId;
        if (this.labelResId <= 0 || this.descriptionResId <= 0 ||
                this.outlinedIconResId <= 0 || this.filledIconResId <= 0 || this.colorResId <= 0 ||
                this.pressedColorResId <= 0 || this.backgroundResId <= 0) {
            throw new IllegalArgumentException("Menu resources are all required to be specified.");
        }
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    /**
     * Resolves through the context's Resources, so the text follows that context's configuration;
     * an ID unknown there throws Resources.NotFoundException.
     */
    public String getLabel(Context context) {
        return context.getResources().getString(labelResId);
    }

    public int getOutlinedIconResId() {
        return outlinedIconResId;
    }

    /**
     * Returns a resolved ARGB color, not a resource ID; ContextCompat covers the platform-level
     * difference in how colors are looked up.
     */
    public @ColorInt int getColor(Context context) {
        return ContextCompat.getColor(context, colorResId);
    }

    public int getFilledIconResId() {
        return filledIconResId;
    }

    /**
     * Same resolution as getColor, applied to the pressed-state color.
     */
    public @ColorInt int getPressedColor(Context context) {
        return ContextCompat.getColor(context, pressedColorResId);
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }
}
