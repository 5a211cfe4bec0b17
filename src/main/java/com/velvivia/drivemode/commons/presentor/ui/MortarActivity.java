/*
 * Hosts a Flow-driven UI inside an activity-level Mortar scope. onCreate builds or reuses a child
 * of the application scope that carries a BundleServiceRunner and the activity's object graph,
 * injects the activity from it, inflates the layout, and starts a FlowDelegate whose traversals go
 * through a to the container view. getSystemService answers first from Flow, then from the scope,
 * then from the platform, so lookups made with this activity as context reach the scope's
 * services. Lifecycle events are forwarded to the injected lifecycle owner, and a kill switch can
 * finish the activity.
 */
package com.velvivia.drivemode.commons.presentor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.velvivia.android.commons.utils.ClassUtils;
import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;
import com.velvivia.drivemode.commons.presentor.dagger1.ActivityModuleForMortar;
import com.velvivia.drivemode.commons.presentor.dagger1.DaggerActivityForMortar;
import com.velvivia.drivemode.commons.presentor.dagger1.ObjectGraphService;
import com.velvivia.drivemode.commons.presentor.flow.parceler.GsonParceler;
import com.velvivia.drivemode.commons.presentor.flow.view.HandlesBack;
import com.velvivia.drivemode.commons.presentor.mortar.android.ActivityLifecycleOwner;
import com.velvivia.drivemode.ui.AppContainer;
import com.google.gson.Gson;

import flow.Flow;
import flow.FlowDelegate;
import flow.History;
import flow.StateParceler;
import flow.path.Path;
import flow.path.PathContainerView;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * The scope name is saved in the bundle and scope.destroy() is called only when finishing, so a
 * recreated instance can look up the same scope by name.
 */
public abstract class MortarActivity extends DaggerActivityForMortar implements Flow.Dispatcher {

    /**
     * The inflated layout must hold a view with id R.id.container that is both a PathContainerView
     * and a HandlesBack, or setUpScope fails with a cast error.
     */
    protected abstract int getLayoutId();

    /**
     * Instantiated through ClassUtils.newInstance to form the one-entry default History given to
     * the FlowDelegate.
     */
    protected abstract Class<? extends Path> getInitialPath();

    @Inject
    AppContainer appContainer;

    @Inject
    ActivityLifecycleOwner lifecycleOwner;

    @Inject
    KillSwitchManager killSwitchManager;

    private HandlesBack handlesBack;

    private FlowDelegate flowDelegate;
    private MortarScope scope;
    private String scopeName;
    /**
     * True from onSaveInstanceState until the next onResume; while set, back presses are ignored
     * and setUpScope returns at once.
     */
    private boolean stateSaved;

    private PathContainerView container;

    private CompositeSubscription subscriptions;

