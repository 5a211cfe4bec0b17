/*
 * Defines a Flow path for the settings screen that lists favorite contacts, shown in a message or
 * call flavor chosen by ScreenType. The screen holds that type, and its inner Module provides it
 * to the graph, where Presenter receives it along with the activity and managers. On load,
 * Presenter styles the view and reads the favorites table. It joins each entry with its phone
 * details into a MatrixCursor for the list adapter, then watches the favorites URI so later
 * changes reload the list until dropView unregisters the observer. DeletePromptPopupPresenter
 * records an analytics event when a delete prompt is confirmed, and SimpleContact is a parcelable
 * holding an id, a name and a position.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.contact.model.ContactUserManager;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsColumns;
import com.velvivia.drivemode.favorite.ui.adapter.NewFavoriteContactsListAdapter;
import com.velvivia.drivemode.pref.ui.view.SettingSetFavoriteContactsView;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;
import com.mobeta.android.dslv.DragSortListView;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import javax.inject.Inject;

import mortar.PopupPresenter;

/**
 * Screen to show favorite contacts list
 */
public class SettingSetFavoriteContactsScreen extends Path implements Screen {
    /**
     * Picks the colors and styles and is the value Module provides to the presenter; it is fixed
     * once the screen is constructed.
     */
    private final ScreenType screenType;

    /**
     * Without an argument the screen uses the message flavor.
     */
    public SettingSetFavoriteContactsScreen() {
        this.screenType = ScreenType.MESSAGE;
    }

    public SettingSetFavoriteContactsScreen(ScreenType screenType) {
        this.screenType = screenType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_set_favorite_contacts;
    }

    /**
     * An inner, non-static class, so provideScreenType returns the screenType of the screen
     * instance that created it; complete = false lets dependencies such as Activity come from
     * elsewhere in the graph.
     */
    @dagger.Module(injects = SettingSetFavoriteContactsView.class, complete = false)
    public class Module {

        @Provides
        public ScreenType provideScreenType() {
            return screenType;
        }
    }

    @Override
    public Class<?> getModuleClass() {
        return SettingSetFavoriteContactsScreen.Module.class;
    }

    /**
     * Each constant bundles four resource ids, in constructor order: a highlight color, an
     * edit-text background, a theme for the delete confirmation popup and a positive button style.
     */
    public enum ScreenType {
        MESSAGE
                (
                        R.color.settings_message_blue,
                        R.drawable.background_edit_text_4corner_blue,
                        R.style.Theme_Popup_DeleteConfirmation_MessageContact,
                        R.style.Button_Settings_Positive_Message
                ),

        CALL
                (
                        R.color.setting_contacts_green,
                        R.drawable.background_edit_text_4corner_green,
                        R.style.Theme_Popup_DeleteConfirmation_CallContact,
                        R.style.Button_Settings_Positive_Contacts
                );

        private int colorRes;
        private int backgroundRes;
        private int themeRes;
        private int buttonStyleRes;

        ScreenType(int colorRes, int backgroundRes, int themeRes, int buttonStyleRes) {
            this.colorRes = colorRes;
            this.backgroundRes = backgroundRes;
            this.themeRes = themeRes;
            this.buttonStyleRes = buttonStyleRes;
        }

        public int getColorRes() {
            return colorRes;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getThemeRes() {
            return themeRes;
        }


        public int getButtonStyleRes() {
            return buttonStyleRes;
        }

    }


    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSetFavoriteContactsView> {
        /**
         * Column order here must match the value order in the row that reloadContacts builds: the
         * first three columns come from the favorites table, the rest from the contact's phone
         * data.
         */
        private static final String[] PROJECTION = {
                "_id",
                "contact_id",
                "position",
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        };


        /**
         * Not final because dropView sets it to null; the observer checks for null before
         * reloading.
         */
        private Activity activity;
        private final ContentObserver contactObserver;
        private DragSortListView favoriteList;
        private final ContactUserManager contactUserManager;
        private final FeedbackManager feedbackManager;
        private final Handler handler;
        private final ScreenType screenType;
        private NewFavoriteContactsListAdapter adapter;

        @Inject
        public Presenter(Activity activity, ContactUserManager contactUserManager, FeedbackManager feedbackManager, Handler handler, ScreenType screenType) {
            this.activity = activity;
            this.contactUserManager = contactUserManager;
            this.feedbackManager = feedbackManager;
            this.handler = handler;
            // Callbacks are delivered through the injected handler. The null check turns a change
            // that arrives after dropView into a no-op, since reloadContacts dereferences
            // activity.
            this.contactObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    if (Presenter.this.activity != null) {
                        reloadContacts();
                    }
                }
            };
            this.screenType = screenType;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            getView().setColors(screenType);

            // The adapter starts with no cursor; reloadContacts supplies one.
            adapter = new NewFavoriteContactsListAdapter(activity, null);
            favoriteList = getView().getFavoriteList();

