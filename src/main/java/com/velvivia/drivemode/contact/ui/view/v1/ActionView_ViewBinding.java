/*
 * Binds the views of an inflated ActionView layout to the view's fields by resource id, and later
 * clears those fields. The constructor does all lookups at once, and unbind() reverses them. The
 * target reference is shared state between the two, and it acts as a one-shot flag, so a binding
 * can be released only once.
 */
package com.velvivia.drivemode.contact.ui.view.v1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.SliderView;
import com.velvivia.drivemode.commons.ui.widget.VoiceInputWithAnimationOnDialogView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

/**
 * Holds the bound ActionView until unbind() runs; a null value means the bindings were already
 * cleared.
 */
public class ActionView_ViewBinding implements Unbinder {
    private ActionView target;

    /**
     * Butter Knife's findRequired helpers throw when an id is missing from the source hierarchy or
     * when a view has the wrong type, so every id listed here must exist in the layout that was
     * inflated.
     */
    public ActionView_ViewBinding(ActionView target, View source) {
        this.target = target;

        target.mActionViewList = Utils.findRequiredViewAsType(source, R.id.action_view_list, "field 'mActionViewList'", LatchableRecyclerView.class);
        target.mGalleryHeaderView = Utils.findRequiredViewAsType(source, R.id.header, "field 'mGalleryHeaderView'", GalleryHeaderView.class);
        target.mShadowContactsView = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mShadowContactsView'", ViewGroup.class);
        target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderView.class);
        // The three fields filled with findRequiredView are assigned as plain View, with no type
        // check.
        target.mSpeechRecognizerContainer = Utils.findRequiredView(source, R.id.speech_recognizer_container, "field 'mSpeechRecognizerContainer'");
        target.mSpeechRecognizerResultText = Utils.findRequiredViewAsType(source, R.id.speech_recognizer_result, "field 'mSpeechRecognizerResultText'", TextView.class);
        target.mSpeechRecognitionDialog = Utils.findRequiredView(source, R.id.speech_recognition_dialog, "field 'mSpeechRecognitionDialog'");
        target.mSpeechRecognitionConfirmText = Utils.findRequiredViewAsType(source, R.id.speech_recognition_confirm_text_container, "field 'mSpeechRecognitionConfirmText'", TextView.class);
        target.mSpeechRecognitionCloseButton = Utils.findRequiredView(source, R.id.speech_recognizer_close_btn, "field 'mSpeechRecognitionCloseButton'");
        target.mVoiceInputWithAnimationOnDialogView = Utils.findRequiredViewAsType(source, R.id.voice_recognition_icon, "field 'mVoiceInputWithAnimationOnDialogView'", VoiceInputWithAnimationOnDialogView.class);
    }

    /**
     * After this call the ActionView keeps no references to its child views.
     */
    @Override
    public void unbind() {
        ActionView target = this.target;
        // A second unbind() reaches this line with a null target and throws, rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeated call is caught even if
        // nulling fails partway.
        this.target = null;

        target.mActionViewList = null;
        target.mGalleryHeaderView = null;
        target.mShadowContactsView = null;
        target.mSlider = null;
        target.mSpeechRecognizerContainer = null;
        target.mSpeechRecognizerResultText = null;
        target.mSpeechRecognitionDialog = null;
        target.mSpeechRecognitionConfirmText = null;
        target.mSpeechRecognitionCloseButton = null;
        target.mVoiceInputWithAnimationOnDialogView = null;
    }
}
