/*
 * Builds immutable, parcelable contact entries from several Android content-provider sources and
 * exposes them for display. The factory methods query the ContentResolver or read a caller's
 * cursor. They strip dashes from the number, resolve a readable label through Phone.getTypeLabel,
 * and pass everything to the eight-argument constructor, which also derives the number
 * presentation. Equality and hashing rest only on the raw number. The parcel constructor and
 * writeToParcel must keep the same field order. A normalized number holding only digits and '+' is
 * computed lazily and cached.
 */
package com.velvivia.drivemode.contact.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import com.velvivia.android.commons.compat.CallLogCompat;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.phone.entity.RecentCall;
import com.velvivia.drivemode.phone.utils.PhoneNumberUtils;
import com.squareup.phrase.Phrase;

import java.util.regex.Pattern;

import proguard.annotation.KeepClassMembers;

import timber.log.Timber;

/**
 * Entity class represents contact user.
 */
@KeepClassMembers
public class ContactUser implements Parcelable {
    /**
     * Matches every character that is neither a digit nor '+'.
     */
    private static final Pattern mNotNumberPattern = Pattern.compile("[^0-9\\+]");

    /**
     * Sentinel id that marks the placeholder built by unknownNumberContact; isUnknownId compares
     * against it to pick the localized unknown text.
     */
    private static final long UNKNOWN_NUMBER_ID = -20150727L;

    /**
     * Columns requested from the phone-lookup filter URI by fromCallLog and fromSmsCursor.
     * fromPhoneLookupCursor reads all of them, so a cursor lacking any one makes
     * getColumnIndexOrThrow throw.
     */
    private static final String[] LOOKUP_PROJECTION = {
            PhoneLookup._ID,
            PhoneLookup.PHOTO_URI,
            PhoneLookup.DISPLAY_NAME,
            PhoneLookup.NUMBER,
            PhoneLookup.LABEL,
            PhoneLookup.TYPE
    };

