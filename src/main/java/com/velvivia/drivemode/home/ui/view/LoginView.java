/*
 * Login screen view: every constructor injects the presenter and the analytics manager and
 * inflates the login layout into itself. On attach it binds views, hands itself to the presenter,
 * builds the legal agreement text with links and underlines the login label; on detach it undoes
 * these steps in reverse. Taps on the agreement links go through LegalLinkMovement, which turns a
 * link's href back into an AboutViewType and asks the presenter to show that agreement. The login
 * and start buttons lead to the presenter's login or skip-sign-up paths.
 */
package com.velvivia.drivemode.home.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.home.ui.screen.LoginScreen;
import com.velvivia.drivemode.pref.entity.AboutViewType;
import com.dravero.android.R;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;

public class LoginView extends FrameLayout implements HandlesBack {

    private Unbinder unbinder;

    @BindView(R.id.agreement)
    TextView mAgreementText;

    @BindView(R.id.login_button)
    TextView mLogin;

    @Inject
    LoginScreen.Presenter presenter;

    @Inject
    AnalyticsManager analyticsManager;

    public LoginView(Context context) {
        super(context);
        injectAndInflate(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectAndInflate(context);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectAndInflate(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        injectAndInflate(context);
    }

    private void injectAndInflate(final Context context) {
        // Skipped in the layout editor, where no object graph is available.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_login, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unbinder = ButterKnife.bind(this, this);
        presenter.takeView(this);

        // Each href is an AboutViewType constant name, so the link handler can turn it back with
        // valueOf; the link texts come from string resources.
        CharSequence agreementText = Phrase.from(getContext(), R.string.onboarding_legal_agreements)
                .put("license_agreement_href", AboutViewType.LICENSE_AGREEMENT.name())
                .put("license_agreement_text", getContext()
                        .getString(R.string.about_terms_and_conditions))
                .put("privacy_policy_href", AboutViewType.PRIVACY_POLICY.name())
                .put("privacy_policy_text", getContext().getString(R.string.about_privacy_policy))
                .format();

        // Html.fromHtml turns the anchors into URLSpans whose URL is that constant name.
        mAgreementText.setText(Html.fromHtml(agreementText.toString()));
        // getInstance keeps the first presenter it was given until clearInstance runs, which
        // onDetachedFromWindow does.
        mAgreementText.setMovementMethod(LegalLinkMovement.getInstance(presenter));

        // OR-ing keeps the existing paint flags and adds only the underline.
        mLogin.setPaintFlags(mLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the movement method and the shared instance first means a later attach builds a
        // new handler with its own presenter.
        mAgreementText.setMovementMethod(null);
        LegalLinkMovement.clearInstance();
        presenter.dropView(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this view never claims the back press.
        return false;
    }

    @OnClick(R.id.start)
    public void onSignUpClick() {
        // mLogin is null before binding and after unbind, so a click in that window does nothing.
        if (isLoginMissing()) {
            return;
        }
        presenter.skipSignUp();
        presenter.proceedToMain();
    }

    @OnClick(R.id.login_button)
    public void onLoginClick() {
        if (isLoginMissing()) {
            return;
        }
        presenter.login();
    }

    private boolean isLoginMissing() {
        return mLogin == null;
    }


    // Hands taps on the agreement links to the presenter instead of opening them as URLs.
    private static class LegalLinkMovement extends LinkMovementMethod {

        private final LoginScreen.Presenter presenter;

        /**
         * This single instance is shared by all LoginView objects, so a detach of any of them
         * clears it.
         */
        private static LegalLinkMovement instance;

        public static MovementMethod getInstance(LoginScreen.Presenter presenter) {
            // A different presenter passed while an instance already exists is ignored.
            if (instance == null) {
                instance = new LegalLinkMovement(presenter);
            }
            return instance;
        }

        public static void clearInstance() {
            instance = null;
        }

        private LegalLinkMovement(LoginScreen.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                MotionEvent event) {
            int action = event.getAction();

            // Only the finger lift is intercepted; down, move and cancel go to LinkMovementMethod.
            if (action == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point into text layout coordinates: x = 120 with 16 px of
                // left padding and no scroll gives 104.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // The character offset under the touch decides which spans to test; getSpans(off,
                // off) returns the spans that cover that offset.
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

                if (links.length != 0) {
                    // Only the first span is used. It is cast to URLSpan because fromHtml created
                    // the links, and its URL must be an AboutViewType name or valueOf throws.
                    URLSpan urlSpan = (URLSpan) links[0];
                    presenter.showAgreement(AboutViewType.valueOf(urlSpan.getURL()));
                    // Returning true consumes the lift, so the URL is not opened as a link.
                    return true;
                }
            }

            // Touches that miss every link fall through to the normal link handling.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
