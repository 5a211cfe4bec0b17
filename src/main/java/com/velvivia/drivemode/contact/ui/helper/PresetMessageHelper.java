/*
 * Produces single-row cursors for the extra reply actions (call, text by voice, location share)
 * that sit alongside preset messages, and maps a row id back to an action kind. Each public create
 * method reads a localized label from the Application's string resources and hands it to
 * createCursor with a fixed negative id. Kind.fromId reverses that id mapping.
 */
package com.velvivia.drivemode.contact.ui.helper;

import android.app.Application;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.velvivia.drivemode.R;
import com.dravero.datasource.message.entity.PresetMessage;

import javax.inject.Inject;

public class PresetMessageHelper {
    public static enum Kind {
        REPLAY, CALL, TEXT_BY_VOICE, LOCATION_SHARE, PRESET;

        /**
         * Negative ids are reserved for built-in actions, and any other id falls through to
         * PRESET. For example, fromId(-4) yields LOCATION_SHARE, matching
         * createLocationShareCursor, while fromId(7) yields PRESET.
         */
        public static Kind fromId(long id) {
            if (id == -3) {
                return REPLAY;
            } else if (id == -2) {
                return CALL;
            } else if (id == -1) {
                return TEXT_BY_VOICE;
            } else if (id == -4) {
                return LOCATION_SHARE;
            } else {
                return PRESET;
            }
        }
    }

    private final Application application;

    @Inject
    PresetMessageHelper(Application application) {
        this.application = application;
    }

    public Cursor createCallCursor() {
        final String text = application.getString(R.string.message_reply_action_call_menu_item);
        // -2 indicate call
        return createCursor(-2, text, PresetMessage.Kind.CUSTOM);
    }

    public Cursor createTextByVoiceCursor() {
        final String text = application.getString(R.string.contacts_action_text_by_voice_menu_item);
        // -1 indicate text by voice
        return createCursor(-1, text, PresetMessage.Kind.CUSTOM);
    }

    public Cursor createLocationShareCursor() {
        final String text = application.getString(R.string.contacts_action_location_share_menu_item);
        // -4 indicate location share
        return createCursor(-4, text, PresetMessage.Kind.CUSTOM);
    }

    private Cursor createCursor(long id, String title, PresetMessage.Kind kind) {
        // The array passed to addRow must hold exactly as many values as FULL_PROJECTION has
        // columns, or MatrixCursor throws IllegalArgumentException. The id is stored as text, so
        // -2 becomes "-2".
        final MatrixCursor cursor = new MatrixCursor(PresetMessage.FULL_PROJECTION);
        cursor.addRow(new String[]{
                String.valueOf(id),
                null,
                kind.name(),
                title,
                null,
                "0",
                "0",
                "0"
        });

        return cursor;
    }
}
