package com.velvivia.android.commons.utils;

import java.util.Date;

public final class DateUtils {

    private DateUtils() {
        throw new AssertionError();
    }

    /**
     * End date of records that do not end: 9999-12-31 00:00:00 UTC.
     */
    public static final Date DEFAULT_END_DATE = new Date(253402214400000L);
}
