package com.velvivia.drivemode.phone.ui.screen;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.transition.BallTransition;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.framework.ui.screen.IncomingCallInterruptionScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.phone.model.PhoneAppManager;
import com.velvivia.drivemode.phone.ui.transition.InterruptionToIncomingCallTransition;
import com.velvivia.drivemode.phone.ui.view.IncomingCallView;
import com.velvivia.drivemode.phone.ui.view.PhoneBallView;
import com.dravero.presenters.flow.utils.FlowUtils;
import com.dravero.presenters.mortar.screen.Screen;
import com.dravero.presenters.transition.container.TransitionHolder;
import com.dravero.presenters.transition.container.TransitionPathContainer;

import dagger.Provides;

import flow.Flow;
import flow.path.Path;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import mortar.ViewPresenter;

import timber.log.Timber;

/**
 * Flow path for an incoming call: the caller's ball with answer and decline. It is shown over
 * other apps by the incoming call interruption, or as the tab content while a call rings. It
 * leaves when the phone is idle again.
 */
public class IncomingCallScreen extends Path implements Parcelable, Screen, TransitionHolder {

    private final ContactUser mContactUser;

    public static final Creator<IncomingCallScreen> CREATOR = new Creator<IncomingCallScreen>() {
        @Override
        public IncomingCallScreen createFromParcel(Parcel source) {
            return new IncomingCallScreen(source);
        }

        @Override
        public IncomingCallScreen[] newArray(int size) {
            return new IncomingCallScreen[size];
        }
    };

    protected IncomingCallScreen(Parcel source) {
        mContactUser = source.readParcelable(ContactUser.class.getClassLoader());
    }

    public IncomingCallScreen(ContactUser contactUser) {
        mContactUser = contactUser;
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_incoming_call;
    }

    public static class Presenter extends ViewPresenter<IncomingCallView> {

        private final PhoneAppManager phoneAppManager;
        private final ContactUser contactUser;
        private final CompositeDisposable subscriptions = new CompositeDisposable();

        @Inject
        Presenter(PhoneAppManager phoneAppManager, ContactUser contactUser) {
            this.phoneAppManager = phoneAppManager;
            this.contactUser = contactUser;
        }

        public ContactUser getContactUser() {
            return contactUser;
        }

        /**
         * An answered call shows the in-call controls; the idle phone closes the screen.
         */
        private void onPhoneStateChanged(PhoneAppManager.State state) {
            if (!hasView()) {
                return;
            }
            switch (state) {
                case IDLE:
                    goBack();
                    break;
                case INCOMING_OFFHOOK:
                    getView().setAnswered(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            ThreadUtils.assertMainThread();
            super.onLoad(savedInstanceState);
            if (!hasView()) {
                return;
            }
            getView().showContact();
            // The stream below skips the current state, so a call answered before the screen came
            // up is shown as answered here.
            getView().setAnswered(phoneAppManager.getCurrentState() == PhoneAppManager.State.INCOMING_OFFHOOK);
            subscriptions.add(phoneAppManager.observeStateChangesWithoutInitial()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(changedState -> onPhoneStateChanged(changedState.state), RxActions.logError()));
        }

        @Override
        public void dropView(IncomingCallView view) {
            ThreadUtils.assertMainThread();
            subscriptions.clear();
            super.dropView(view);
        }

        /**
         * Answers the ringing call.
         *
         * @return how the call was answered, NONE when nothing was ringing or the view is gone
         */
        public PhoneAppManager.AnswerType answerCall() {
            ThreadUtils.assertMainThread();
            if (!hasView()) {
                return PhoneAppManager.AnswerType.NONE;
            }
            PhoneAppManager.AnswerType answerType = phoneAppManager.answerCall();
            Timber.d("answered by %s", answerType);
            return answerType;
        }

        /**
         * Declines the ringing call, or ends the answered one.
         */
        public void endCall() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                phoneAppManager.endCall();
            }
        }

        /**
         * Leaves the screen. Coming back to the interruption marks it returned, so it does not
         * push this screen again.
         */
        public void goBack() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                IncomingCallInterruptionScreen interruption =
                        FlowUtils.findScreen(getView(), IncomingCallInterruptionScreen.class);
                if (interruption != null) {
                    interruption.setIsReturned(true);
                }
                Flow.get(getView()).goBack();
            }
        }

        public void openNativePhoneApp() {
            ThreadUtils.assertMainThread();
            if (hasView()) {
                Flow.get(getView()).set(new NativePhoneAppScreen(contactUser));
            }
        }
    }

    /**
     * Not static: its provider reads this screen's contact.
     */
    @dagger.Module(injects = {
            IncomingCallView.class,
            PhoneBallView.class,
            TransitionFactory.class
    }, complete = false)
    public class Module {
        @Provides
        ContactUser provideContactUser() {
            return mContactUser;
        }
    }

    @Override
    public Class<?> getModuleClass() {
        return Module.class;
    }

    @Override
    public Class<? extends com.dravero.presenters.transition.container.TransitionFactory> getTransitionFactoryClass() {
        return IncomingCallScreen.TransitionFactory.class;
    }

    /**
     * Keyed by the class of the screen being left.
     */
    public static class TransitionFactory implements com.dravero.presenters.transition.container.TransitionFactory {
        private final Map<Class<?>, TransitionPathContainer.Transition> transitions;

        @Inject
        public TransitionFactory(
                BallTransition ballTransition,
                InterruptionToIncomingCallTransition interruptionTransition) {
            Map<Class<?>, TransitionPathContainer.Transition> transitions = new HashMap<>();
            transitions.put(GlobalMenuScreen.class, ballTransition);
            transitions.put(IncomingCallInterruptionScreen.class, interruptionTransition);
            transitions.put(NativePhoneAppScreen.class, interruptionTransition);
            this.transitions = Collections.unmodifiableMap(transitions);
        }

        @Override
        public TransitionPathContainer.Transition createTransition(Path oldPath, Path newPath, Flow.Direction direction) {
            return transitions.get(oldPath.getClass());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mContactUser, flags);
    }
}
