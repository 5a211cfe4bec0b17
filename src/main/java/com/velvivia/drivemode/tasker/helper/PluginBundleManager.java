package com.velvivia.drivemode.tasker.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvivia.drivemode.R;

import timber.log.Timber;

/**
 * Class for managing the plug-in bundle passed between Tasker and this plug-in.
 */
public final class PluginBundleManager {

	/**
	 * Method to verify the content of the bundle are correct.
	 * <p>
	 * This method will not mutate {@code bundle}.
	 *
	 * @param bundle bundle to verify. May be null, which will always return false.
	 * @return true if the Bundle is valid, false if the bundle is invalid.
	 */
	public static boolean isValidBundle(final Bundle bundle) {
		// Checks run in order and only the first failing one is logged; the result stays false
		// unless every check passes.
		boolean result = false;

		if (bundle != null) {

			if (!bundle.containsKey(BUNDLE_EXTRA_STRING_ACTION_MODE)) {
				Timber.e("bundle must contain extra %s", BUNDLE_EXTRA_STRING_ACTION_MODE);
			}
			else if (!bundle.containsKey(BUNDLE_EXTRA_INT_VERSION_CODE)) {
				Timber.e("bundle must contain extra %s", BUNDLE_EXTRA_INT_VERSION_CODE);
			}
			else if (BUNDLE_KEY_COUNT != bundle.keySet().size()) {
				Timber.e(
						"bundle must contain 2 keys, but currently contains %d keys: %s",
						bundle.keySet().size(),
						bundle.keySet());
			}
			else if (TextUtils.isEmpty(bundle.getString(BUNDLE_EXTRA_STRING_ACTION_MODE))) {
				Timber.e("bundle extra %s appears to be null or empty.  It must be a non-empty string", BUNDLE_EXTRA_STRING_ACTION_MODE);
			}
			else if (bundle.getInt(BUNDLE_EXTRA_INT_VERSION_CODE, 0) != bundle.getInt(BUNDLE_EXTRA_INT_VERSION_CODE, 1)) {
				Timber.e("bundle extra %s appears to be the wrong type.  It must be an int", BUNDLE_EXTRA_INT_VERSION_CODE);
			}
			else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Returns the label of the action mode stored in the bundle.
	 * <p>
	 * This method will not mutate {@code bundle}.
	 *
	 * @param bundle bundle holding the action mode.
	 * @return label text for the action mode.
	 */
	public static String getDisplayText(final Context context, final Bundle bundle) {
		return context.getString(getActionMode(bundle).labelResId);
	}

	/**
	 * Method to create a new bundle holding the given action mode.
	 *
	 * @param context             Application context.
	 * @param mode                Action mode to store.
	 * @return A plug-in bundle.
	 */
	public static Bundle createBundle(final Context context, final ActionMode mode) {
		final Bundle result = new Bundle();
		// isValidBundle checks only that this value is an int, not which number it holds.
		result.putInt(BUNDLE_EXTRA_INT_VERSION_CODE, 7001801);
		// The mode is stored by enum name, so renaming a constant makes bundles saved earlier fail
		// in getActionMode.
		result.putString(BUNDLE_EXTRA_STRING_ACTION_MODE, mode.name());
		return result;
	}

	public static ActionMode getActionMode(final Bundle bundle) {
		// valueOf throws if the stored string is null or names no constant. isValidBundle only
		// checks that it is non-empty, so a valid bundle can still throw here.
		return ActionMode.valueOf(bundle.getString(BUNDLE_EXTRA_STRING_ACTION_MODE));
	}

    /** Private constructor prevents instantiation */
	private PluginBundleManager() {
        throw new UnsupportedOperationException("This class is non-instantiable");
    }

    public static enum ActionMode {
        START_TAB(R.string.tasker_action_start_tab_radio_button), STOP_TAB(R.string.tasker_action_stop_tab_radio_button);

        int labelResId;

        ActionMode(int labelResId) {
            this.labelResId = labelResId;
        }
    }

	/**
	 * Type: {@code String}.
	 * <p>
	 * Name of the action mode to persist in the bundle.
	 */
	private static final String BUNDLE_EXTRA_STRING_ACTION_MODE = "com.dravero.tasker.extra.ACTION_MODE";

	/**
	 * Type: {@code int}.
	 * <p>
	 * versionCode of the plug-in that saved the Bundle.
	 */
	private static final String BUNDLE_EXTRA_INT_VERSION_CODE = "com.dravero.tasker.extra.INT_VERSION_CODE";

	/**
	 * Number of keys stored in the bundle.
	 * This serves as a check to help ensure that the bundle is valid.
	 */
	private static final int BUNDLE_KEY_COUNT = 2;
}
