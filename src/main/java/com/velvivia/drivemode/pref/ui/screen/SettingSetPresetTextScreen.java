/*
 * Presenter passes each cursor of preset replies from PresetTextsManager to a callback the view
 * supplies, and provides the activity that hosts the edit popup. EditPopupPresenter applies the
 * popup's answer. It deletes or saves the reply through PresetTextsManager and keeps the
 * auto-reply setting in DrivemodeConfig pointing at a reply that exists and is marked. The auto
 * reply is tracked only by the reply's uuid, so each path compares that uuid with the stored one
 * before changing the setting.
 */
package com.velvivia.drivemode.pref.ui.screen;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.message.model.PresetTextsManager;
import com.velvivia.drivemode.pref.entity.PresetTextEditResult;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.pref.ui.view.SettingSetPresetTextView;
import com.dravero.datasource.message.entity.PresetMessage;
import com.dravero.presenters.mortar.android.ActivityLifecycleViewPresenter;
import com.dravero.presenters.mortar.screen.Screen;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import mortar.PopupPresenter;

/**
 * The preset replies: listed in their order, edited, added or deleted in a popup, one of them
 * marked as the auto reply.
 */
public class SettingSetPresetTextScreen extends Path implements Screen {

    @Override
    public int getLayoutId() {
        return R.layout.screen_setting_set_preset_text;
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    /**
     * complete = false lets the view's dependencies come from the enclosing graph.
     */
    @dagger.Module(injects = SettingSetPresetTextView.class, complete = false)
    public class Module {
    }

    public static class Presenter extends ActivityLifecycleViewPresenter<SettingSetPresetTextView> {

        private final Activity activity;
        private final PresetTextsManager presetTextsManager;
        /**
         * Holds every subscription made by loadPresetMessages; dropView clears them all.
         */
        private final CompositeDisposable disposables = new CompositeDisposable();

        @Inject
        public Presenter(Activity activity, PresetTextsManager presetTextsManager) {
            this.activity = activity;
            this.presetTextsManager = presetTextsManager;
        }

        @Override
        public void dropView(SettingSetPresetTextView view) {
            disposables.clear();
            super.dropView(view);
        }

        /**
         * The activity that hosts the edit popup.
         */
        public Activity getEditPopupHost() {
            return activity;
        }

        /**
         * Hands the current preset replies to the callback on the main thread, and again after
         * every change.
         */
        public void loadPresetMessages(Function1<Cursor, Unit> onCursor) {
            // Each call adds another subscription, so calling it twice delivers every cursor to
            // two callbacks.
            disposables.add(presetTextsManager.observePresetTexts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cursor -> {
                        // Cursors arriving while no view is attached are not passed on.
                        if (hasView()) {
                            onCursor.invoke(cursor);
                        }
                    }, RxActions.errorConsumer()));
        }

        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView() && !Flow.get(getView()).goBack()) {
                activity.finish();
            }
        }
    }

    /**
     * Stores what the edit popup answers: a deletion, or the saved text and whether it is the
     * auto reply. Nothing is stored for a cancelled new reply.
     */
    public static class EditPopupPresenter extends PopupPresenter<PresetMessage, PresetTextEditResult> {

        private final PresetTextsManager presetTextsManager;
        private final DrivemodeConfig config;

        @Inject
        public EditPopupPresenter(PresetTextsManager presetTextsManager, DrivemodeConfig config) {
            this.presetTextsManager = presetTextsManager;
            this.config = config;
        }

        @Override
        protected void onPopupResult(PresetTextEditResult result) {
            // A null answer means the popup closed without a result, so nothing changes.
            if (result == null) {
                return;
            }
            PresetMessage message = result.getMessage();
            // wasAutoReply compares against the stored uuid as it stands before this edit; a new
            // reply has no uuid yet and so never counts.
            String autoReplyUuid = config.getAutoReplyMessageConfig().getAutoReplyMessage();
            boolean wasAutoReply = message.getUuid() != null && message.getUuid().equals(autoReplyUuid);
            if (result.isDeleted()) {
                // Deleting the current auto reply also clears the setting, so it does not point at
                // a removed reply.
                presetTextsManager.deletePresetMessage(message);
                if (wasAutoReply) {
                    config.getAutoReplyMessageConfig().deleteAutoReplyMessage();
                }
                return;
            }
            // The returned uri is used only below, to read back a new reply.
            Uri uri = presetTextsManager.savePresetMessage(message);
            // Traced: editing reply u1, the current auto reply, with the box unchecked takes the
            // else branch and clears the setting; checking the box on a new reply reads the stored
            // row to get its uuid.
            if (result.isAutoReply()) {
                String uuid = message.getUuid();
                if (uuid == null && uri != null) {
                    // A new reply gets its uuid when it is stored.
                    Cursor cursor = presetTextsManager.query(uri);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            uuid = new PresetMessage(cursor).getUuid();
                        }
                    } finally {
                        CursorUtils.closeQuietly(cursor);
                    }
                }
                // If the new row could not be read back, the setting is left as it was.
                if (uuid != null) {
                    config.getAutoReplyMessageConfig().setAutoReplyMessage(uuid);
                }
            } else if (wasAutoReply) {
                config.getAutoReplyMessageConfig().deleteAutoReplyMessage();
            }
        }
    }
}
