/*
 * Hosts a Flow navigation stack inside a Mortar scope and forwards each activity lifecycle
 * callback it overrides to an injected ActivityLifecycleOwner. onCreate calls setUp, which finds
 * or builds a child of the application scope under a name kept across recreation, injects this
 * activity from that scope's object graph, inflates the subclass layout and creates the
 * FlowDelegate whose traversals go to the PathContainerView. getSystemService answers first from
 * Flow, then from the scope, then from the platform. The scope is destroyed only when the activity
 * is finishing, so a recreated instance reuses it through the saved name.
 */
package com.velvivia.drivemode.commons.ui;

import android.content.Intent;
import android.os.Bundle;

import com.velvivia.android.commons.utils.ClassUtils;
import com.velvivia.android.commons.utils.ConfigurationUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.DriveModeActivityModule;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.killswitch.KillSwitchManager;
import com.velvivia.drivemode.commons.locale.AppLocaleManager;
import com.velvivia.drivemode.ui.AppContainer;
import com.dravero.presenters.dagger1.ActivityModuleForMortar;
import com.dravero.presenters.dagger1.DaggerActivityForMortar;
import com.dravero.presenters.flow.parceler.GsonParceler;
import com.dravero.presenters.flow.view.HandlesBack;
import com.dravero.presenters.mortar.android.ActivityLifecycleOwner;
import com.google.gson.Gson;

import flow.Flow;
import flow.FlowDelegate;
import flow.History;
import flow.StateParceler;
import flow.path.Path;
import flow.path.PathContainerView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import mortar.MortarScope;
import mortar.bundler.BundleServiceRunner;
import mortar.dagger1support.ObjectGraphService;

import timber.log.Timber;

/**
 * Base activity class for both Flow and Mortar bits.
 */
