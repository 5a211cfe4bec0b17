// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk-base, not usable here: see
// Intercom): one message of a conversation.
package io.intercom.android.sdk.models;

public class Part {

    private final long createdAt;

    public Part(long createdAt) {
        this.createdAt = createdAt;
    }

    /** When it was sent, in seconds since the epoch. */
    public long getCreatedAt() {
        return createdAt;
    }
}
