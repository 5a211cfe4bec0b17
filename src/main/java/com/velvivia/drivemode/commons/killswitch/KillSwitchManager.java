/*
 * Decides whether this build, whose version is fixed as "8.0.0", is on a remotely kept kill list,
 * and stops the running overlay when it is. When the literal build string passes the check in
 * startKillSwitch, several things start. It subscribes to the "version_switch" topic and turns
 * each emission of the stored killed-versions preference into a Boolean for observeKillSwitch. It
 * pairs that preference with the overlay state to stop a running overlay. If nothing is stored
 * yet, it fills the preference from the database "versions" node. Otherwise startKillSwitch only
 * unsubscribes from the topic.
 */
package com.velvivia.drivemode.commons.killswitch;

import android.content.Context;
import android.util.Pair;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.dagger.annotation.ForApplication;
import com.velvivia.drivemode.commons.entity.StopOrigin;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class KillSwitchManager {

    private final Context context;
    private final DrivemodeConfig config;
    private final OverlayServiceFacade overlayServiceFacade;
    private final FirebaseMessaging firebaseMessaging;
    private final DatabaseReference databaseReference;
    /**
     * Created anew on each enabled startKillSwitch call and holds both preference subscriptions.
     */
    private CompositeDisposable disposables;
    /**
     * A publish subject, so subscribers see only values emitted after they subscribe and get no
     * replay of the current status. Serialization lets onNext be called from different threads.
     */
    private final Subject<Boolean> statusSubject = PublishSubject.<Boolean>create().toSerialized();

    @Inject
    public KillSwitchManager(@ForApplication Context context, DrivemodeConfig config, OverlayServiceFacade overlayServiceFacade, FirebaseMessaging firebaseMessaging, @ForKillSwitch DatabaseReference databaseReference) {
        this.context = context;
        this.config = config;
        this.overlayServiceFacade = overlayServiceFacade;
        this.firebaseMessaging = firebaseMessaging;
        this.databaseReference = databaseReference;
    }

    public void startKillSwitch() {
        // Compares a hard-coded string against a "release" prefix, "master" and
        // "feature/kill_switch_1", so the outcome does not depend on any runtime state.
        if ("feature/voice_assistant".startsWith("release") || "feature/voice_assistant".equals("master") || "feature/voice_assistant".equals("feature/kill_switch_1")) {
            Timber.d("start");
            firebaseMessaging.subscribeToTopic("version_switch");
            disposables = new CompositeDisposable();
            disposables.add(RxJavaInterop.toV2Observable(config.getLaunchingAndExitConfig().getKilledVersionsPreference().asObservable())
                    .map(this::isVersionKilled)
                    .subscribe(statusSubject::onNext));
            // Emits once both sources have emitted, and again on every change of either one. Only
            // the combination of a killed version with a RUNNING overlay gets through, so an
            // overlay started later while the version is killed is also stopped.
            disposables.add(Observable.combineLatest(
                    RxJavaInterop.toV2Observable(config.getLaunchingAndExitConfig().getKilledVersionsPreference().asObservable()),
                    overlayServiceFacade.observeServiceState(),
                    Pair::new
            ).filter(pair -> isVersionKilled(pair.first) && pair.second == OverlayServiceFacade.OverlayServiceState.RUNNING)
                    .subscribe(pair -> {
                        Timber.i("Version matches killed list and overlay is currently running.");
                        overlayServiceFacade.stopFrom(StopOrigin.FROM_KILL_SWITCH);
                    }, RxActions.errorHandler()));

            // The remote listener is attached only while no killed versions are stored. Once
            // attached, it rewrites the preference on every change of the node for as long as the
            // process runs.
            if (config.getLaunchingAndExitConfig().getKilledVersions().isEmpty()) {
                databaseReference.child("versions").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<String> versions = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // Only children whose value is true are counted. Database keys hold
                            // underscores in place of dots, so the key "8_0" becomes the prefix
                            // "8.0".
                            if (child.getValue(Boolean.class)) {
                                versions.add(child.getKey().replaceAll("_", "."));
                            }
                        }
                        // The stored set feeds the preference stream, so both subscriptions above
                        // see the new set.
                        config.getLaunchingAndExitConfig().setKilledVersions(new HashSet<>(versions));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        } else {
            Timber.d("not enabling kill switch for this build");
            firebaseMessaging.unsubscribeFromTopic("version_switch");
        }
    }

    public void saveKilledVersions(Set<String> versions) {
        config.getLaunchingAndExitConfig().setKilledVersions(versions);
    }

    public Observable<Boolean> observeKillSwitch() {
        return statusSubject;
    }

    /**
     * An entry matches when it is a prefix of "8.0.0": "8", "8.0" and "8.0.0" kill this build,
     * while "8.1" and "7" do not. An empty set returns false.
     */
    public boolean isVersionKilled(Set<String> enabledVersions) {
        for (String enabledVersion : enabledVersions) {
            if ("8.0.0".startsWith(enabledVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the stored set directly, whether or not startKillSwitch has run.
     */
    public boolean isKilled() {
        return isVersionKilled(config.getLaunchingAndExitConfig().getKilledVersions());
    }
}
