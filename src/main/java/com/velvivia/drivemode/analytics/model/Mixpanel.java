/*
 * Wraps a lazily created Mixpanel SDK object behind small builders. Event collects properties and
 * tracks them, PeopleProperties collects people-profile changes and pushes them on save, and
 * SuperProperties collects register and unregister changes and pushes them on commit. The builders
 * are inner classes, so they share their creator's ready state, and each sending step (flush,
 * track, save, commit) first calls notifyReady. That fires the callback from setReadyCallback
 * once, on the first sending step after a callback exists. Every direct method calls
 * mixpanelApi.get(), which builds the SDK object on first use.
 */
package com.velvivia.drivemode.analytics.model;

import android.app.Activity;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.Lazy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

import timber.log.Timber;

@Singleton
public class Mixpanel {
    private PropertiesSetter propertiesSetter;
    /**
     * Set once notifyReady has run the callback and never cleared, so the callback fires at most
     * once per instance.
     */
    private boolean ready;
    private Action0 onReadyCallback;
    private Lazy<MixpanelAPI> mixpanelApi;

    @Inject
    public Mixpanel(Lazy<MixpanelAPI> mixpanelApi, PropertiesSetter propertiesSetter) {
        this.mixpanelApi = mixpanelApi;
        this.propertiesSetter = propertiesSetter;
    }

    private synchronized void notifyReady() {
        // Without a callback, ready stays false, so early sends don't use up the single call. For
        // example, a track before setReadyCallback runs nothing, the next track after it runs the
        // callback, and later tracks don't.
        if (!ready && onReadyCallback != null) {
            ready = true;
            // The callback runs on the sending thread while holding this object's lock, so a
            // callback that waits on another thread calling into this class would block both.
            onReadyCallback.call();
        }
    }

    public String getDistinctId() {
        return mixpanelApi.get().getDistinctId();
    }

    public void identify(String distinctId) {
        mixpanelApi.get().identify(distinctId);
    }

    public void alias(String alias, String distinctId) {
        mixpanelApi.get().alias(alias, distinctId);
    }

    /**
     * Replacing the callback after it has fired has no effect, because ready is already true.
     */
    public synchronized void setReadyCallback(Action0 callback) {
        onReadyCallback = callback;
    }

    public Event newEvent(String name) {
        return new Event(mixpanelApi.get(), name, propertiesSetter);
    }

    public void flush() {
        notifyReady();
        mixpanelApi.get().flush();
    }

    public PeopleProperties peopleProperties() {
        return new PeopleProperties(mixpanelApi.get());
    }

    public void unregisterSuperProperty(String name) {
        mixpanelApi.get().unregisterSuperProperty(name);
    }

    public SuperProperties superProperties() {
        return new SuperProperties(mixpanelApi.get());
    }

    public interface PropertiesSetter {
        void apply(JSONObject jsonObject) throws JSONException;
    }

    /**
     * Not static, so each Event calls the owning Mixpanel's notifyReady. Instances come only from
     * newEvent, because the constructor is private.
     */
    public class Event {
        private final MixpanelAPI mixpanelApi;
        private final JSONObject properties;
        private final String eventName;
        private final PropertiesSetter propertiesSetter;

        private Event(MixpanelAPI mixpanelApi, String name, PropertiesSetter callback) {
            this.mixpanelApi = mixpanelApi;
            properties = new JSONObject();
            eventName = name;
            propertiesSetter = callback;
        }

        /**
         * Android's JSONObject.put removes the key when value is null and throws for NaN or
         * infinite numbers. That exception is only logged, and the property is skipped.
         */
        public Event addProperty(String key, Object value) {
            try {
                properties.put(key, value);
            } catch (JSONException ex) {
                Timber.e(ex, "error build properties object");
            }
            return this;
        }

        public void track() {
            // The setter runs after the caller's properties, so it overwrites any key both write.
            // If it throws partway, the event is still tracked with whatever was already set.
            notifyReady();
            try {
                if (propertiesSetter != null) {
                    propertiesSetter.apply(properties);
                }
            } catch (JSONException ex) {
                Timber.e(ex, "error build properties object");
            }
            mixpanelApi.track(eventName, properties);
        }
    }

    public class PeopleProperties {
        private final MixpanelAPI mixpanelApi;
        private final JSONObject setProperties;
        private final JSONObject setOnceProperties;
        private final JSONObject appendProperties;
        private final Map<String, Double> incrementProperties;