public abstract class BaseMortarActivity extends DaggerActivityForMortar
        implements Flow.Dispatcher {
    /**
     * Child of the application's Mortar scope; null until setUp runs and again after a finishing
     * onDestroy, which getSystemService and onBackPressed check for.
     */
    private MortarScope scope;

    @Inject
    AppContainer appContainer;

    private PathContainerView container;

    private HandlesBack backHandler;

    @Inject
    ActivityLifecycleOwner lifecycleOwner;

    @Inject
    KillSwitchManager killSwitchManager;

    /**
     * True between onSaveInstanceState and the next onResume; while set, onBackPressed does
     * nothing and setUp returns at once.
     */
    private boolean stateSaved;

    private FlowDelegate flowDelegate;

    /**
     * Name of the Mortar child scope, restored from the saved bundle or generated once, and
     * written back to outState so the scope can be found again after a configuration change.
     */
    private String scopeName;
    private CompositeDisposable disposables;

    /**
     * Order matters: the scope must exist before injection fills appContainer, lifecycleOwner and
     * killSwitchManager, which the inflation and config-change steps below depend on.
     */
    private void setUp(Bundle savedInstanceState) {
        if (stateSaved) {
            return;
        }
        StateParceler parceler = new GsonParceler(new Gson());
        // Non-null only when the activity is recreated with the object returned by
        // onRetainCustomNonConfigurationInstance, that is the FlowDelegate's retained state.
        FlowDelegate.NonConfigurationInstance nonConfig = (FlowDelegate.NonConfigurationInstance) getLastCustomNonConfigurationInstance();

        MortarScope parentScope = MortarScope.getScope(getApplication());
        if (savedInstanceState != null) {
            scopeName = savedInstanceState.getString("_scope_name_key");
        }
        // A fresh name joins the local class name, task id and current time, e.g.
        // "HomeActivity-task-7-1234567", so each new instance gets its own scope.
        if (scopeName == null) {
            scopeName = getLocalClassName()
                    + "-task-" + getTaskId()
                    + "-" + System.currentTimeMillis();
        }
        // A scope left alive by an earlier instance with the same name is reused; only a missing
        // one is built with a bundle runner and this activity's object graph.
        scope = parentScope.findChild(scopeName);
        if (scope == null) {
            scope = parentScope.buildChild()
                    .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner())
                    .withService(ObjectGraphService.SERVICE_NAME, getObjectGraph())
                    .build(scopeName);
        }
        // The graph is looked up through this activity's getSystemService, which can now reach the
        // scope.
        ObjectGraphService.inject(this, this);
        ObjectGraphService.graphFromScope(scope).get(ActivityModuleForMortar.class).setActivity(this);

        // Lets Mortar bundle services in the scope restore from the same bundle that
        // onSaveInstanceState filled.
        BundleServiceRunner.getBundleServiceRunner(scope).onCreate(savedInstanceState);

        getLayoutInflater().inflate(getLayoutId(), appContainer.getContainer(this));
        // The view with id container must be a PathContainerView that also implements HandlesBack,
        // or these casts throw.
        container = (PathContainerView) findViewById(R.id.container);
        backHandler = (HandlesBack) container;

        flowDelegate =
                createFlowDelegate(nonConfig, savedInstanceState, parceler, getInitialPath());
        // Subclass hook; runs once flowDelegate is set and before the config-changing mark below.
        onFlowReady();

        // Retained non-config data or a saved bundle means this is a recreation, so the lifecycle
        // owner is told a configuration change is under way until dispatch clears it.
        if (nonConfig != null || savedInstanceState != null) {
            lifecycleOwner.markConfigChanging(this);
        }
    }

    protected abstract int getLayoutId();

    protected FlowDelegate createFlowDelegate(FlowDelegate.NonConfigurationInstance nonConfig,
                                              Bundle savedInstanceState, StateParceler parceler,
                                              Class<? extends Path> initialPath) {
        Intent intent = getIntent();
        // The initial path class is instantiated through ClassUtils and becomes a single-entry
        // default history, handed to FlowDelegate.onCreate along with the retained and saved
        // state.
        Object path = ClassUtils.newInstance(initialPath, null, null);
        History history = History.single(path);
        return FlowDelegate.onCreate(nonConfig, intent, savedInstanceState, parceler, history, this);
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        // A REPLACE traversal leaves the config-changing mark set by setUp; any other direction
        // clears it before the container performs the traversal.
        if (traversal.direction != Flow.Direction.REPLACE) {
            lifecycleOwner.clearConfigChanging(this);
        }

        container.dispatch(traversal, callback);
    }

    protected abstract Class<? extends Path> getInitialPath();

    protected void onFlowReady() {

    }

    @Override
    protected List<Object> getModules() {
        return Arrays.asList(
                new ActivityModuleForMortar(),
                new DriveModeActivityModule()
        );
    }

    // Allow easy overriding and calling through subclasses.
    protected void onBeforeSetUp() {
    }

    protected void onAfterResume() {
    }

	/*
     * Mortar
	 */

    @Override
    public Object getSystemService(String name) {
        Object result;
        // flowDelegate is null until setUp runs, so earlier lookups skip Flow's services.
        if (flowDelegate != null && (result = flowDelegate.getSystemService(name)) != null) {
            return result;
        }

        if (BundleServiceRunner.SERVICE_NAME.equals(name) ||
                ObjectGraphService.SERVICE_NAME.equals(name)) {
            Timber.d("[%s;%s] getSystemService: name:%s, scope:%s, scope.isDestroyed:%b, scope.hasService:%b, orientation:%s",
                    this.getClass().getSimpleName(), Integer.toHexString(hashCode()),
                    name,
                    scope != null ? scope.getName() : "null",
                    scope == null || scope.isDestroyed(),
                    scope != null && scope.hasService(name),
                    ConfigurationUtils.getOrientationName(this));
        }
        // The scope answers only services it actually holds; anything else, and every lookup while
        // the scope is null, goes to the platform.
        return scope != null && scope.hasService(name)
                ? scope.getService(name) : super.getSystemService(name);
    }

    protected void onPreDestroy() {
    }

	/*
     * Activity.
	 */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("[%s;%s] onActivityResult: %d %d", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()),
                requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        lifecycleOwner.dispatchActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Short-circuit order keeps handleBack from being called after state was saved, while
        // finishing or without a scope; super runs only when the container did not consume the
        // press.
        if (!stateSaved && !isFinishing() && scope != null &&
                !backHandler.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app locale is applied before super.onCreate, and only when a manager instance
        // exists.
        AppLocaleManager localeManager = AppLocaleManager.getInstance();
        if (localeManager != null) {
            localeManager.setLocale(this);
        }
        Timber.d("[%s;%s] onCreate: %s %s", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()),
                ConfigurationUtils.getOrientationName(this),
                savedInstanceState == null ? "" : "(has savedInstanceState)");
        super.onCreate(savedInstanceState);
        // Runs before setUp, so the injected fields are still null inside onBeforeSetUp.
        onBeforeSetUp();
        setUp(savedInstanceState);

        disposables = new CompositeDisposable();
        // The filter passes only true values, so each true emission from the kill switch finishes
        // the activity; the subscription is disposed in onDestroy.
        disposables.add(
                killSwitchManager.observeKillSwitch()
                        .filter(value -> {
                            Timber.e("killed? %b", value);
                            return value;
                        })
                        .subscribe(value -> {
                            Timber.e("finishing");
                            finish();
                        })
        );
    }

    @Override
    protected void onDestroy() {
        appContainer.clear();
        if (disposables != null) {
            disposables.dispose();
        }
        Timber.d("[%s;%s] onDestroy: scope:%s isFinishing:%b orientation:%s",
                this.getClass().getSimpleName(),
                Integer.toHexString(this.hashCode()),
                scope != null ? scope.getName() : "null",
                isFinishing(),
                ConfigurationUtils.getOrientationName(this));

        lifecycleOwner.dispatchDestroy(this);
        // Only a finishing activity destroys its scope; on a configuration change the scope
        // survives and the next instance finds it by the saved name.
        if (isFinishing() && scope != null) {
            scope.destroy();
            scope = null;
        }

        onPreDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        Timber.d("[%s;%s] onLowMemory: %s", this.getClass().getSimpleName(),
                Integer.toHexString(this.hashCode()),
                ConfigurationUtils.getOrientationName(this));
        super.onLowMemory();
        // Low memory is reported to lifecycle listeners as a save-state event.
        lifecycleOwner.dispatchSaveState(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        flowDelegate.onNewIntent(intent);
        lifecycleOwner.dispatchNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        Timber.d("[%s;%s] onPause: %s isFinishing:%b", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()),
                ConfigurationUtils.getOrientationName(this), isFinishing());
        // Listeners pause before Flow and the platform; onResume runs the reverse order, with
        // listeners last.
        lifecycleOwner.dispatchPause(this);
        flowDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Timber.d("[%s;%s] onRequestPermissionsResult: %d %s %s",
                this.getClass().getSimpleName(),
                Integer.toHexString(this.hashCode()),
                requestCode,
                StringUtils.join(permissions, ','),
                StringUtils.join(grantResults, ','));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        lifecycleOwner.dispatchRequestPermissionsResult(this, requestCode,
                permissions,
                grantResults
        );
    }

    @Override
    protected void onRestart() {
        Timber.d("[%s;%s] onRestart: %s", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()),
                ConfigurationUtils.getOrientationName(this));
        super.onRestart();
        lifecycleOwner.dispatchRestart(this);
    }

    @Override
    protected void onResume() {
        Timber.d("[%s;%s] onResume: %s", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()),
                ConfigurationUtils.getOrientationName(this));
        super.onResume();
        onAfterResume();
		/*
		 * Flow
		 */
        flowDelegate.onResume();
        lifecycleOwner.dispatchResume(this);
        // Cleared only after Flow and listeners have resumed, which re-enables back handling.
        stateSaved = false;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // Returned to the recreated activity through getLastCustomNonConfigurationInstance in
        // setUp.
        return flowDelegate.onRetainNonConfigurationInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        flowDelegate.onSaveInstanceState(outState);
        // Looked up through this activity's context, so getSystemService routes it to the scope's
        // runner; a null result is skipped.
        BundleServiceRunner bundleServiceRunner = BundleServiceRunner.getBundleServiceRunner(this);
        if (bundleServiceRunner != null) {
            bundleServiceRunner.onSaveInstanceState(outState);
        }
        outState.putString("_scope_name_key", scopeName);

        stateSaved = true;
    }

    @Override
    protected void onStart() {
        Timber.d("[%s;%s] onStart: %s", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()),
                ConfigurationUtils.getOrientationName(this));
        super.onStart();
        lifecycleOwner.dispatchStart(this);
    }


    @Override
    protected void onStop() {
        Timber.d("[%s;%s] onStop: %s isFinishing:%b", this.getClass().getSimpleName(), Integer.toHexString(this.hashCode()),
                ConfigurationUtils.getOrientationName(this), isFinishing());
        lifecycleOwner.dispatchStop(this);
        super.onStop();
    }
}
