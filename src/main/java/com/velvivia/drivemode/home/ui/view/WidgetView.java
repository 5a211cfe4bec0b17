/*
 * A home screen view that connects its bound child views to the injected WidgetPresenter: pager
 * swipes, drawer entries, the drawer header and privacy notice clicks all become presenter calls.
 * While attached, it is registered with the presenter and subscribes to feature streams that
 * rebuild the pager's pages and restore the saved page. Detaching disposes those subscriptions and
 * drops the view. onFinishInflate must run before attaching, because the subscriptions use the
 * pager adapter created there. The public methods let callers show or hide the widgets, refresh
 * the privacy notice, fill the drawer header and show reward dialogs.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.account.entity.User;
import com.velvivia.drivemode.commons.ui.widget.DrawerMenuItemView;
import com.velvivia.drivemode.home.ui.adapter.WidgetPagerAdapter;
import com.velvivia.drivemode.home.ui.screen.widget.WidgetPresenter;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.reward.entity.RewardMiles;

import io.intercom.android.sdk.Intercom;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * Home screen: the pager of widgets (clock, speedometer, weather, ...), the drawer menu, the
 * voice assistant button and the privacy policy update notice.
 */
public class WidgetView extends FrameLayout {

    /**
     * The drawer's entries, in order, each with the presenter action it runs.
     */
    enum DrawerItem {
        /**
         * The constant order is the menu order, because DrawerAdapter indexes values() by
         * position. Reordering constants therefore reorders the drawer.
         */
        REWARD(R.string.drawer_item_reward) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.openRewardProfile();
            }
        },
        INVITE(R.string.drawer_item_invite) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.openInviteChooser();
            }
        },
        SETTINGS(R.string.drawer_item_settings) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.openSettings();
            }
        },
        FEEDBACK(R.string.drawer_item_feedback) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.sendFeedbackMail();
            }
        },
        COMMUNITY(R.string.drawer_item_community) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.openCommunity();
            }
        },
        FAQ(R.string.drawer_item_faq) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.openFaqPage();
            }
        },
        TRANSLATE(R.string.drawer_item_translate) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.openTranslatePage();
            }
        },
        ABOUT(R.string.drawer_item_about) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.showAbout();
            }
        },
        EXIT(R.string.drawer_item_exit) {
            @Override
            void open(WidgetPresenter presenter) {
                presenter.stopOverlay();
            }
        };

        /**
         * The string resource that DrawerAdapter.getView shows as the row label.
         */
        final int textResId;

        DrawerItem(int textResId) {
            this.textResId = textResId;
        }

        /**
         * Each constant overrides this with exactly one presenter call. The list's item click
         * handler closes the drawer before calling it.
         */
        abstract void open(WidgetPresenter presenter);
    }

    @Inject
    WidgetPresenter presenter;

    @Inject
    DrivemodeConfig config;

    /**
     * None of these views is assigned anywhere else in this class. onFinishInflate calls
     * ButterKnife.bind before any of them is used.
     */
    ImageButton mMenuButton;
    TextView mPrivacyPolicyUpdateNotificationBodyText;
    ImageView mSeasonalBackgroundImage;
    CirclePageIndicator mPagerIndicator;
    ViewPager mViewPager;
    ListView mDrawerMenuList;
    View mVoiceAssistantTutorialContainer;
    View mVoiceAssistButton;
    ListenOutsideTouchDrawerLayout mDrawerLayout;
    View mPrivacyPolicyUpdateNotificationView;
    View mTutorialBlockingView;

    /**
     * Created outside the edit-mode check, so it also exists in layout previews.
     * getOverlayPermissionRequestPopup returns this same instance every time.
     */
    private final OverlayPermissionRequestPopup overlayPermissionRequestPopup;

    /**
     * Holds the subscriptions made on attach. clear() on detach disposes them but leaves the
     * container usable for the next attach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private WidgetPagerAdapter pagerAdapter;

    /**
     * The drawer list's header row. It starts as an unknown contact and is filled by
     * setupDrawerAdapter.
     */
    private StartupDrawerHeaderView drawerHeader;

    /**
     * True while the overlay shows its content over this screen.
     */
    private boolean mainMenuOpen;

    /**
     * Set when the user closes or taps the privacy notice. While it is true, onResumeView keeps
     * the notice gone.
     */
    private boolean snackbarHidden;

    public WidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        overlayPermissionRequestPopup = new OverlayPermissionRequestPopup(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first because every step below uses the bound views.
        ButterKnife.bind(this);

        pagerAdapter = new WidgetPagerAdapter(getContext(), config);
        mViewPager.setAdapter(pagerAdapter);
        mPagerIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page change is saved in the presenter. onAttachedToWindow restores that
                // position after the pages are rebuilt.
                presenter.setWidgetPosition(position);
                presenter.trackWidgetPageSwiped();
            }
        });

        drawerHeader = new StartupDrawerHeaderView(getContext());
        drawerHeader.showUnknownContact();
        drawerHeader.setOnClickListener(v -> {
            closeDrawer();
            presenter.openProfileDefault();
        });
        // The header takes list position 0, shifting every entry down by one. The click handler
        // therefore asks the list for the item instead of indexing DrawerItem. The header's item
        // is not a DrawerItem, so this handler skips it and the header's own listener handles it.
        mDrawerMenuList.addHeaderView(drawerHeader);
        mDrawerMenuList.setAdapter(new DrawerAdapter());
        mDrawerMenuList.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof DrawerItem) {
                // The drawer closes before the action runs, for example before settings open.
                closeDrawer();
                ((DrawerItem) item).open(presenter);
            }
        });
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                presenter.trackDrawerOpened();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                presenter.trackDrawerClosed();
            }
        });
        // The drawer layout reports touches outside the drawer, and these close it.
        mDrawerLayout.setOnTouchOutsideListener(this::closeDrawer);

        mPrivacyPolicyUpdateNotificationBodyText.setOnClickListener(v -> {
            presenter.trackSnackbarClicked();
            // Tapping the notice text counts as dealing with it: it stays hidden on later resumes,
            // and the privacy policy opens.
            hideSnackbar();
            presenter.openAgreement(AboutViewType.PRIVACY_POLICY);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);

        // The pages follow what the user has unlocked and the experiments.
        disposables.add(Observable.combineLatest(
                presenter.observeSpeedometerReward(),
                presenter.observeWeatherEnabled(),
                presenter.observeDirectVoiceCommand(),
                (speedometer, weather, voiceCommand) -> new boolean[]{speedometer, weather, voiceCommand})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(features -> {
                    // combineLatest waits until each of the three streams has produced a value,
                    // then emits again on any change. The array order is speedometer, weather,
                    // voice command.
                    pagerAdapter.setFeatures(features[0], features[1], features[2]);
                    // Rebuilding the pages can change their count, so the saved position is
                    // restored only while it is still in range. For example, a saved position of 4
                    // with 3 pages leaves the pager where it is. No scroll animation is shown.
                    if (presenter.getWidgetPosition() < pagerAdapter.getCount()) {
                        mViewPager.setCurrentItem(presenter.getWidgetPosition(), false);
                    }
                }, RxActions.errorConsumer()));
        // The analog clock setting reaches the adapter through its own stream, separate from the
        // three features above.
        disposables.add(presenter.observeAnalogClockEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pagerAdapter::setAnalogClock, RxActions.errorConsumer()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Subscriptions end before dropView, so no feature update reaches the pager after the view
        // is dropped.
        disposables.clear();
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public OverlayPermissionRequestPopup getOverlayPermissionRequestPopup() {
        return overlayPermissionRequestPopup;
    }

    void onClickWidgetMenu() {
        // The menu button toggles the start drawer.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    void onClickVoiceAssistButton() {
        presenter.openGoogleAssistantTutorial();
    }

    void onClickPrivacyPolicyNotificationCloseButton() {
        presenter.trackSnackbarDismissed();
        presenter.acknowledgeLegal();
        hideSnackbar();
    }

    /**
     * Hides the assistant tutorial and hands over to the voice assistant of the system.
     */
    public void onClickGoogleAssistantTutorialButton() {
        // The tutorial and its blocking view are hidden first, whether or not the assistant
        // launches.
        mVoiceAssistantTutorialContainer.setVisibility(GONE);
        mTutorialBlockingView.setVisibility(GONE);
        // NEW_TASK lets the activity start even from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VOICE_COMMAND).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the voice command action, so the button that leads here is hidden.
            mVoiceAssistButton.setVisibility(GONE);
        }
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    /**
     * The overlay shows its content over this screen: the widgets step back until it closes.
     */
    public void showContent() {
        mainMenuOpen = true;
        // INVISIBLE rather than GONE keeps the pager's size, so the layout does not shift when
        // hideContent shows it again.
        mViewPager.setVisibility(INVISIBLE);
        mPagerIndicator.setVisibility(INVISIBLE);
    }

    public void hideContent() {
        mainMenuOpen = false;
        mViewPager.setVisibility(VISIBLE);
        mPagerIndicator.setVisibility(VISIBLE);
    }

    public boolean isMainMenuOpen() {
        return mainMenuOpen;
    }

    public boolean isSnackbarHidden() {
        return snackbarHidden;
    }

    public void setSnackbarHidden(boolean hidden) {
        snackbarHidden = hidden;
        // Passing false only clears the flag and does not show the notice. The next onResumeView
        // decides that.
        if (hidden) {
            mPrivacyPolicyUpdateNotificationView.setVisibility(GONE);
        }
    }

    private void hideSnackbar() {
        setSnackbarHidden(true);
    }

    /**
     * Shows the privacy policy update notice while the new documents wait for acceptance, unless
     * the user closed it.
     */
    public void onResumeView() {
        // The notice shows only when it was not closed and the legal documents are not yet
        // accepted. If either condition fails, it is gone.
        boolean show = !snackbarHidden && !presenter.isLegalAccepted();
        // The shown event is tracked only when the notice goes from not visible to visible, so
        // several resumes with the notice already up track it once.
        if (show && mPrivacyPolicyUpdateNotificationView.getVisibility() != VISIBLE) {
            presenter.trackSnackbarShown();
        }
        mPrivacyPolicyUpdateNotificationView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setIntercomVisible(boolean visible) {
        // Shows or hides the Intercom SDK's launcher according to the flag.
        Intercom.client().setLauncherVisibility(visible ? Intercom.VISIBLE : Intercom.GONE);
    }

    public void setVoiceAssistantVisibility(boolean visible) {
        mVoiceAssistButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Puts the signed-in user's photo and name at the top of the drawer.
     */
    public void setupDrawerAdapter(String imageUrl) {
        // The user comes from the presenter and the image url from the caller. Without a user, the
        // url is ignored.
        User user = presenter.getCurrentUser();
        if (user == null) {
            drawerHeader.showUnknownContact();
        } else {
            // The header's third value is always passed as null here.
            drawerHeader.showContact(imageUrl, user.getName(), null);
        }
    }

    public void showRewardMileItem(RewardMiles.RewardMileItem item) {
        new AlertDialog.Builder(getContext(), R.style.Theme_Popup)
                .setTitle(item.titleResId)
                .setMessage(item.detailResId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private class DrawerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per DrawerItem. The header row is not counted here, because the ListView
            // adds it outside this adapter.
            return DrawerItem.values().length;
        }

        @Override
        public DrawerItem getItem(int position) {
            // The position here is within this adapter, so it needs no header offset.
            return DrawerItem.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only if it is already a DrawerMenuItemView; otherwise a new
            // one is created.
            DrawerMenuItemView view = convertView instanceof DrawerMenuItemView
                    ? (DrawerMenuItemView) convertView : new DrawerMenuItemView(parent.getContext());
            view.setText(getItem(position).textResId);
            // No drawer entry shows a badge.
            view.setBadgeVisibility(false);
            return view;
        }
    }
}
