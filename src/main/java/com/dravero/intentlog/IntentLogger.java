package com.dravero.intentlog;

import android.content.Intent;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Writes an intent and its extras to the debug log.
 */
public final class IntentLogger {

    private IntentLogger() {
        throw new AssertionError();
    }

    public static void log(String tag, Intent intent) {
        if (intent == null) {
            Timber.tag(tag).d("intent: null");
            return;
        }
        Timber.tag(tag).d("intent: action=%s data=%s type=%s component=%s flags=0x%x categories=%s",
                intent.getAction(), intent.getData(), intent.getType(), intent.getComponent(),
                intent.getFlags(), intent.getCategories());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Timber.tag(tag).d("  extra %s=%s", key, extras.get(key));
            }
        }
    }
}
