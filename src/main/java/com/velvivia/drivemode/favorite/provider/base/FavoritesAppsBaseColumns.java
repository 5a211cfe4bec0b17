/*
 * Groups the three app-list column interfaces and adds nothing beyond FavoritesBaseColumns.
 */
package com.velvivia.drivemode.favorite.provider.base;

public interface FavoritesAppsBaseColumns extends FavoritesBaseColumns {}