        protected PeopleProperties(MixpanelAPI mixpanelApi) {
            this.mixpanelApi = mixpanelApi;
            this.setProperties = new JSONObject();
            this.setOnceProperties = new JSONObject();
            this.appendProperties = new JSONObject();
            this.incrementProperties = new LinkedHashMap<String, Double>();
        }

        public PeopleProperties increment(String name, double value) {
            // A repeated name replaces the earlier amount rather than adding to it:
            // increment("trips", 1) then increment("trips", 2) sends 2.
            incrementProperties.put(name, value);
            return this;
        }

        public PeopleProperties set(String key, Object value) {
            try {
                setProperties.put(key, value);
            } catch (JSONException e) {
                Timber.e(e, "error building properties object");
            }
            return this;
        }

        public void send() {
            mixpanelApi.getPeople().joinExperimentIfAvailable();
        }

        public void initPushHandling(Activity activity) {
            mixpanelApi.getPeople().showNotificationIfAvailable(activity);
        }

        public void identify(String distinctId) {
            mixpanelApi.getPeople().identify(distinctId);
        }

        public PeopleProperties setOnce(String key, Object value) {
            try {
                setOnceProperties.put(key, value);
            } catch (JSONException e) {
                Timber.e(e, "error building properties object");
            }
            return this;
        }

        public String getDistinctId() {
            return mixpanelApi.getPeople().getDistinctId();
        }

        public void unset(String key) {
            mixpanelApi.getPeople().unset(key);
        }

        /**
         * One value per key, so appending twice to the same key keeps only the second value.
         */
        public PeopleProperties append(String key, Object value) {
            try {
                appendProperties.put(key, value);
            } catch (JSONException e) {
                Timber.e(e, "error building properties object");
            }
            return this;
        }

        /**
         * Nothing is cleared after sending, so calling save twice pushes the same changes twice.
         */
        public void save() {
            notifyReady();
            if (setProperties.length() > 0) {
                mixpanelApi.getPeople().set(setProperties);
            }
            if (setOnceProperties.length() > 0) {
                mixpanelApi.getPeople().setOnce(setOnceProperties);
            }
            if (incrementProperties.size() > 0) {
                mixpanelApi.getPeople().increment(incrementProperties);
            }
            if (appendProperties.length() > 0) {
                // Keys come out in insertion order on Android, and each key becomes its own append
                // call.
                Iterator<String> keys = appendProperties.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    mixpanelApi.getPeople().append(key, appendProperties.opt(key));
                }
            }
        }

        public void remove(String key) {
            mixpanelApi.getPeople().clearPushRegistrationId(key);
        }

        public void setPushRegistrationId(String token) {
            mixpanelApi.getPeople().setPushRegistrationId(token);
        }

        public void unregisterSuperProperty(String name) {
            mixpanelApi.unregisterSuperProperty(name);
        }
    }

    public class SuperProperties {
        private final MixpanelAPI mixpanelApi;
        private final JSONObject registeredProperties;
        private final JSONObject onceProperties;
        private final HashSet<String> unregisteredKeys;

        private SuperProperties(MixpanelAPI mixpanelApi) {
            this.mixpanelApi = mixpanelApi;
            registeredProperties = new JSONObject();
            onceProperties = new JSONObject();
            // A HashSet, so a key unregistered twice is removed once, and keys are visited in no
            // defined order.
            unregisteredKeys = new HashSet<>();
        }

        public SuperProperties unregister(String key) {
            unregisteredKeys.add(key);
            return this;
        }

        public SuperProperties register(String key, Object value) {
            try {
                registeredProperties.put(key, value);
            } catch (JSONException e) {
                Timber.e(e, "error building properties object");
            }
            return this;
        }

        /**
         * Unregistering runs last, so a key both registered and unregistered in one builder ends
         * up removed.
         */
        public void commit() {
            notifyReady();
            if (registeredProperties.length() > 0) {
                mixpanelApi.registerSuperProperties(registeredProperties);
            }
            if (onceProperties.length() > 0) {
                mixpanelApi.registerSuperPropertiesOnce(onceProperties);
            }
            if (unregisteredKeys.size() > 0) {
                for (String key : unregisteredKeys) {
                    mixpanelApi.unregisterSuperProperty(key);
                }
            }
        }

        /**
         * Kept apart from register so that commit can send these values through
         * registerSuperPropertiesOnce.
         */
        public SuperProperties registerOnce(String key, Object value) {
            try {
                onceProperties.put(key, value);
            } catch (JSONException e) {
                Timber.e(e, "error building properties object");
            }
            return this;
        }
    }
}
