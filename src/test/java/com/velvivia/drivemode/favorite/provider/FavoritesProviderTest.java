/*
 * Exercises the favourites content provider through the application's content resolver; the
 * provider is created under its authority before each test. Apps are inserted with the
 * content-values builders, read back as package@position strings, and checked for positions that
 * stay contiguous from 0 after deletes, reorders and sync inserts. The plain content uri hides
 * deleted rows, while the all uri used by the sync still returns them. Bulk inserts through the
 * all uri merge rows by uuid, and the newer updatedAt wins.
 */
package com.velvivia.drivemode.favorite.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;
import com.velvivia.drivemode.favorite.provider.apps.AppsContentValues;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsColumns;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The favourites tables: position order, soft delete, reordering and the sync's "all" uri. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Creating the provider under this authority makes the resolver route the favourites uris
        // to it.
        Robolectric.buildContentProvider(FavoritesProvider.class).create("com.dravero.android.favoritesprovider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private Uri insertApp(String packageName) {
        // Only names are set; the provider assigns the position that the tests read back.
        return resolver.insert(AppsColumns.contentUri, new AppsContentValues()
                .setPackageName(packageName)
                .setClassName(packageName + ".Main")
                .setAppName(packageName)
                .getValues());
    }

    private List<String> packages(Uri uri) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                RegisteredApplication app = new RegisteredApplication(cursor);
                // Strings like a@0 let one assertion compare both order and position.
                result.add(app.getPackageName() + "@" + app.getPosition());
            }
        }
        return result;
    }

    @Test
    public void deletedAppDisappearsAndTheOthersCloseTheGap() {
        insertApp("a");
        Uri b = insertApp("b");
        insertApp("c");

        // The count returned is the single row named by b's uri.
        assertEquals(1, resolver.delete(b, null, null));

        // b is gone and c moves from position 2 to 1, so positions stay contiguous.
        assertEquals(Arrays.asList("a@0", "c@1"), packages(AppsColumns.contentUri));
        // The sync still sees the deleted row.
        assertEquals(3, packages(AppsColumns.allContentUri).size());
    }

    @Test
    public void movingAnAppToTheFrontShiftsTheOthersBack() {
        insertApp("a");
        insertApp("b");
        insertApp("c");

        // The new position is 0; the reorder uri carries c's old position 2, and the selection
        // picks c.
        ContentValues values = new AppsContentValues().setPosition(0).getValues();
        int updated = resolver.update(FavoritesProvider.buildReorderUri(AppsColumns.contentUri, 2), values,
                "package_name = ?", new String[]{"c"});

        assertEquals(1, updated);
        // c takes position 0, and a and b shift from 0 and 1 to 1 and 2.
        assertEquals(Arrays.asList("c@0", "a@1", "b@2"), packages(AppsColumns.contentUri));
    }

    @Test
    public void appsFromTheSyncGoAfterTheUsersApps() {
        insertApp("a");
        ContentValues fromServer = new AppsContentValues()
                .setUuid("server-uuid")
                .setPackageName("s")
                .setClassName("s.Main")
                .getValues();

        // A server row with a uuid but no position; bulkInsert reports one inserted row.
        assertEquals(1, resolver.bulkInsert(AppsColumns.allContentUri, new ContentValues[]{fromServer}));

        // The synced app takes the next free position, 1, after the user's a@0.
        assertEquals(Arrays.asList("a@0", "s@1"), packages(AppsColumns.contentUri));
    }

    @Test
    public void newerAppFromTheSyncReplacesTheStoredOne() {
        resolver.bulkInsert(AppsColumns.allContentUri, new ContentValues[]{new AppsContentValues()
                .setUuid("server-uuid").setPackageName("old").setClassName("old.Main").setUpdatedAt(1000L).getValues()});
        resolver.bulkInsert(AppsColumns.allContentUri, new ContentValues[]{new AppsContentValues()
                .setUuid("server-uuid").setPackageName("new").setClassName("new.Main").setUpdatedAt(2000L).getValues()});

        // The same uuid with updatedAt 2000 over 1000 replaces the row instead of adding one, so a
        // single app remains at position 0.
        assertEquals(Arrays.asList("new@0"), packages(AppsColumns.contentUri));
    }

    @Test
    public void contactUriDeletesOnlyTheContactAtThatPosition() {
        // Contacts 1, 2 and 3 get positions 0, 1 and 2 in insert order.
        for (long id = 1; id <= 3; id++) {
            resolver.insert(ContactsColumns.contentUri, new ContactsContentValues().setContactId(id).getValues());
        }

        // A stale position (the contact moved) deletes nothing.
        assertEquals(0, resolver.delete(FavoritesProvider.buildContactUri(ContactsColumns.contentUri, 0),
                "contact_id = ?", new String[]{"2"}));
        // Contact 2 sits at position 1, so this uri together with the selection matches exactly
        // that row.
        assertEquals(1, resolver.delete(FavoritesProvider.buildContactUri(ContactsColumns.contentUri, 1),
                "contact_id = ?", new String[]{"2"}));

        List<Long> left = new ArrayList<>();
        try (Cursor cursor = resolver.query(ContactsColumns.contentUri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                left.add(cursor.getLong(cursor.getColumnIndexOrThrow("contact_id")));
                // After the delete, positions are contiguous again: contact 3 moves from 2 to 1.
                assertEquals(left.size() - 1, cursor.getInt(cursor.getColumnIndexOrThrow("position")));
            }
        }
        assertEquals(Arrays.asList(1L, 3L), left);
    }
}
