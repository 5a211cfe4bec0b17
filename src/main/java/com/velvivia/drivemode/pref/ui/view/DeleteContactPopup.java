/*
 * Asks the user to confirm removing a favorite contact and reports the answer to a Mortar
 * PopupPresenter. On confirmation it first deletes the contact's row through the activity's
 * ContentResolver, then reports true. The negative button reports false, and cancelling or dismiss
 * reports null; each exit clears the dialog and presenter fields that show sets. Both the inflated
 * view and the dialog take their theme from the screenType given at construction. After showing,
 * the dialog is sized from the display and the screen density.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.favorite.provider.FavoritesProvider;
import com.velvivia.drivemode.favorite.provider.contacts.ContactsColumns;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen;
import com.velvivia.drivemode.pref.ui.screen.SettingSetFavoriteContactsScreen.SimpleContact;
import com.squareup.phrase.Phrase;

import mortar.Popup;
import mortar.PopupPresenter;

import timber.log.Timber;

/**
 * Popup asking the user to confirm removing a favorite contact.
 */
public class DeleteContactPopup implements Popup<SimpleContact, Boolean> {

    private final Activity activity;
    /**
     * Supplies the theme resource for both the inflater context and the dialog builder.
     */
    private final SettingSetFavoriteContactsScreen.ScreenType screenType;
    private AlertDialog dialog;
    private PopupPresenter<SimpleContact, Boolean> presenter;

    public DeleteContactPopup(Activity activity, SettingSetFavoriteContactsScreen.ScreenType screenType) {
        this.activity = activity;
        this.screenType = screenType;
    }

    @Override
    public void show(SimpleContact simpleContact, boolean withFlourish, PopupPresenter<SimpleContact, Boolean> popupPresenter) {
        if (dialog != null) {
            // A second request is only logged; the current dialog and presenter are left
            // untouched.
            Timber.e("Already showing, can't show %s", simpleContact);
        } else {
            this.presenter = popupPresenter;

            // FLAG_NOT_TOUCH_MODAL lets touches outside the activity window pass to windows behind
            // it.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            Context contextThemeWrapper = new ContextThemeWrapper(activity, screenType.getThemeRes());
            LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(contextThemeWrapper);
            View innerView = inflater.inflate(R.layout.dialog_delete_contact, null, false);
            TextView textView = (TextView) innerView.findViewById(R.id.dialog_text);
            CharSequence displayText = Phrase.from(activity, R.string.settings_contacts_favorite_remove_dialog_content)
                    .put("name", simpleContact.getName())
                    .format();
            textView.setText(displayText.toString());
            Button remove = (Button) innerView.findViewById(R.id.positive);
            remove.setOnClickListener(view -> {
                                          dialog.dismiss();
                                          this.dialog = null;
                                          // The URI is built from the contacts content URI and the
                                          // contact's position. The selection narrows the delete
                                          // to rows whose contact_id equals the contact's id,
                                          // which is passed as a bound argument. The delete runs
                                          // on the calling thread before the presenter is
                                          // notified.
                                          activity.getContentResolver().delete(FavoritesProvider.buildContactUri(ContactsColumns.contentUri, simpleContact.getPosition()),
                                                                               "contact_id = ?",
                                                                               new String[]{ simpleContact.getId() });
                                          // True is reported only after the delete call has
                                          // returned.
                                          presenter.onDismissed(true);
                                          this.presenter = null;
                                      }
            );
            Button biggerText = (Button) innerView.findViewById(R.id.negative);
            // The negative button reports false and leaves the contact in place.
            biggerText.setOnClickListener(v -> {
                dialog.dismiss();
                this.dialog = null;
                presenter.onDismissed(false);
                this.presenter = null;
            });

            dialog = new AlertDialog.Builder(activity, screenType.getThemeRes()).setView(innerView).setCancelable(true).setOnCancelListener(dialog -> {
                // Cancelling reports null, which is distinct from the explicit false of the
                // negative button.
                this.dialog = null;
                this.presenter.onDismissed(null);
                this.presenter = null;
            })
                    .create();
            dialog.show();
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Uses the same sizing as the application popup: for example, at density 3.0 a 1440 px
            // side gives 1440 - 144 = 1296 px wide and 594 px tall.
            if (ConfigurationUtils.Companion.getOrientation(activity) == Configuration.ORIENTATION_PORTRAIT) {
                int width = display.getWidth() - (int) (48 * activity.getResources().getDisplayMetrics().density);
                int height = (int) (198 * activity.getResources().getDisplayMetrics().density);
                dialog.getWindow().setLayout(width, height);
            } else {
                int width  = display.getHeight() - (int) (48 * activity.getResources().getDisplayMetrics().density);
                int height = (int) (198 * activity.getResources().getDisplayMetrics().density);
                dialog.getWindow().setLayout(width,height);
            }
        }
    }

    @Override
    public void dismiss(boolean withFlourish) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The presenter is notified with null even if the dialog window had already closed.
            presenter.onDismissed(null);
            dialog = null;
            presenter = null;
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean isShowing() {
        // True only while a dialog exists and its window is showing.
        return dialog != null && dialog.isShowing();
    }
}
