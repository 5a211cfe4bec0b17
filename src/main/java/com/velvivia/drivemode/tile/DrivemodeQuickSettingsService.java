/*
 * Quick settings tile that mirrors and toggles the overlay service. onCreate pulls the overlay
 * facade and analytics manager from the app's object graph, so every later callback depends on it
 * having run. While the tile is listening, a subscription to the facade's state stream repaints
 * the tile on each change. onTileAdded paints it once from the current state, and a click starts
 * or stops the service depending on that state. Adding and removing the tile are reported to
 * analytics.
 */
package com.velvivia.drivemode.tile;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.velvivia.android.dagger.utils.ObjectGraphUtils;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.entity.StartOrigin;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;

import dagger.ObjectGraph;

import io.reactivex.disposables.Disposable;

public class DrivemodeQuickSettingsService extends TileService {

    OverlayServiceFacade overlayService;

    AnalyticsManager analyticsManager;

    private Disposable stateSubscription;

    private void updateTileState(OverlayServiceFacade.OverlayServiceState state) {
        Tile tile = super.getQsTile();
        // There is no tile to update when getQsTile returns null, so the call does nothing then.
        if (tile == null)
            return;
        // Only RUNNING lights the tile; any other state shows it inactive.
        tile.setState((state == OverlayServiceFacade.OverlayServiceState.RUNNING) ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }

    @Override
    public void onClick() {
        // States other than RUNNING and STOP are ignored by a click.
        switch (overlayService.getServiceState()) {
            case RUNNING:
                overlayService.stopFrom(StopOrigin.FROM_TILE);
                break;
            case STOP:
                overlayService.startFrom(StartOrigin.FROM_TILE);
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final ObjectGraph graph = ObjectGraphUtils.getObjectGraph(getApplicationContext());
        overlayService = graph.get(OverlayServiceFacade.class);
        analyticsManager = graph.get(AnalyticsManager.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStartListening() {
        stateSubscription = overlayService.observeServiceState()
                .subscribe(state -> updateTileState(state));
    }

    @Override
    public void onStopListening() {
        if (stateSubscription != null) {
            stateSubscription.dispose();
            stateSubscription = null;
        }
    }

    @Override
    public void onTileAdded() {
        final OverlayServiceFacade.OverlayServiceState state = overlayService.getServiceState();
        updateTileState(state);
        analyticsManager.trackQuickSettingsTileAdded();
    }

    @Override
    public void onTileRemoved() {
        analyticsManager.trackQuickSettingsTileRemoved();
    }
}
