package com.velvivia.drivemode.app.entity;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.drivemode.favorite.provider.apps.AppsColumns;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import proguard.annotation.KeepClassMembers;

/**
 * An app or a shortcut the user can start from this app. Rows of the apps, music apps and message
 * apps tables and the bodies of ApplicationGateway share this shape. An app is started by its
 * package; a shortcut (main == false) is started from its stored intent URI.
 */
@KeepClassMembers
public class RegisteredApplication implements Parcelable {

    /**
     * Intent URI of the voice search shortcut.
     */
    public static final String VOICE_SEARCH_INTENT = "#Intent;action=android.speech.action.VOICE_SEARCH_HANDS_FREE;end";

    /**
     * Local row id; never sent to the server.
     */
    private transient Long mId;
    private String mUuid;
    private String mPackageName;
    private String mClassName;
    private String mAppName;
    private Uri mIconUri;
    private Integer mPosition;
    private boolean mMain;
    private String mIntent;
    private boolean mDeleted;
    private Date mUpdatedAt;
    private Date mCreatedAt;

    /**
     * An app started by its package.
     */
    public RegisteredApplication(String packageName, String className, String appName, Uri iconUri) {
        this(packageName, className, appName, iconUri, true, null);
    }

    /**
     * A shortcut when main is false; intent is the URI form of the intent that starts it.
     */
    public RegisteredApplication(String packageName, String className, String appName, Uri iconUri,
                                 boolean main, String intent) {
        mPackageName = packageName;
        mClassName = className;
        mAppName = appName;
        mIconUri = iconUri;
        mMain = main;
        mIntent = intent;
    }

    /**
     * Reads the current row. Columns missing from the cursor's projection stay unset; a row
     * without is_main counts as an app.
     */
    public RegisteredApplication(Cursor cursor) {
        mId = readLong(cursor, "_id");
        mUuid = readString(cursor, "uuid");
        mPackageName = readString(cursor, "package_name");
        mClassName = readString(cursor, "class_name");
        mAppName = readString(cursor, "app_name");
        String iconUri = readString(cursor, "icon_uri");
        mIconUri = (iconUri != null) ? Uri.parse(iconUri) : null;
        Long position = readLong(cursor, "position");
        mPosition = (position != null) ? position.intValue() : null;
        Long main = readLong(cursor, "is_main");
        mMain = main == null || main != 0;
        mIntent = readString(cursor, "intent");
        Long deleted = readLong(cursor, "is_deleted");
        mDeleted = deleted != null && deleted != 0;
        Long updatedAt = readLong(cursor, "updated_at");
        mUpdatedAt = (updatedAt != null) ? new Date(updatedAt) : null;
        Long createdAt = readLong(cursor, "created_at");
        mCreatedAt = (createdAt != null) ? new Date(createdAt) : null;
    }

    protected RegisteredApplication(Parcel in) {
        mId = (Long) in.readValue(Long.class.getClassLoader());
        mUuid = in.readString();
        mPackageName = in.readString();
        mClassName = in.readString();
        mAppName = in.readString();
        mIconUri = in.readParcelable(Uri.class.getClassLoader());
        mPosition = (Integer) in.readValue(Integer.class.getClassLoader());
        mMain = in.readInt() != 0;
        mIntent = in.readString();
        mDeleted = in.readInt() != 0;
        long updatedAt = in.readLong();
        mUpdatedAt = updatedAt != -1 ? new Date(updatedAt) : null;
        long createdAt = in.readLong();
        mCreatedAt = createdAt != -1 ? new Date(createdAt) : null;
    }

