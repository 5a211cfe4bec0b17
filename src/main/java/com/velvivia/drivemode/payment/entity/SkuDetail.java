/*
 * Holds the store listing for one purchasable product. An instance is built from a billing JSON
 * record, from explicit values, or from a product ID alone for list lookups. Equality and hashing
 * read only the product ID, so a bare-ID instance can find or remove a full one in a list. The
 * nested enum describes items defined in code, whose texts come from Android string resources, and
 * turns them into instances through a Context. The discount price is the only field that can
 * change after construction.
 */
package com.velvivia.drivemode.payment.entity;

import android.content.Context;
import android.text.Html;

import com.velvivia.drivemode.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetail {
    private final String itemType;
    private final String productId;
    private final String type;
    private final String price;
    /**
     * Every constructor leaves this null; only setDiscountPrice fills it, which is why it is not
     * final.
     */
    private String discountPrice;
    private final long priceAmountMicros;
    private final String priceCurrencyCode;
    private final String title;
    private final String description;
    private final String originalJson;
    private final boolean possiblyFree;

    /**
     * Absent keys become "" or 0. The description may hold HTML, so it is rendered through
     * Html.fromHtml and flattened to plain text. On this path possiblyFree is false.
     */
    public SkuDetail(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonSkuDetails;
        JSONObject o = new JSONObject(this.originalJson);
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.discountPrice = null;
        this.priceAmountMicros = o.optLong("price_amount_micros");
        this.priceCurrencyCode = o.optString("price_currency_code");
        this.title = o.optString("title");
        this.description = Html.fromHtml(o.optString("description")).toString();
        this.possiblyFree = false;
    }

    /**
     * No JSON stands behind these values, so toString prints null for the JSON part.
     */
    public SkuDetail(String itemType, String productId, String type, String price, long priceAmountMicros, String priceCurrencyCode, String title, String description, boolean possiblyFree) {
        this.itemType = itemType;
        this.originalJson = null;
        this.productId = productId;
        this.type = type;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
        this.title = title;
        this.description = description;
        this.possiblyFree = possiblyFree;
    }

    public String getItemType() {
        return this.itemType;
    }

    /**
     * Lookup key only: every field except the product ID is null, zero or false. That is enough
     * because equals and hashCode read nothing else.
     */
    public SkuDetail(String productId) {
        this.itemType = null;
        this.originalJson = null;
        this.productId = productId;
        this.type = null;
        this.price = null;
        this.priceAmountMicros = 0L;
        this.priceCurrencyCode = null;
        this.title = null;
        this.description = null;
        this.possiblyFree = false;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getPrice() {
        return this.price;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + this.originalJson;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SkuDetail that = (SkuDetail) o;
        // Because only productId is compared, indexOf and remove called with a one-argument
        // instance match the full listing that has the same ID.
        return productId.equals(that.productId);
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public boolean getPossiblyFree() {
        return possiblyFree;
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }

    /**
     * Items described in code rather than fetched from the store. Price, title and description are
     * held as string resource IDs and resolved only when converted.
     */
    public enum OwnSkuDetail {
        CONNECT_VINLI("connect_vinli",
                "possibly_free_item_type",
                "com.dravero.payment.connect_vinli",
                "inapp",
                R.string.settings_premium_store_purchase_free_item_button,
                0,
                "USD",
                R.string.settings_premium_store_vinli_title,
                R.string.settings_premium_store_vinli_description,
                true
        );

        public String skuName;
        public String itemType;
        public String productId;
        public String type;
        public int priceResId;
        public long priceAmountMicros;
        public String priceCurrencyCode;
        public int titleResId;
        public int descriptionResId;
        public boolean possiblyFree;

        OwnSkuDetail(String skuName, String itemType, String productId, String type, int priceResId, long priceAmountMicros, String priceCurrencyCode, int titleResId, int descriptionResId, boolean possiblyFree) {
            this.skuName = skuName;
            this.itemType = itemType;
            this.productId = productId;
            this.type = type;
            this.priceResId = priceResId;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.possiblyFree = possiblyFree;
        }

        /**
         * Resolves the three resource IDs through the given Context, so the resulting texts follow
         * that Context's current resources and locale.
         */
        public SkuDetail toSkuDetail(Context context) {
            return new SkuDetail(itemType, productId, type, context.getString(priceResId), priceAmountMicros, priceCurrencyCode, context.getString(titleResId), context.getString(descriptionResId), possiblyFree);
        }
    }
}
