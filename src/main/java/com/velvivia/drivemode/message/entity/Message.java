/*
 * Common contract for message kinds: each resolves to a ContactUser, names its source, and gives a
 * key, a package name and a body. Each is also Parcelable.
 */
package com.velvivia.drivemode.message.entity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcelable;

import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.model.ContactUserManager;

public interface Message extends Parcelable {

    ContactUser toContactUser(ContactUserManager manager, PackageManager packageManager);

    String getSourceName(Context context);
    String getKey();
    String getPackageName(Context context);
    String getBody();

}
