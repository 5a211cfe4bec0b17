/*
 * Application-wide singleton that makes the launcher tile appear. addTile records in a preference
 * that the tile has been shown. It then broadcasts a tile-definition Intent whose click sends a
 * broadcast to TileActionReceiver.
 */
package com.velvivia.drivemode.tile.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velvivia.android.commons.utils.PendingIntentUtils;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.tile.receiver.TileActionReceiver;
import com.velvivia.drivemode.tile.utils.BroadcastTileIntentBuilder;
import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DrivemodeTileHelper {

    private final Context context;

    private final Preference<Boolean> tileShownPreference;

    @Inject
    DrivemodeTileHelper(@ForApplication Context context, RxSharedPreferences preferences) {
        this.context = context;
        // The preference defaults to false. In this class only addTile sets it, always to true.
        tileShownPreference = preferences.getBoolean("com.dravero.android.TILE_SHOWN", false);
    }

    public void addTile() {
        // The flag is set before the broadcast, so it reads true even if sending the broadcast
        // fails.
        tileShownPreference.set(true);
        final Intent intent = new Intent(context, TileActionReceiver.class);
        // Request code 0 together with FLAG_CANCEL_CURRENT replaces any matching earlier
        // PendingIntent, so each call hands the tile a fresh click intent.
        final PendingIntent pending =
                PendingIntentUtils.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The tile is made visible, labelled with the app name and given the car icon. Clicking it
        // fires the pending broadcast created above.
        context.sendBroadcast(new BroadcastTileIntentBuilder(context, "com.dravero.android.TILE")
                .setVisible(true)
                .setLabel(context.getString(R.string.app_name))
                .setIcon(R.drawable.ic_tile_car)
                .setOnClickIntent(pending)
                .build());
    }

}
