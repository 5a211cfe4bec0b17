/*
 * Matches spoken names against the phone's contacts. searchContacts must be called on the main
 * thread. It listens for contact-search speech results, emits the best-matching contacts for each
 * recognized list, and stops the recognizer on the UI thread once the subscriber disposes.
 * findMatchingContacts scores each phone contact name against the recognized strings and keeps
 * distinct contacts scoring below 0.3. It returns up to limit of them, lowest score first.
 * searchContactsAsFlowable runs that same match once, on the io scheduler, for strings that are
 * already recognized.
 */
package com.velvivia.drivemode.contact.model;

import android.app.Application;
import android.database.Cursor;

import com.velvivia.android.commons.rx.RxUtils;
import com.velvivia.android.commons.utils.CursorUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.commons.speech.SpeechRecognizer;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
public class ContactUserFilter {
    private final Application application;
    private final ContactUserManager contactUserManager;
    private final SpeechRecognizer speechRecognizer;
    private final Provider<OverlayToast> overlayToastProvider;
    private final RemoteConfigs remoteConfigs;

    @Inject
    public ContactUserFilter(Application application, ContactUserManager contactUserManager,
                             SpeechRecognizer speechRecognizer, Provider<OverlayToast> overlayToastProvider,
                             RemoteConfigs remoteConfigs) {
        this.application = application;
        this.contactUserManager = contactUserManager;
        this.speechRecognizer = speechRecognizer;
        this.overlayToastProvider = overlayToastProvider;
        this.remoteConfigs = remoteConfigs;
    }

    public Observable<List<ContactUser>> searchContacts(final int limit) {
        ThreadUtils.assertMainThread();
        // Nothing is started until subscription; subscribeOn keeps the recognizer setup on the
        // main thread.
        return Observable.<List<ContactUser>>create(emitter -> {
            Disposable disposable = speechRecognizer.listenForResults(
                    null, 1, SpeechRecognizer.FlowType.CONTACT_SEARCH, null, true)
                    .subscribe(strings -> {
                        onContactNamesRecognized(strings);

                        // Every result list produces one emission; this observable only ends
                        // through an error or disposal, never by completing.
                        emitter.onNext(findMatchingContacts(strings, limit));
                    }, emitter::onError);
            // stop listening once the observer goes away
            emitter.setDisposable(RxUtils.disposeInUiThread(disposable::dispose));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    private void onContactNamesRecognized(List<String> names) {

    }

    // never returns 0 so that contacts with equal scores are all kept
    private static final Comparator<ContactUserHolder> holderComparator = (first, second) -> first.score > second.score ? 1 : -1;

    List<ContactUser> findMatchingContacts(List<String> speeches, int limit) {
        Cursor cursor = null;
        // The set orders holders by score, so pollFirst later removes the lowest-scoring contact
        // first.
        TreeSet<ContactUserHolder> set = new TreeSet<>(holderComparator);

        try {
            cursor = contactUserManager.queryPhoneContactsLimited(ContactUserManager.PhoneContactOrder.ATOZ, -1);

            List<ContactUser> processed = new ArrayList<>();
            while (cursor.moveToNext()) {
                ContactUser user = ContactUser.fromContact(application, cursor);

                final float score = StringUtils.getBestMatchScore(user.getName(application), speeches);

                // Scores of 0.1 and 0.25 are kept and 0.4 is dropped. processed.contains relies on
                // ContactUser equality, so equal users met on later rows are kept only once, with
                // the first row's score.
                if (score < 0.3f && !processed.contains(user)) {
                    processed.add(user);
                    set.add(new ContactUserHolder(score, user));
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }

        // With 7 kept contacts and limit 5, count is 5 and the five lowest scores are taken; limit
        // 0 gives an empty list.
        int count = Math.min(set.size(), limit);

        List<ContactUser> result = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            result.add(set.pollFirst().user);
        }

        return result;
    }

    public Flowable<List<ContactUser>> searchContactsAsFlowable(List<String> speeches, int limit) {
        return Flowable.<List<ContactUser>>create(emitter -> {
                    // Emits one list and completes; with a single item, LATEST backpressure only
                    // matters if downstream has not requested yet.
                    emitter.onNext(findMatchingContacts(speeches, limit));

                    emitter.onComplete();
                }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Pairs a contact with its match score so the TreeSet can order contacts by score; the float
     * score is widened to double.
     */
    private static class ContactUserHolder {
        private final double score;
        private final ContactUser user;

        private ContactUserHolder(double score, ContactUser user) {
            this.score = score;
            this.user = user;
        }
    }
}
