/*
 * Per-screen styling: each constant carries a color, a background drawable and a pressed-color
 * resource id, and LOCATION_SHARE reuses CALL's three values.
 */
package com.velvivia.drivemode.contact.ui;

import com.velvivia.drivemode.R;

public enum ScreenType {
    CALL(R.color.contacts_green, R.drawable.background_contacts_ball, R.color.contacts_pressed_green),
    MESSAGE(R.color.message_blue, R.drawable.background_message_ball, R.color.message_pressed_blue),
    LOCATION_SHARE(R.color.contacts_green, R.drawable.background_contacts_ball, R.color.contacts_pressed_green);

    public int colorRes;
    public int drawableRes;
    public int pressedColorRes;

    /**
     * Arguments are taken in field order: color, drawable, then pressed color.
     */
    ScreenType(int colorRes, int drawableRes, int pressedColorRes) {
        this.colorRes = colorRes;
        this.drawableRes = drawableRes;
        this.pressedColorRes = pressedColorRes;
    }
}
