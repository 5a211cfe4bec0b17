/*
 * Maps reward type keys to a default mile count. fromKey scans the constants and returns UNKNOWN
 * (0 miles) for any key that matches none, including null.
 */
package com.velvivia.drivemode.reward.entity;

public enum RewardType {
    INVITATION("invitation", 50),
    UNKNOWN("unknown", 0);

    public final String key;
    public final long miles;

    RewardType(String key, long miles) {
        this.key = key;
        this.miles = miles;
    }

    public static RewardType fromKey(String key) {
        for (RewardType type : values()) {
            if (type.key.equals(key)) return type;
        }
        return UNKNOWN;
    }
}
