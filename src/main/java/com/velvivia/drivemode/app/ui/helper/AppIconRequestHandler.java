/*
 * Picasso request handler that turns app.icon and shortcut.icon URIs into bitmaps using
 * PackageManager. The URI authority is the package name. For shortcut.icon, the last path segment
 * is the activity class. canHandleRequest decides which requests reach load. load returns the icon
 * drawn to a bitmap and marked as loaded from disk.
 */
package com.velvivia.drivemode.app.ui.helper;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.velvivia.android.commons.utils.DrawableUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import javax.inject.Inject;

public class AppIconRequestHandler extends RequestHandler {

    private final PackageManager packageManager;


    @Inject
    public AppIconRequestHandler(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && data.uri.getAuthority() != null && (TextUtils.equals("app.icon", data.uri.getScheme()) || TextUtils.equals("shortcut.icon", data.uri.getScheme()));
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        try {
            if (TextUtils.equals("app.icon", request.uri.getScheme())) {
                Drawable icon = packageManager.getApplicationIcon(request.uri.getAuthority());
                return new Result(DrawableUtils.toBitmap(icon), Picasso.LoadedFrom.DISK);
            } else if (TextUtils.equals("shortcut.icon", request.uri.getScheme())) {
                String packageName = request.uri.getAuthority();
                String activityName = request.uri.getLastPathSegment();
                Drawable icon = packageManager.getActivityIcon(new ComponentName(packageName, activityName));
                return new Result(DrawableUtils.toBitmap(icon), Picasso.LoadedFrom.DISK);
            }

        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // Reached when the package or activity is not found, since that exception is swallowed
        // above.
        return null;
    }

}
