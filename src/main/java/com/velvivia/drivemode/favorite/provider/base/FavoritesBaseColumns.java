/*
 * Root of the favorites column interfaces, adding only BaseColumns' _ID and _COUNT names.
 */
package com.velvivia.drivemode.favorite.provider.base;

import android.provider.BaseColumns;

public interface FavoritesBaseColumns extends BaseColumns {}
