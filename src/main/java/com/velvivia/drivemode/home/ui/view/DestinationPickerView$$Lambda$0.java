package com.velvivia.drivemode.home.ui.view;

import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.home.ui.screen.DestinationPickerScreen;

/**
 * Back-click listener that forwards to the presenter it captured at creation, not to the view.
 */
final /* synthetic */ class DestinationPickerView$$Lambda$0 implements NavigationHeaderView.OnBackClickListener {
    private final DestinationPickerScreen.Presenter presenter;

    private DestinationPickerView$$Lambda$0(DestinationPickerScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter is captured once, so a later change to the view's field is not seen.
     */
    static NavigationHeaderView.OnBackClickListener create(DestinationPickerScreen.Presenter presenter) {
        return new DestinationPickerView$$Lambda$0(presenter);
    }

    @Override
    public void onBack() {
        this.presenter.closeScreen();
    }
}
