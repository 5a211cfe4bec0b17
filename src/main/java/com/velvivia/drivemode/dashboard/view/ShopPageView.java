/*
 * Declares the one callback a view implements to display a ShopItem.
 */
package com.velvivia.drivemode.dashboard.view;

import com.velvivia.drivemode.dashboard.entity.ShopItem;

public interface ShopPageView {

    void showShopItem(ShopItem shopItem);
}
