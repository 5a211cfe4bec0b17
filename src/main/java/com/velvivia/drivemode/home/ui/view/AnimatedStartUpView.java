/*
 * View for the animated start-up screen: it shows the legal agreements line and a get-started
 * button, and passes their taps to AnimatedStartUpScreen.Presenter. The presenter is injected from
 * the context's object graph at construction, bound in onAttachedToWindow and released in
 * onDetachedFromWindow. The agreement links use AboutViewType names as their hrefs, and the custom
 * touch handling turns those hrefs back into enum values.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.AnimatedStartUpScreen;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

/**
 * First onboarding view of the animated variant: the legal agreements and "get started".
 */
public class AnimatedStartUpView extends RelativeLayout {

    @Inject
    AnimatedStartUpScreen.Presenter presenter;

    private final OverlayPermissionRequestPopup overlayPermissionRequestPopup;

    public AnimatedStartUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout previews have no object graph, so injection is skipped there and the presenter
        // stays null in edit mode.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        // Created once per view and exposed through getOverlayPermissionRequestPopup.
        overlayPermissionRequestPopup = new OverlayPermissionRequestPopup(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView agreement = (TextView) findViewById(R.id.agreement);
        // Each href is an enum name, such as LICENSE_AGREEMENT, so valueOf can parse the URLSpan's
        // URL back into an AboutViewType; the text values are the localized link labels.
        agreement.setText(Html.fromHtml(Phrase.from(getContext(), R.string.onboarding_legal_agreements)
                .put("license_agreement_href", AboutViewType.LICENSE_AGREEMENT.name())
                .put("license_agreement_text", getContext().getString(R.string.about_terms_and_conditions))
                .put("privacy_policy_href", AboutViewType.PRIVACY_POLICY.name())
                .put("privacy_policy_text", getContext().getString(R.string.about_privacy_policy))
                .format()
                .toString()));
        // A tapped link names the AboutViewType of the agreement to open.
        agreement.setMovementMethod(new LinkMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Moves the touch point from view coordinates into text-layout coordinates by
                    // subtracting the padding and adding the scroll, then finds the character
                    // offset under the finger.
                    int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                    int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                    int line = widget.getLayout().getLineForVertical(y);
                    int offset = widget.getLayout().getOffsetForHorizontal(line, x);
                    URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                    // A hit opens the agreement and consumes the event, so the default handler
                    // never treats the href as a real URL; every other touch falls through to it.
                    if (links.length != 0) {
                        presenter.openAgreement(AboutViewType.valueOf(links[0].getURL()));
                        return true;
                    }
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });
        findViewById(R.id.get_started_button).setOnClickListener(v -> presenter.onGetStartedClick());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds this view to the presenter; onDetachedFromWindow drops it again before calling
        // super.
        presenter.takeView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public OverlayPermissionRequestPopup getOverlayPermissionRequestPopup() {
        return overlayPermissionRequestPopup;
    }
}