    /**
     * Parcelable creator; both overrides delegate to helpers that call the parcel constructor or
     * allocate an empty array.
     */
    public static final Creator<ContactUser> CREATOR = new Creator<ContactUser>() {
        @Override
        public ContactUser createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        @Override
        public ContactUser[] newArray(int size) {
            return newContactArray(size);
        }

        public ContactUser parseParcel(Parcel in) {
            return new ContactUser(in);
        }

        public ContactUser[] newContactArray(int size) {
            return new ContactUser[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side alone
     * misassigns values. Ids travel as Serializable so a null Long survives the round trip.
     * Booleans arrive as ints, where any positive value means true. The cached normalized number
     * is not parcelled and is recomputed on demand.
     */
    public ContactUser(Parcel in) {
        mId = (Long) in.readSerializable();
        mName = in.readString();
        mNumber = in.readString();
        mNumberPresentation = in.readInt();
        mLabel = in.readString();
        Uri parcelableUri = in.readParcelable(Uri.class.getClassLoader());
        mPhotoUri = parcelableUri;
        mInContacts = in.readInt() > 0;
        mPresentPhotoAsRound = in.readInt() > 0;
        mLogId = (Long) in.readSerializable();
    }

    /**
     * Shortcut for contacts-backed entries: marked in contacts, photo shown round, no call-log id.
     */
    public ContactUser(Long id, String name, String number, String label, Uri photoUri) {
        this(id, name, number, label, photoUri, true, true, null);
    }

    public ContactUser(Long id, String name, String number, String label, Uri photoUri, boolean inContacts, boolean presentPhotoAsRound) {
        this(id, name, number, label, photoUri, inContacts, presentPhotoAsRound, null);
    }

    /**
     * Every other constructor ends here. The presentation code is derived from the number once,
     * through CallLogCompat.getPresentation, rather than passed in by callers.
     */
    public ContactUser(Long id, String name, String number, String label, Uri photoUri, boolean inContacts, boolean presentPhotoAsRound, Long logId) {
        mId = id;
        mName = name;
        mNumber = number;
        mNumberPresentation = CallLogCompat.getPresentation(number);
        mLabel = label;
        mPhotoUri = photoUri;
        mInContacts = inContacts;
        mPresentPhotoAsRound = presentPhotoAsRound;
        mLogId = logId;
    }

    /**
     * Uses the single input as both name and number, with no id and not in contacts. Because the
     * name may be a phone number, getDescription then falls back to the unknown text.
     */
    public ContactUser(final String numberOrName) {
        this(null, numberOrName, numberOrName, null, null, false, true, null);
    }

    /**
     * Looks the call's number up in contacts and, on a match, builds the entry from the lookup row
     * with the call's id as log id. An IllegalArgumentException from the query is logged rather
     * than thrown. The cursor is closed in finally before the fallback runs.
     */
    public static ContactUser fromCallLog(Context context, RecentCall recentCall) {
        Cursor cursor = null;
        try {
            final Uri namePhotoWithPhoneLookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(recentCall.getNumber()));
            cursor = context.getContentResolver().query(namePhotoWithPhoneLookupUri, LOOKUP_PROJECTION, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return fromPhoneLookupCursor(context, cursor, recentCall);
            }
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Error looking up phone: %s", recentCall.getNumber());
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        // Reached when the query returned null or no row, or threw. The entry keeps the call log's
        // own name, which may be empty, an empty label, no photo and the call id.
        String name = recentCall.getName(context);
        if (!TextUtils.isEmpty(name)) {
            return new ContactUser(null, name, recentCall.getNumber(), "", null, false, true, recentCall.getId());
        }
        return new ContactUser(null, name, recentCall.getNumber(), "", null, false, true, recentCall.getId());
    }

    /**
     * Reads the caller's current row without moving or closing the cursor. It needs the Phone _ID,
     * DISPLAY_NAME, NUMBER, TYPE, LABEL and PHOTO_URI columns, or getColumnIndexOrThrow throws.
     */
    public static ContactUser fromContact(Context context, Cursor cursor) {
        final long id = cursor.getLong(cursor.getColumnIndexOrThrow(Phone._ID));
        final String name = cursor.getString(cursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
        final String rawNumber = cursor.getString(cursor.getColumnIndexOrThrow(Phone.NUMBER));
        // Only dashes are removed: "555-123-4567" becomes "5551234567", while spaces and
        // parentheses stay.
        final String number = rawNumber == null ? null : rawNumber.replaceAll("-", "");
        final String label = loadLabel(context, cursor);
        final String rawUri = cursor.getString(cursor.getColumnIndexOrThrow(Phone.PHOTO_URI));
        final Uri photoUri = rawUri == null ? null : Uri.parse(rawUri);
        return new ContactUser(id, name, number, label, photoUri, true, true);
    }

    /**
     * Takes the contact_id value from the caller's row and re-queries phone data for a single
     * matching row. Returns null when the query yields null or no row. Only the cursor opened here
     * is closed; the caller's cursor is left as is.
     */
    public static ContactUser fromFavoriteContactCursor(Context context, Cursor cursor) {
        final ContentResolver cr = context.getContentResolver();
        final long contactId = cursor.getLong(cursor.getColumnIndex("contact_id"));
        Cursor phoneCursor = null;
        try {
            phoneCursor = cr.query(
                    Phone.CONTENT_URI,
                    ContactUserManager.CONTACT_PROJECTION,
                    Phone._ID + " = ? AND account_type NOT IN ('com.skype.contacts.sync', 'com.whatsapp') ",
                    new String[]{String.valueOf(contactId)},
                    null);
            if (phoneCursor == null) {
                return null;
            }
            if (!phoneCursor.moveToFirst()) {
                return null;
            }
            final long id = phoneCursor.getLong(phoneCursor.getColumnIndexOrThrow(Phone._ID));
            final String name = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(Phone.DISPLAY_NAME));
            final String rawNumber = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(Phone.NUMBER));
            final String number = rawNumber == null ? null : rawNumber.replaceAll("-", "");
            final String label = loadLabel(context, phoneCursor);
            final String rawUri = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(Phone.PHOTO_URI));
            final Uri photoUri = rawUri == null ? null : Uri.parse(rawUri);
            return new ContactUser(id, name, number, label, photoUri, true, true);
        } finally {
            CursorUtils.closeQuietly(phoneCursor);
        }
    }

    /**
     * Variant with no call, so the log id stays null.
     */
    public static ContactUser fromPhoneLookupCursor(Context context, Cursor cursor) {
        return fromPhoneLookupCursor(context, cursor, null);
    }

    /**
     * Reads the caller's current lookup row, which must carry the LOOKUP_PROJECTION columns. The
     * label comes from the TYPE code plus the custom LABEL, resolved by the type-based loadLabel.
     */
    public static ContactUser fromPhoneLookupCursor(Context context, Cursor cursor, RecentCall recentCall) {
        final Long id = cursor.getLong(cursor.getColumnIndexOrThrow(PhoneLookup._ID));
        final String rawUri = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.PHOTO_URI));
        final String label = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.LABEL));
        final String rawNumber = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.NUMBER));
        final String number = rawNumber == null ? null : rawNumber.replaceAll("-", "");
        final int type = cursor.getInt(cursor.getColumnIndexOrThrow(PhoneLookup.TYPE));
        final Uri photoUri = rawUri == null ? null : Uri.parse(rawUri);
        return new ContactUser(
                id,
                cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME)),
                number,
                loadLabel(context, type, label),
                photoUri,
                true,
                true,
                recentCall == null ? null : recentCall.getId());
    }

    /**
     * Resolves an SMS row's address through phone lookup. Returns null when nothing matches, so
     * unknown senders produce no entry rather than a placeholder. The label is the raw LABEL
     * column, not a type-resolved string, and can therefore be null.
     */
    public static ContactUser fromSmsCursor(Context context, Cursor cursor) {
        final ContentResolver cr = context.getContentResolver();
        final String destinationAddress = cursor.getString(cursor.getColumnIndex("address"));
        Cursor lookupCursor = null;
        try {
            final Uri namePhotoWithPhoneLookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(destinationAddress));
            lookupCursor = cr.query(namePhotoWithPhoneLookupUri, LOOKUP_PROJECTION, null, null, null);
            if (lookupCursor == null) {
                return null;
            }
            if (!lookupCursor.moveToFirst()) {
                return null;
            }
            final long id = lookupCursor.getLong(lookupCursor.getColumnIndexOrThrow(PhoneLookup._ID));
            final String name = lookupCursor.getString(lookupCursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
            final String rawNumber = lookupCursor.getString(lookupCursor.getColumnIndexOrThrow(PhoneLookup.NUMBER));
            // Strips dashes and spaces: "+1 555-0100" becomes "+15550100".
            final String nativeNumber = rawNumber == null ? null : rawNumber.replaceAll("-", "").replace(" ", "");
            final String label = lookupCursor.getString(lookupCursor.getColumnIndexOrThrow(PhoneLookup.LABEL));
            final String rawUri = lookupCursor.getString(lookupCursor.getColumnIndexOrThrow(PhoneLookup.PHOTO_URI));
            final Uri photoUri = rawUri == null ? null : Uri.parse(rawUri);
            return new ContactUser(id, name, nativeNumber, label, photoUri, true, true);
        } finally {
            CursorUtils.closeQuietly(lookupCursor);
        }
    }

    /**
     * Returns null for null or empty input; otherwise keeps only digits and '+': "(555) 123-4567"
     * gives "5551234567" and "+1 555" gives "+1555".
     */
    public static String getNormalizedNumber(String number) {
        return TextUtils.isEmpty(number) ? null : mNotNumberPattern.matcher(number).replaceAll("");
    }

    /**
     * Phone.getTypeLabel maps the type code to a localized string, using the custom label for the
     * custom type. A null result becomes an empty string.
     */
    private static String loadLabel(Context context, int type, String label) {
        final CharSequence labelText = Phone.getTypeLabel(
                context.getResources(),
                type,
                label);
        return labelText != null ? labelText.toString() : "";
    }

    /**
     * Reads TYPE and LABEL from the cursor's current row; a missing column throws
     * IllegalArgumentException.
     */
    private static String loadLabel(Context context, Cursor cursor) {
        final int typeIndex = cursor.getColumnIndexOrThrow(Phone.TYPE);
        final int labelIndex = cursor.getColumnIndexOrThrow(Phone.LABEL);
        final CharSequence labelText = Phone.getTypeLabel(
                context.getResources(),
                cursor.getInt(typeIndex),
                cursor.getString(labelIndex));
        return labelText != null ? labelText.toString() : "";
    }

    /**
     * Placeholder with the sentinel id, the localized unknown name and a null number. Because its
     * number is null, equals matches it only to the same instance.
     */
    public static ContactUser unknownNumberContact(Context context) {
        return new ContactUser(UNKNOWN_NUMBER_ID,
                context.getString(R.string.phone_number_presentation_unknown),
                null,
                null,
                null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Identity rests on the number alone: entries with the same number but different ids or names
     * are equal. An entry whose number is null equals only itself. hashCode uses the same field,
     * so the two must change together.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactUser)) return false;

        ContactUser that = (ContactUser) o;
        return !(mNumber == null || !mNumber.equals(that.mNumber));
    }

    public String getDescription(Context context) {
        return getDescription(context, false);
    }

    /**
     * The name is shown only when the id is not the sentinel, the name is not blank and the name
     * is not itself a valid phone number; otherwise the localized unknown text is returned. With
     * includeLabel and a non-null label, both values are XML-escaped and substituted into a Phrase
     * template. An empty label still goes through the template.
     */
    public String getDescription(Context context, boolean includeLabel) {
        if (!isUnknownId() && !StringUtils.isBlank(mName) && !PhoneNumberUtils.isValidPhoneNumber(mName)) {
            if (includeLabel && mLabel != null) {
                return Phrase.from(context, R.string.voice_narration_contact_list_with_label)
                        .put("name", StringUtils.escapeXml(mName))
                        .put("label", StringUtils.escapeXml(mLabel))
                        .format()
                        .toString();
            } else {
                return mName;
            }
        } else {
            return context.getString(R.string.phone_number_presentation_unknown);
        }
    }

    public Long getId() {
        return mId;
    }

    public String getLabel() {
        return mLabel;
    }

    public Long getLogId() {
        return mLogId;
    }

    public String getName(Context context) {
        return mName;
    }

    /**
     * Computed on first call and cached. The field is volatile so the cached string becomes
     * visible to other threads; concurrent first calls may each compute the same value. Stays null
     * while the number is null.
     */
    public String getNormalizedNumber() {
        if (mNormalizedNumber == null && mNumber != null) {
            mNormalizedNumber = mNotNumberPattern.matcher(mNumber).replaceAll("");
        }
        return mNormalizedNumber;
    }

    public String getNumber() {
        return mNumber;
    }

    /**
     * The sentinel yields the unknown text; otherwise PhoneNumberUtils formats the number using
     * the presentation derived at construction.
     */
    public String getNumberForPresentation(Context context) {
        return isUnknownId() ? context.getString(R.string.phone_number_presentation_unknown) : PhoneNumberUtils.getDisplayNumber(context, mNumber, mNumberPresentation);
    }

    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    /**
     * Hash of the number only, matching equals; a null number hashes to 0.
     */
    @Override
    public int hashCode() {
        return (mNumber != null ? mNumber.hashCode() : 0);
    }

    public boolean isInContacts() {
        return mInContacts;
    }

    public boolean isPresentPhotoAsRound() {
        return mPresentPhotoAsRound;
    }

    /**
     * The null check comes first because comparing a null Long with a long would unbox it and
     * throw NullPointerException.
     */
    public boolean isUnknownId() {
        return mId != null && mId == UNKNOWN_NUMBER_ID;
    }

    /**
     * Writes in the same order the parcel constructor reads; booleans are stored as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(mId);
        out.writeString(mName);
        out.writeString(mNumber);
        out.writeInt(mNumberPresentation);
        out.writeString(mLabel);
        out.writeParcelable(mPhotoUri, flags);
        out.writeInt(mInContacts ? 1 : 0);
        out.writeInt(mPresentPhotoAsRound ? 1 : 0);
        out.writeSerializable(mLogId);
    }

    /**
     * Derived from mNumber by getNormalizedNumber; it is not parcelled.
     */
    private volatile String mNormalizedNumber;

    private final Long mId;

    private final String mName;

    private final String mNumber;

    /**
     * Presentation code from CallLogCompat, passed to PhoneNumberUtils when formatting for
     * display.
     */
    private final int mNumberPresentation;

    private final String mLabel;

    private final Uri mPhotoUri;

    /**
     * False for the call-log fallback and for free-text entries, true for rows read from contact
     * data.
     */
    private final boolean mInContacts;

    private final boolean mPresentPhotoAsRound;
    /**
     * Id of the call-log entry this contact was built from; null for other sources.
     */
    private final Long mLogId;
}
