package com.velvivia.drivemode.contact.ui.view;

import android.widget.ImageView;

/**
 * Base contacts view interface containing common methods for contacts views
 */
public interface BaseContactsView {

    /**
     * Shared by contacts views so callers can reach the back button without the concrete type.
     */
    ImageView getBackButton();

    ContactsGallery getContactsGallery();

    void setMenuAlpha(float alpha);
}
