/*
 * Collects a timeline of one speech recognition flow into a single AnalyticsEvent and hands it to
 * AnalyticsManager when the flow ends. totalWatch times the whole flow and stamps every top-level
 * event with milliseconds since the first subscribe. listenWatch restarts for each listen attempt,
 * whose events go into a separate Listen record. The record methods take the arguments of reactive
 * subscribe, next, error and completion callbacks for the outer flow, each retry and each listen.
 * flush must come last: it stops totalWatch, after which later listen and retry-unsubscribe
 * records are dropped.
 */
package com.velvivia.drivemode.commons.speech;

import com.velvivia.drivemode.analytics.model.AnalyticsManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

import proguard.annotation.KeepClassMemberNames;

public class SpeechRecognizerAnalytics {
    /**
     * The listen attempt in progress; it is null before the first startListen and after each
     * stopListen, yet recordListenError, recordListenCompleted and recordRecognizerEvent
     * dereference it, so they must run between those two calls.
     */
    private AnalyticsEvent.Listen currentListen = null;
    private final AnalyticsEvent event = new AnalyticsEvent();
    private final StopWatch listenWatch;
    private final StopWatch totalWatch;

    @KeepClassMemberNames
    public static class AnalyticsEvent {
        public long duration;
        public RecognizerEngineRouter.Type engineType;
        public ArrayList<Event> events = new ArrayList();
        public ArrayList<Listen> listens = new ArrayList();
        public int listenTries;
        public SpeechRecognizer.Step step;
        /**
         * Starts true and is overwritten by the last recordCompleted or recordError, so a flow
         * that ends with neither counts as successful.
         */
        public boolean success = true;
        /**
         * tries counts retry subscriptions, while listenTries counts startListen calls.
         */
        public int tries;
        public String type;
        public SpeechRecognizer.FlowType where;

        @KeepClassMemberNames
        static class Event {
            public String data;
            public long time;
            public String type;

            public Event(long time, String type, String data) {
                this.time = time;
                this.type = type;
                this.data = data;
            }
        }

        @KeepClassMemberNames
        static class Listen {
            public long duration;
            public ArrayList<Event> events = new ArrayList();
            /**
             * RMS changes are only counted here rather than added to events.
             */
            public int rmsChangedCount;
            /**
             * Offset of this listen from the flow start, in milliseconds measured by totalWatch.
             */
            public long time;
        }
    }

    SpeechRecognizerAnalytics(String type, SpeechRecognizer.FlowType where, SpeechRecognizer.Step step, RecognizerEngineRouter.Type engineType) {
        this.event.type = type;
        this.event.where = where;
        this.event.step = step;
        this.event.engineType = engineType;
        this.totalWatch = new StopWatch();
        this.listenWatch = new StopWatch();
    }

    void recordSubscribe(Disposable disposable) {
        // Starting totalWatch resets it, so this must be the first call; anything recorded earlier
        // was stamped 0, because an unstarted watch reports 0.
        this.totalWatch.start();
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onSubscribe", null));
    }

    void recordNext(Object next) {
        if (next instanceof VoiceCommandDictionary.CommandType) {
            this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onNext", ((VoiceCommandDictionary.CommandType) next).name()));
        } else {
            // Only a CommandType's name is kept; any other value is recorded as "null" or "has
            // values", never its content.
            this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onNext", next == null ? "null" : "has values"));
        }
    }

    void recordCompleted() {
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onCompleted", null));
        this.event.success = true;
    }

    void recordError(Throwable error) {
        // error must be non-null, since toString is called on it.
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onError", error.toString()));
        this.event.success = false;
    }

    void recordSubscribeListen(Subscription subscription) {
        this.totalWatch.start();
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onSubscribe", null));
    }

    void flush(AnalyticsManager analyticsManager) {
        this.totalWatch.stop();
        // The watch is stopped first so the unsubscribe stamp and the duration are the same fixed
        // interval; stopping also makes isRunning false, which later listen and retry-unsubscribe
        // records check.
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onUnsubscribe", null));
        this.event.duration = this.totalWatch.elapsedMillis();
        analyticsManager.logSpeechRecognition(this.event);
    }

    void recordCompletedTry() {
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onCompletedTry", null));
    }

    void recordSubscribeTry(Disposable disposable) {
        this.event.tries++;
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onSubscribeTry", null));
    }

    void recordNextTry(Object next) {
        if (next instanceof VoiceCommandDictionary.CommandType) {
            this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onNextTry", ((VoiceCommandDictionary.CommandType) next).name()));
        } else {
            this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onNextTry", next == null ? "null" : "has values"));
        }
    }

    void recordErrorTry(Throwable error) {
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onErrorTry", error.toString()));
    }

    void recordSubscribeTryListen(Subscription subscription) {
        this.event.tries++;
        this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onSubscribeTry", null));
    }

    void recordUnsubscribeTry() {
        // After flush has stopped totalWatch, this retry unsubscribe is ignored.
        if (this.totalWatch.isRunning()) {
            this.event.events.add(new AnalyticsEvent.Event(this.totalWatch.elapsedMillis(), "onUnsubscribeTry", null));
        }
    }

    void recordListenError(Throwable error) {
        this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "onError", error.toString()));
    }

    void startListen(Subscription subscription) {
        // Restarting listenWatch zeroes it, so each listen's event times count from its own
        // subscribe.
        this.listenWatch.start();
        this.currentListen = new AnalyticsEvent.Listen();
        this.currentListen.time = this.totalWatch.elapsedMillis();
        this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "onSubscribe", null));
        this.event.listenTries++;
    }

    void recordListenCompleted() {
        this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "onCompleted", null));
    }

    void stopListen() {
        this.listenWatch.stop();
        // A listen that ends after flush is discarded rather than added to an event already
        // logged; currentListen is cleared either way.
        if (this.totalWatch.isRunning()) {
            this.currentListen.duration = this.listenWatch.elapsedMillis();
            this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "onUnsubscribe", null));
            this.event.listens.add(this.currentListen);
        }
        this.currentListen = null;
    }

    void recordRecognizerEvent(SpeechRecognizer.SpeechRecognizerEvent recognizerEvent) {
        // Event kinds not matched by any branch below are ignored.
        if (recognizerEvent instanceof SpeechRecognizer.SpeechRecognizerEvent.ReadyForSpeech) {
            this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "readyForSpeech", null));
        } else if (recognizerEvent instanceof SpeechRecognizer.SpeechRecognizerEvent.BeginningOfSpeech) {
            this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "beginningOfSpeech", null));
        } else if (recognizerEvent instanceof SpeechRecognizer.SpeechRecognizerEvent.RmsChanged) {
            this.currentListen.rmsChangedCount++;
        } else if (recognizerEvent instanceof SpeechRecognizer.SpeechRecognizerEvent.EndOfSpeech) {
            this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "endOfSpeech", null));
        } else if (recognizerEvent instanceof SpeechRecognizer.SpeechRecognizerEvent.Results) {
            this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "results", null));
        } else if (recognizerEvent instanceof SpeechRecognizer.SpeechRecognizerEvent.PartialResults) {
            this.currentListen.events.add(new AnalyticsEvent.Event(this.listenWatch.elapsedMillis(), "partialResults", null));
        }
    }
}
