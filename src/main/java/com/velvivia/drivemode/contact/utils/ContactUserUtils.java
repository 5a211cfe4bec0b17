/*
 * Builds placeholder ContactUser rows for the tutorial test, voice search and add-new-contact menu
 * entries, and recognizes them again by id. Each create method pairs with an is check through one
 * shared constant, so changing an id here keeps both sides in step.
 */
package com.velvivia.drivemode.contact.utils;

import android.content.Context;
import android.net.Uri;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.entity.ContactUser;

public final class ContactUserUtils {
    // Reserved negative ids mark menu entries that are not real contacts
    private static final long TUTORIAL_CONTACT_ID = -1L;
    private static final long VOICE_SEARCH_CONTACT_ID = -2L;
    private static final long ADD_NEW_CONTACT_CONTACT_ID = -3L;

    /**
     * Holds static helpers only; the throw stops instantiation even through reflection.
     */
    private ContactUserUtils() {
        throw new AssertionError();
    }

    public static ContactUser createVoiceSearchItem() {
        // Unlike the other two entries, this label is a fixed literal rather than a localized
        // resource.
        return new ContactUser(VOICE_SEARCH_CONTACT_ID, "Voice Search Item", "", "", Uri.EMPTY);
    }

    public static ContactUser createTutorialTestItem(Context context) {
        return new ContactUser(TUTORIAL_CONTACT_ID, context.getString(R.string.tutorial_test_contact_menu_item), "test", "", Uri.EMPTY, false, true);
    }

    public static boolean isTutorialTestItem(ContactUser item) {
        Long id = item.getId();
        // The null check must come first because comparing a Long with a long unboxes it, which
        // would throw for a contact without an id.
        return id != null && id == TUTORIAL_CONTACT_ID;
    }

    public static ContactUser createAddNewContactItem(Context context) {
        return new ContactUser(ADD_NEW_CONTACT_CONTACT_ID, context.getString(R.string.contact_menu_add_new_contact), "", "", Uri.EMPTY);
    }

    public static boolean isAddNewContactItem(ContactUser item) {
        Long id = item.getId();
        return id != null && id == ADD_NEW_CONTACT_CONTACT_ID;
    }

    public static boolean isVoiceSearchItem(ContactUser item) {
        Long id = item.getId();
        return id != null && id == VOICE_SEARCH_CONTACT_ID;
    }
}
