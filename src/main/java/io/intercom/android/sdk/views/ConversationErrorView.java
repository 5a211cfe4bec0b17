/*
 * Gives IntercomErrorView a conversation-specific layout by overriding getLayoutRes; both
 * constructors only pass their arguments to the superclass.
 */
package io.intercom.android.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

import io.intercom.android.sdk.R;

public class ConversationErrorView extends IntercomErrorView {

    public ConversationErrorView(Context context) {
        super(context);
    }

    public ConversationErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        // This resource ID is the only thing this subclass changes from its superclass.
        return R.layout.intercom_error_conversation;
    }
}