            // Passing true also reports changes on URIs below the favorites URI; dropView
            // unregisters this observer.
            activity.getContentResolver().registerContentObserver(ContactsColumns.contentUri, true, contactObserver);
            // Must come after adapter and favoriteList are assigned, since reloadContacts fills
            // the adapter and updateFavoriteList then attaches it to the list.
            updateFavoriteList();
        }

        @Override
        public void dropView(SettingSetFavoriteContactsView view) {
            ThreadUtils.assertMainThread();
            // Unregistering goes through activity, so it has to happen before activity is cleared
            // on the next line.
            activity.getContentResolver().unregisterContentObserver(contactObserver);
            activity = null;
            super.dropView(view);
        }

        /**
         * Rebuilds the list cursor. Each favorites row is looked up by contact_id, and when the
         * contact has phone data its first phone row supplies the name, number, type, label and
         * photo. Favorites whose contact has no phone row are skipped. For example, with three
         * favorites where one contact was removed, the new cursor has two rows while its initial
         * capacity is still three. Both cursors are closed on every path, including when a query
         * throws.
         */
        private void reloadContacts() {
            Cursor contactsCursor = null;
            try {
                contactsCursor = activity.getContentResolver().query(ContactsColumns.contentUri, null, null, null, null);
                // A null query result leaves the adapter showing its previous cursor.
                if (contactsCursor == null) {
                    return;
                }
                ContentResolver contentResolver = activity.getContentResolver();
                MatrixCursor matrixCursor = new MatrixCursor(PROJECTION, contactsCursor.getCount());
                while (contactsCursor.moveToNext()) {
                    long contactId = contactsCursor.getLong(contactsCursor.getColumnIndex("contact_id"));
                    Cursor dataCursor = null;
                    try {
                        dataCursor = contactUserManager.queryPhoneByContactId(contactId);
                        // Only the first phone row is used when a contact has several numbers.
                        if (dataCursor != null && dataCursor.moveToFirst()) {
                            long id = contactsCursor.getLong(contactsCursor.getColumnIndex("_id"));
                            int position = contactsCursor.getInt(contactsCursor.getColumnIndex("position"));
                            String name = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String number = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            String type = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            String label = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                            String photoUri = dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));

                            matrixCursor.addRow(new Object[]{
                                    id, contactId, position, name, number, type, label, photoUri
                            });
                        }
                    } finally {
                        CursorUtils.close(dataCursor);
                    }
                }
                // Tying the built cursor to the favorites URI lets it be notified when that data
                // changes.
                matrixCursor.setNotificationUri(contentResolver, ContactsColumns.contentUri);
                adapter.changeCursor(matrixCursor);
            } finally {
                CursorUtils.close(contactsCursor);
            }
        }

        public ScreenType getScreenType() {
            return screenType;
        }

        /**
         * Reloads first, so the adapter already holds the fresh cursor when it is attached.
         * Calling this before onLoad fails because favoriteList and adapter are still null.
         */
        public void updateFavoriteList() {
            reloadContacts();
            favoriteList.setAdapter(adapter);
        }

        public Activity getActivity() {
            return activity;
        }

        /**
         * Does nothing once the view is gone; otherwise it plays the feedback and leaves the
         * screen through the activity's back handling.
         */
        public void onDoneClicked() {
            if (hasView()) {
                feedbackManager.playSelectSmallWithVibration();
                activity.onBackPressed();
            }
        }

        public void onAddClicked() {
            if (hasView()) {
                // Passing the same screen type keeps the add screen in the same flavor.
                Flow.get(getView()).set(new SettingAddFavoriteContactScreen(screenType));
            }
        }

    }

    /**
     * Parcel layout is id, name, then position; the parcel constructor must read in the same order
     * that writeToParcel writes.
     */
    public static class SimpleContact implements Parcelable {
        private String mId;
        private String mName;
        private int mPosition;

        protected SimpleContact(Parcel in) {
            mId = in.readString();
            mName = in.readString();
            mPosition = in.readInt();
        }

        public static final Creator<SimpleContact> CREATOR = new Creator<SimpleContact>() {
            @Override
            public SimpleContact createFromParcel(Parcel in) {
                return new SimpleContact(in);
            }

            @Override
            public SimpleContact[] newArray(int size) {
                return new SimpleContact[size];
            }
        };

        public SimpleContact(String id, String name, int position) {
            mId = id;
            mName = name;
            mPosition = position;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public int getPosition() {
            return mPosition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mId);
            dest.writeString(mName);
            dest.writeInt(mPosition);
        }
    }


    public static class DeletePromptPopupPresenter extends PopupPresenter {

        private AnalyticsManager analytics;

        @Inject
        public DeletePromptPopupPresenter(AnalyticsManager analytics) {
            this.analytics = analytics;
        }

        @Override
        protected void onPopupResult(Object result) {
            // A null result passes the cast and is treated as not confirmed; a result of any other
            // non-Boolean type would fail the cast.
            handleConfirmation((Boolean) result);
        }

        protected void handleConfirmation(Boolean confirm) {
            // Only an explicit true records the deletion; false or null is ignored.
            if (confirm != null && confirm) {
                analytics.trackFavoriteContactDeleted();
            }
        }


    }


}
