/*
 * Lists the contact-list orderings, each pairing a lowercase key for storage with a string
 * resource for its display name. fromKey maps a stored key back to its ordering and falls back to
 * RECOMMENDED.
 */
package com.velvivia.drivemode.contact.entity;

import android.content.Context;
import android.text.TextUtils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.entity.SortOrder;

public enum ContactsSortOrder implements SortOrder {

    RECOMMENDED("recommended", R.string.contacts_recommended),
    FAVORITES("favorites", R.string.contacts_favorites),
    RECENT("recent", R.string.contacts_recent),
    ;

    private String key;

    private int labelResId;

    ContactsSortOrder(String key, int labelResId) {
        this.key = key;
        this.labelResId = labelResId;
    }

    /**
     * Lowercases the input before comparing, so "FAVORITES" maps to FAVORITES. Null, empty or
     * unknown keys all yield RECOMMENDED.
     */
    public static ContactsSortOrder fromKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return RECOMMENDED;
        }
        for (ContactsSortOrder order : values()) {
            if (key.toLowerCase().equals(order.getKey())) {
                return order;
            }
        }
        return RECOMMENDED;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getResources().getString(labelResId);
    }

    public int getLabelResId() {
        return labelResId;
    }
}
