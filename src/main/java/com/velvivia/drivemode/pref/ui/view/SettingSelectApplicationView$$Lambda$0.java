package com.velvivia.drivemode.pref.ui.view;

import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.pref.ui.screen.SettingSelectApplicationScreen;

/**
 * Back-click listener holding the presenter instance that existed when the listener was created,
 * not the view. onBack calls goBack on that same instance.
 */
final /* synthetic */ class SettingSelectApplicationView$$Lambda$0 implements NavigationHeaderView.OnBackClickListener {
    private final SettingSelectApplicationScreen.Presenter arg$1;

    private SettingSelectApplicationView$$Lambda$0(SettingSelectApplicationScreen.Presenter presenter) {
        this.arg$1 = presenter;
    }

    static NavigationHeaderView.OnBackClickListener create(SettingSelectApplicationScreen.Presenter presenter) {
        return new SettingSelectApplicationView$$Lambda$0(presenter);
    }

    @Override
    public void onBack() {
        this.arg$1.goBack();
    }
}
