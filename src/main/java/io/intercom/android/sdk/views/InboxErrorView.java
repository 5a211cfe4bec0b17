package io.intercom.android.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

import io.intercom.android.sdk.R;

public class InboxErrorView extends IntercomErrorView {

    public InboxErrorView(Context context) {
        super(context);
    }

    public InboxErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutRes() {
        // Returns the empty-conversations layout rather than one named for errors.
        return R.layout.intercom_empty_conversations;
    }
}
