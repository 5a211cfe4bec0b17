// Stand-in for the Intercom SDK (io.intercom.android:intercom-sdk-base, not usable here: see
// Intercom): a support-chat conversation.
package io.intercom.android.sdk.models;

public class Conversation {

    private final String id;
    private final Part lastPart;

    public Conversation(String id, Part lastPart) {
        this.id = id;
        this.lastPart = lastPart;
    }

    public String getId() {
        return id;
    }

    public Part getLastPart() {
        return lastPart;
    }
}
