/*
 * Names the push notification kinds, each with the string label carried in broadcast extras.
 */
package com.velvivia.drivemode.push.receiver;

public enum NotificationType {
    FEEDBACK_REQUEST("FeedbackRequest"),
    TRIP_SHARE_REQUEST("TripShareRequest");

    private String label;

    NotificationType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Linear scan over the constants; a null or unmatched label returns null.
     */
    public static NotificationType fromLabel(String label) {
        if (label != null) {
            NotificationType[] types = values();
            for (NotificationType type : types) {
                if (type.label.equals(label)) {
                    return type;
                }
            }
        }
        return null;
    }
}
