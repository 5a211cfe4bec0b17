/*
 * Checks the preset text manager that stores preset texts in the app's preset message provider.
 * The read helper turns each row of a provider query into a PresetMessage. Tests save through the
 * manager and read back through CONTENT_URI, which lists presets still in use, and
 * ALL_CONTENT_URI, which also returns rows marked deleted and kept for sync.
 */
package com.velvivia.drivemode.message.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dravero.datasource.message.entity.PresetMessage;
import com.velvivia.drivemode.message.provider.PresetMessageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The preset texts offered when sending a message, kept in the app's preset message provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresetTextsManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created per test instance; each method gets a fresh application, so the provider starts
     * empty.
     */
    private final PresetTextsManager manager = new PresetTextsManager(app, new Handler(Looper.getMainLooper()));

    /**
     * Collects rows in cursor order and closes the cursor even if a row fails to parse; it expects
     * query to return a non-null cursor.
     */
    private List<PresetMessage> read(Uri uri) {
        List<PresetMessage> messages = new ArrayList<>();
        Cursor cursor = manager.query(uri);
        try {
            while (cursor.moveToNext()) {
                messages.add(new PresetMessage(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    @Test
    public void savedPresetsComeBackInOrderWithTheirKindAndASyncIdentity() {
        // A non-null result means the row was stored; order positions follow save order, 0 then 1.
        assertNotNull(manager.savePresetMessage(new PresetMessage(PresetMessage.Kind.DRIVING, "I'm driving")));
        assertNotNull(manager.savePresetMessage(new PresetMessage(PresetMessage.Kind.LATE, "Running late")));

        List<PresetMessage> presets = read(PresetMessageProvider.CONTENT_URI);
        assertEquals(2, presets.size());
        assertEquals("I'm driving", presets.get(0).getContent());
        assertEquals(PresetMessage.Kind.DRIVING, presets.get(0).getKind());
        assertEquals(Integer.valueOf(0), presets.get(0).getOrderPosition());
        assertEquals(PresetMessage.Kind.LATE, presets.get(1).getKind());
        assertEquals(Integer.valueOf(1), presets.get(1).getOrderPosition());
        assertNotNull(presets.get(0).getUuid());
        // A uuid and creation time are set on save even though the test objects were built without
        // them.
        assertNotNull(presets.get(0).getCreatedAt());
    }

    @Test
    public void anEmptyPresetIsNotStored() {
        // Empty content yields null and no row is written.
        assertNull(manager.savePresetMessage(new PresetMessage(PresetMessage.Kind.CUSTOM, "")));
        assertTrue(read(PresetMessageProvider.CONTENT_URI).isEmpty());
    }

    @Test
    public void aDeletedPresetLeavesTheListButStaysForSync() {
        manager.savePresetMessage(new PresetMessage(PresetMessage.Kind.CUSTOM, "first"));
        manager.savePresetMessage(new PresetMessage(PresetMessage.Kind.CUSTOM, "second"));
        // The first read row is "first", at order position 0.
        PresetMessage first = read(PresetMessageProvider.CONTENT_URI).get(0);

        // Deletion marks the row rather than removing it, so it can still be synced.
        manager.deletePresetMessage(first);

        List<PresetMessage> shown = read(PresetMessageProvider.CONTENT_URI);
        assertEquals(1, shown.size());
        assertEquals("second", shown.get(0).getContent());
        // The remaining rows are renumbered from 0.
        assertEquals(Integer.valueOf(0), shown.get(0).getOrderPosition());
        List<PresetMessage> all = read(PresetMessageProvider.ALL_CONTENT_URI);
        assertEquals(2, all.size());
        boolean deletedKept = false;
        for (PresetMessage message : all) {
            // Matched by uuid, and the kept row must carry the deleted flag; the OR keeps a match
            // once found.
            deletedKept |= message.getUuid().equals(first.getUuid()) && message.isDeleted();
        }
        assertTrue(deletedKept);
    }
}