    private static String readString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return (index < 0 || cursor.isNull(index)) ? null : cursor.getString(index);
    }

    private static Long readLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return (index < 0 || cursor.isNull(index)) ? null : cursor.getLong(index);
    }

    /**
     * This app itself, as the entry its launcher activity stands for.
     */
    public static RegisteredApplication fromContext(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        ComponentName component = (launchIntent != null) ? launchIntent.getComponent() : null;
        ApplicationInfo info = context.getApplicationInfo();
        return new RegisteredApplication(packageName,
                (component != null) ? component.getClassName() : null,
                String.valueOf(info.loadLabel(pm)),
                iconUri(packageName, info.icon));
    }

    /**
     * Icon of a package as an android.resource URI; a package without an icon gets the system's
     * default app icon, as the launcher shows it.
     */
    public static Uri iconUri(String packageName, int iconResId) {
        if (iconResId == 0) {
            return iconUri("android", android.R.drawable.sym_def_app_icon);
        }
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(packageName)
                .appendPath(String.valueOf(iconResId))
                .build();
    }

    /**
     * The favourite apps in position order. A null cursor gives an empty list.
     */
    public static List<RegisteredApplication> loadAll(Context context) {
        List<RegisteredApplication> applications = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(AppsColumns.contentUri, null, null, null, "position ASC");
            while (cursor != null && cursor.moveToNext()) {
                applications.add(new RegisteredApplication(cursor));
            }
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return applications;
    }

    /**
     * An entry can be started when it names a package and either a class (an app) or an intent
     * (a shortcut).
     */
    public static boolean isValid(RegisteredApplication application) {
        if (application == null || TextUtils.isEmpty(application.getPackageName())) {
            return false;
        }
        return application.isApplication() ? !TextUtils.isEmpty(application.getClassName())
                : !TextUtils.isEmpty(application.getIntent());
    }

    public Long getId() {
        return mId;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getName() {
        return mAppName;
    }

    public String getLabel() {
        return mAppName;
    }

    /**
     * An app carries its package's own label; a shortcut carries the name it was created with.
     */
    public boolean isDefaultName() {
        return mMain;
    }

    public Uri getIconUri() {
        return mIconUri;
    }

    public Integer getPosition() {
        return mPosition;
    }

    public boolean getMain() {
        return mMain;
    }

    public boolean isApplication() {
        return mMain;
    }

    public String getIntent() {
        return mIntent;
    }

    public String getIntentUri() {
        return mIntent;
    }

    public boolean isDeleted() {
        return mDeleted;
    }

    public Date getUpdatedDate() {
        return mUpdatedAt;
    }

    public Date getCreatedDate() {
        return mCreatedAt;
    }

    /**
     * Creation time in milliseconds; an entry that was never stored counts as created now.
     */
    public long getCreatedAt() {
        return (mCreatedAt != null) ? mCreatedAt.getTime() : System.currentTimeMillis();
    }

    /**
     * Two entries are equal when they name the same component.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RegisteredApplication)) {
            return false;
        }
        RegisteredApplication that = (RegisteredApplication) o;
        return TextUtils.equals(mPackageName, that.mPackageName)
                && TextUtils.equals(mClassName, that.mClassName);
    }

    @Override
    public int hashCode() {
        int result = (mPackageName != null) ? mPackageName.hashCode() : 0;
        return 31 * result + ((mClassName != null) ? mClassName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RegisteredApplication{" + mPackageName + "/" + mClassName + ", " + mAppName + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(mId);
        dest.writeString(mUuid);
        dest.writeString(mPackageName);
        dest.writeString(mClassName);
        dest.writeString(mAppName);
        dest.writeParcelable(mIconUri, flags);
        dest.writeValue(mPosition);
        dest.writeInt(mMain ? 1 : 0);
        dest.writeString(mIntent);
        dest.writeInt(mDeleted ? 1 : 0);
        dest.writeLong(mUpdatedAt != null ? mUpdatedAt.getTime() : -1);
        dest.writeLong(mCreatedAt != null ? mCreatedAt.getTime() : -1);
    }

    public static final Creator<RegisteredApplication> CREATOR = new Creator<RegisteredApplication>() {
        @Override
        public RegisteredApplication createFromParcel(Parcel source) {
            return new RegisteredApplication(source);
        }

        @Override
        public RegisteredApplication[] newArray(int size) {
            return new RegisteredApplication[size];
        }
    };
}