    @Override
    public void a(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        // A REPLACE traversal leaves the lifecycle owner suppressed, as set in setUpScope after a
        // restore; any other direction lifts it before the container runs the traversal.
        if (traversal.direction != Flow.Direction.REPLACE) lifecycleOwner.unsuppress(this);
        container.dispatch(traversal, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate and before any view is inflated.
        AppLocaleManager appLocaleManager = AppLocaleManager.getInstance();
        if (appLocaleManager != null) {
            appLocaleManager.applyLocale(this);
        }
        Timber.d("[%s;%s] onCreate: %s %s", getClass().getSimpleName(), Integer.toHexString(hashCode())
                , ConfigurationUtils.getOrientationName(this), savedInstanceState != null ? "(has savedInstanceState)" : "");
        super.onCreate(savedInstanceState);
        setUpScope(savedInstanceState);

        subscriptions = new CompositeSubscription();
        // Only true values pass the filter, so a kill signal finishes the activity while false
        // values are just logged; the subscription is released in onDestroy.
        subscriptions.add(killSwitchManager.observeKilled()
                .filter(killed -> {
                    Timber.e("killed? %b", killed);
                    return killed;
                })
                .subscribe(killed -> onKilled(killed))
        );
    }

    void onKilled(Boolean killed) {
        Timber.e("finishing");
        finish();
    }

    private void setUpScope(Bundle savedInstanceState) {
        if (stateSaved) return;

        StateParceler stateParceler = new GsonParceler(new Gson());
        // Holds what onRetainCustomNonConfigurationInstance returned from flowDelegate when the
        // activity was recreated for a configuration change, and null otherwise.
        FlowDelegate.NonConfigurationInstance nonConfig =
                (FlowDelegate.NonConfigurationInstance) getLastCustomNonConfigurationInstance();

        MortarScope rootScope = MortarScope.getScope(getApplication());
        if (savedInstanceState != null) {
            scopeName = savedInstanceState.getString("_scope_name_key");
        }
        // A fresh name joins class name, task id and the current time in millis; for example a
        // task id of 7 gives a name of the form Main-task-7-<millis>, so separate instances get
        // separate scopes.
        if (scopeName == null) {
            scopeName = getLocalClassName() + "-task-" + getTaskId() + "-" + System.currentTimeMillis();
        }
        // Since onDestroy destroys the scope only when finishing, a recreated instance that
        // restored the name finds its old scope here and keeps its services.
        scope = rootScope.findChild(scopeName);
        if (scope == null) {
            scope = rootScope.buildChild()
                    .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
                    .withService(ObjectGraphService.serviceName, getObjectGraph())
                    .build(scopeName);
        }
        // Must follow the scope assignment: injection looks up the object graph through this
        // activity's getSystemService, which reads it from the scope while flowDelegate is still
        // null.
        ObjectGraphService.inject(this, this);
        ObjectGraphService.graphFromScope(scope).get(ActivityModuleForMortar.class).setActivity(this);
        BundleServiceRunner.getBundleServiceRunner(scope).onCreate(savedInstanceState);
        // Inflate the main container
        LayoutInflater inflater = getLayoutInflater();
        // appContainer is only available after the injection above.
        ViewGroup vg = appContainer.bind(this);
        inflater.inflate(getLayoutId(), vg);
        container = (PathContainerView) findViewById(R.id.container);
        handlesBack = (HandlesBack) container;

        // Created after container is set because a dispatches traversals to it.
        flowDelegate = createFlowDelegate(nonConfig, savedInstanceState, stateParceler, getInitialPath());
        onScopeReady();
        // On a restore the lifecycle owner is suppressed until a non-REPLACE traversal arrives in
        // a.
        if (nonConfig != null || savedInstanceState != null) {
            lifecycleOwner.suppress(this);
        }
    }

    /**
     * A callback that is called just after mortar scope is ready to use.
     */
    protected void onScopeReady() {

    }

    protected FlowDelegate createFlowDelegate(FlowDelegate.NonConfigurationInstance nonConfig, Bundle savedInstanceState, StateParceler stateParceler, Class<? extends Path> initialPath) {
        // Subclasses may override to change how Flow is created; the default uses the intent, the
        // saved state and a Gson-backed parceler.
        return FlowDelegate.onCreate(nonConfig, getIntent(), savedInstanceState, stateParceler, History.single(ClassUtils.newInstance(initialPath, null, null)), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        flowDelegate.onNewIntent(intent);
        lifecycleOwner.onNewIntent(this, intent);
    }

    @Override
    protected void onRestart() {
        Timber.d("[%s;%s] onRestart: %s", getClass().getSimpleName(), Integer.toHexString(hashCode()), ConfigurationUtils.getOrientationName(this));
        super.onRestart();
        lifecycleOwner.onRestarted(this);
    }


    @Override
    protected void onResume() {
        Timber.d("[%s;%s] onResume: %s", getClass().getSimpleName(), Integer.toHexString(hashCode()), ConfigurationUtils.getOrientationName(this));
        super.onResume();
        flowDelegate.onResume();
        lifecycleOwner.onResumed(this);
        stateSaved = false;
    }

    @Override
    protected void onPause() {
        Timber.d("[%s;%s] onPause: %s isFinishing:%b", getClass().getSimpleName(), Integer.toHexString(hashCode()), ConfigurationUtils.getOrientationName(this), isFinishing());
        // Runs in reverse of onResume: the lifecycle owner hears first, then Flow, then the
        // superclass.
        lifecycleOwner.onPaused(this);
        flowDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStart() {
        Timber.d("[%s;%s] onStart: %s", getClass().getSimpleName(), Integer.toHexString(hashCode()), ConfigurationUtils.getOrientationName(this));
        super.onStart();
        lifecycleOwner.onStarted(this);
    }

    @Override
    protected void onStop() {
        Timber.d("[%s;%s] onStop: %s isFinishing:%b", getClass().getSimpleName(), Integer.toHexString(hashCode()), ConfigurationUtils.getOrientationName(this), isFinishing());
        lifecycleOwner.onStopped(this);
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleOwner.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return flowDelegate.onRetainNonConfigurationInstance();
    }

    @Override
    public Object getSystemService(String name) {
        Object service;
        // Before setUpScope has run, flowDelegate and scope are null, so lookups go straight to
        // the platform.
        if (flowDelegate != null) {
            service = flowDelegate.getSystemService(name);
            if (service != null) return service;
        }

        // Only the bundle runner and object graph lookups are logged, together with the scope's
        // state and orientation.
        if (BundleServiceRunner.SERVICE_NAME.equals(name) || ObjectGraphService.serviceName.equals(name)) {
            Timber.d("[%s;%s] getSystemService: name:%s, scope:%s, scope.isDestroyed:%b, scope.hasService:%b, orientation:%s"
                    , getClass().getSimpleName(), Integer.toHexString(hashCode()), name, scope != null ? scope.getName() : "null"
                    , scope == null || scope.isDestroyed(), scope != null && scope.hasService(name)
                    , ConfigurationUtils.getOrientationName(this));
        }

        if (scope != null && scope.hasService(name)) {
            service = scope.getService(name);
        } else {
            service = super.getSystemService(name);
        }
        return service;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        flowDelegate.onSaveInstanceState(outState);
        // Looked up with this activity as context, so the runner comes from the scope through
        // getSystemService; a null result is skipped.
        BundleServiceRunner runner = BundleServiceRunner.getBundleServiceRunner(this);
        if (runner != null) {
            runner.onSaveInstanceState(outState);
        }
        // the scope name is kept so that the same scope is found again after recreation
        outState.putString("_scope_name_key", scopeName);
        stateSaved = true;
    }

    @Override
    public void onBackPressed() {
        // Back presses are dropped after state is saved, while finishing or without a scope;
        // otherwise the container view gets the first chance and the default runs only if it does
        // not consume the press.
        if (stateSaved || isFinishing() || scope == null) return;
        if (!handlesBack.consumeBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        Timber.d("[%s;%s] onDestroy: scope:%s isFinishing:%b orientation:%s", getClass().getSimpleName()
                , Integer.toHexString(hashCode()), scope != null ? scope.getName() : "null", isFinishing()
                , ConfigurationUtils.getOrientationName(this));
        lifecycleOwner.onDestroyed(this);

        // The scope is destroyed only on a real finish; on a configuration change it survives so
        // the next instance can find it by the saved name. Nulling it makes later getSystemService
        // calls fall through to the platform.
        if (isFinishing() && scope != null) {
            scope.destroy();
            scope = null;
        }
        super.onDestroy();
    }

    @Override
    protected List<Object> getModules() {
        // Returns fresh module instances on each call.
        return Arrays.asList(new Object[]{new ActivityModuleForMortar(), new DriveModeActivityModule()});
    }

}
