package com.velvivia.drivemode.commons.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * A modal progress dialog with a message. One is shown per activity at a time, found again by its
 * tag to be dismissed.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String TAG = ProgressDialogFragment.class.getName();

    private static final String ARG_MESSAGE = "message";

    public ProgressDialogFragment() {
    }

    /**
     * Shows a dialog with the message, replacing one already shown in the activity.
     */
    public static void show(Activity activity, int messageResId) {
        new Builder(activity, messageResId).build().show(activity);
    }

    /**
     * Dismisses the dialog shown in the activity, if any.
     */
    public static void dismiss(Activity activity) {
        if (activity == null) {
            return;
        }
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(TAG);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss(activity);
        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        // Added now rather than later, so that a dismiss right after finds it.
        fragmentManager.executePendingTransactions();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(getArguments().getInt(ARG_MESSAGE)));
        dialog.setIndeterminate(true);
        setCancelable(false);
        return dialog;
    }

    public static class Builder {

        private final int messageResId;

        public Builder(Activity activity, int messageResId) {
            this.messageResId = messageResId;
        }

        public ProgressDialogFragment build() {
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_MESSAGE, messageResId);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
