package com.velvivia.drivemode.location.provider.destinations;

import com.velvivia.drivemode.R;

/**
 * Where a destination came from. The ordinal is what the destinations table and the sync JSON
 * store, so the order of the constants is fixed: add new ones at the end only.
 */
public enum Source {
    MESSAGES("messages", R.string.destination_type_messages),
    CALENDAR("calendar", R.string.destination_type_calendar),
    PRESET("preset", R.string.destination_type_preset),
    CLIPBOARD("clipboard", R.string.destination_type_clipboard),
    SHARE("share", R.string.destination_type_share),
    DIRECT_TYPE("direct_type", R.string.destination_type_direct_type),
    FAVORITES("favorites", R.string.destination_type_favorites);

    /**
     * The segment after "destinations/" in the provider's uris for this source.
     */
    public final String pathSegment;

    public final int labelResId;

    Source(String pathSegment, int labelResId) {
        this.pathSegment = pathSegment;
        this.labelResId = labelResId;
    }
}
