/*
 * Lets the user pick a phone contact and store it as a favourite contact. The screen object
 * carries a ScreenType that its inner Module hands to Dagger, so the Presenter gets the same
 * styling the screen was built with. On load the Presenter fills a cursor adapter with all phone
 * contacts A to Z and swaps in a new cursor whenever the trimmed search text changes. A tap
 * inserts that row's _id as a contact id through the content resolver and then leaves through
 * Flow. dropView hands the adapter a null cursor before the view goes away.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsColumns;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsContentValues;
import com.velvivia.drivemode.favorite.ui.adapter.NewContactsAdapter;
import com.velvivia.drivemode.pref.ui.view.SettingAddFavoriteContactView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

/**
 * Picks a phone contact, searched by name or number, to add to the favourite contacts.
 */
public class SettingAddFavoriteContactScreen extends Path implements Screen {

    /**
     * Styling chosen by whoever opened the screen. Module returns this field, so the Presenter is
     * injected with it.
     */
    private final SettingSetFavoriteContactsScreen.ScreenType screenType;

    /**
     * Without an argument the screen uses the message styling.
     */
    public SettingAddFavoriteContactScreen() {
        this(SettingSetFavoriteContactsScreen.ScreenType.MESSAGE);
    }

    public SettingAddFavoriteContactScreen(SettingSetFavoriteContactsScreen.ScreenType screenType) {
        this.screenType = screenType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_favorite_add_contacts;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * Non-static, so each instance provides the styling of the screen that created it.
     */
    @dagger.Module(injects = SettingAddFavoriteContactView.class, complete = false)
    public class Module {

        /**
         * Returns the enclosing screen's field, so the value is fixed by the screen instance
         * rather than by the graph.
         */
        @Provides
        public SettingSetFavoriteContactsScreen.ScreenType provideScreenType() {
            return screenType;
        }
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingAddFavoriteContactView> {

        private final Activity activity;
        private final ContactUserManager contactUserManager;
        private final FeedbackManager feedbackManager;
        private final SettingSetFavoriteContactsScreen.ScreenType screenType;
        /**
         * Created in onLoad, so it stays null until the first load. dropView checks for that.
         */
        private NewContactsAdapter adapter;

        @Inject
        public Presenter(Activity activity, ContactUserManager contactUserManager, FeedbackManager feedbackManager,
                         SettingSetFavoriteContactsScreen.ScreenType screenType) {
            this.activity = activity;
            this.contactUserManager = contactUserManager;
            this.feedbackManager = feedbackManager;
            this.screenType = screenType;
        }

        /**
         * All phone contacts by name at first; typing narrows them. A tap adds the contact's
         * number to the favourites and goes back.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            SettingAddFavoriteContactView view = getView();
            // Both colours come from the injected screen type and are applied before the list is
            // attached.
            view.setMainBackgroundColor(screenType.getColorRes());
            view.setSearchFormBackground(screenType.getBackgroundRes());
            // The first list is every phone contact in A-to-Z order. It is shown before any text
            // is typed.
            adapter = new NewContactsAdapter(activity, contactUserManager.queryPhoneContacts(ContactUserManager.PhoneContactOrder.ATOZ));
            view.setAdapter(adapter);
            view.addSearchTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trimming makes whitespace-only input count as empty. For example, typing "
                    // " shows the full A-to-Z list again instead of searching for spaces.
                    String text = s.toString().trim();
                    // Each text change runs a fresh query and swaps the adapter's cursor for its
                    // result.
                    adapter.changeCursor(TextUtils.isEmpty(text)
                            ? contactUserManager.queryPhoneContacts(ContactUserManager.PhoneContactOrder.ATOZ)
                            : contactUserManager.searchPhoneContacts(text));
                }
            });
            view.setOnItemClickListener((parent, row, position, id) -> {
                // The adapter item is used as a Cursor standing on the tapped row, so _id is read
                // from that row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                if (cursor != null) {
                    feedbackManager.playSelectSmall();
                    // getColumnIndex gives -1 when the cursor has no _id column, so the
                    // phone-contact queries must include _id for getLong to work.
                    addFavoriteContact(cursor.getLong(cursor.getColumnIndex("_id")));
                }
            });
        }

        @Override
        public void dropView(SettingAddFavoriteContactView view) {
            // Null when the view is dropped before onLoad ever ran.
            if (adapter != null) {
                adapter.changeCursor(null);
            }
            super.dropView(view);
        }

        private void addFavoriteContact(long phoneId) {
            // Without a view Flow cannot be reached, so a late tap neither writes a row nor
            // navigates.
            if (!hasView()) {
                return;
            }
            activity.getContentResolver().insert(ContactsColumns.contentUri,
                    new ContactsContentValues().setContactId(phoneId).getValues());
            // Leaves only after the insert call has returned.
            goBack();
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            // Flow.goBack returns false when there is nothing earlier in history. In that case the
            // activity itself is closed.
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }
}
