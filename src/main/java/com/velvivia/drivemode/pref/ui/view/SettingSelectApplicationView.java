/*
 * A settings view for choosing an application or a shortcut from a list filtered by a search form.
 * The presenter drives it. On attach it receives the view, then fills and filters the list through
 * hideProgress, showContainer, getApplicationListView, setShortcutMode and
 * setTextWatcherToApplicationForm. The view itself sets the form hint from the presenter's
 * shortcut mode and forwards row taps and the header back button to the presenter. Injection and
 * binding run in the constructors. On detach the presenter drops the view before the bindings are
 * cleared.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.commons.ui.widget.ProgressView;
import com.velvivia.drivemode.commons.ui.widget.TypefaceEditText;
import com.velvivia.drivemode.pref.ui.screen.SettingSelectApplicationScreen;
import com.dravero.presenters.flow.view.HandlesBack;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class SettingSelectApplicationView extends LinearLayout implements HandlesBack {
    @Inject
    SettingSelectApplicationScreen.Presenter presenter;
    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.progress_bar)
    ProgressView mProgressBar;
    @BindView(R.id.application_form)
    TypefaceEditText mApplicationForm;
    @BindView(R.id.application_list)
    ListView mListView;
    @BindView(R.id.header)
    NavigationHeaderView mHeader;
    private Unbinder unbinder;

    public SettingSelectApplicationView(final Context context) {
        super(context);
        init(context);
    }

    public SettingSelectApplicationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        // Injection is skipped in layout editor previews, where the presenter stays null.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(getContext(), R.layout.view_setting_select_application, this);
        // Binding must follow inflation because it finds the children by id.
        unbinder = ButterKnife.bind(this, this);
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves back handling to the container.
        return false;
    }

    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    public void showContainer() {
        mContainer.setVisibility(View.VISIBLE);
    }

    public ListView getApplicationListView() {
        return mListView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
        // The header back button calls the presenter's goBack directly.
        mHeader.setOnBackClickListener(presenter::goBack);

        // The hint is read from the presenter on every attach, while the header title is set
        // separately through setShortcutMode.
        if (presenter.isShortcutMode()) {
            mApplicationForm.setHint(R.string.settings_application_search_shortcut_hint);
        } else {
            mApplicationForm.setHint(R.string.settings_application_search_application_hint);
        }
        // Show the transparent search drawable at the start of the form.
        mApplicationForm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_transparent, 0, 0,
                0);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @OnItemClick(R.id.application_list)
    public void onItemClick(final AdapterView<?> listView, final int position) {
        // The item is read from the list's adapter, so rows must hold RegisteredApplication
        // objects or the cast throws ClassCastException.
        RegisteredApplication selected = (RegisteredApplication) listView.getItemAtPosition(
                position);
        presenter.selectApplication(selected);
    }

    /**
     * Called by the presenter to pick the header title by mode; it shares one string per mode with
     * the add button.
     */
    public void setShortcutMode(final boolean isShortcutMode) {
        String title;
        if (isShortcutMode) {
            title = getContext().getString(R.string.settings_application_favorite_add_shortcut_button_and_title);
        } else {
            title = getContext().getString(R.string.settings_application_favorite_add_app_button_and_title);
        }
        mHeader.setTitle(title);
    }

    public void setTextWatcherToApplicationForm(final TextWatcher textWatcher) {
        // This adds a listener rather than replacing one, so each call attaches one more watcher
        // to the form.
        mApplicationForm.addTextChangedListener(textWatcher);
    }

    /**
     * Adapts a presenter to the header's back listener by calling goBack from onBack. The
     * constructor is private, so create is the only way to build one.
     */
    static final class PresenterGoBackListener implements NavigationHeaderView.OnBackClickListener {
        private final SettingSelectApplicationScreen.Presenter presenter;

        private PresenterGoBackListener(SettingSelectApplicationScreen.Presenter presenter) {
            this.presenter = presenter;
        }

        static NavigationHeaderView.OnBackClickListener create(SettingSelectApplicationScreen.Presenter presenter) {
            return new PresenterGoBackListener(presenter);
        }

        @Override
        public void onBack() {
            this.presenter.goBack();
        }
    }
}
