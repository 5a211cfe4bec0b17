package com.velvivia.drivemode.commons.entity;

import android.content.Context;

/**
 * Sort order
 */
public interface SortOrder
{
    /**
     * Get sort order display string
     *
     * @param context Context
     * @return The display string
     */
    String getDisplayName(Context context);
}
