package com.velvivia.drivemode.phone.entity;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.velvivia.android.commons.compat.CallLogCompat;
import com.velvivia.drivemode.phone.utils.PhoneNumberUtils;

/**
 * One entry of the system call log, read from the current row of a {@link CallLog.Calls} cursor.
 */
public class RecentCall {

    private final Long id;
    private final String number;
    private final String cachedName;
    private final int presentation;

    /**
     * Reads the row the cursor stands on. Columns the cursor lacks are left empty; a missing
     * presentation is derived from the number.
     */
    public RecentCall(Cursor cursor) {
        int idIndex = cursor.getColumnIndex(CallLog.Calls._ID);
        int numberIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
        int nameIndex = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
        int presentationIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER_PRESENTATION);
        id = idIndex < 0 || cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
        number = numberIndex < 0 ? null : cursor.getString(numberIndex);
        cachedName = nameIndex < 0 ? null : cursor.getString(nameIndex);
        presentation = presentationIndex < 0 || cursor.isNull(presentationIndex)
                ? CallLogCompat.getPresentation(number) : cursor.getInt(presentationIndex);
    }

    /**
     * The call log row id.
     */
    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The name the call log cached for the caller, else the number as it may be shown (or the
     * label of a withheld, unknown or payphone number).
     */
    public String getName(Context context) {
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }
        return PhoneNumberUtils.getDisplayNumber(context, number, presentation);
    }
}
