/*
 * Parses one in-app purchase record from its JSON text into immutable fields. It keeps the raw
 * JSON and the signature that arrive alongside it, so toString can show the record exactly as
 * received.
 */
package com.velvivia.drivemode.payment.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String packageName;
    private final String itemType;
    private final String productId;
    private final long purchaseTime;
    private final int purchaseState;
    private final String developerPayload;
    private final String token;
    private final String originalJson;
    private final boolean autoRenewing;
    private final String orderId;
    private final String signature;

    /**
     * Throws JSONException only when the text is not a JSON object. Absent keys become "", 0 or
     * false through the optX defaults.
     */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(this.originalJson);
        this.orderId = o.optString("orderId");
        this.packageName = o.optString("packageName");
        this.productId = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.purchaseState = o.optInt("purchaseState");
        this.developerPayload = o.optString("developerPayload");
        // Reads "token" first and falls back to "purchaseToken" when that key is absent, so a
        // record carrying either key fills the field.
        this.token = o.optString("token", o.optString("purchaseToken"));
        this.autoRenewing = o.optBoolean("autoRenewing");
        this.signature = signature;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getProductId() {
        return this.productId;
    }

    @Override
    public String toString() {
        return "Purchase:" + this.originalJson;
    }
}
