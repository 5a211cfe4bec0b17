/*
 * Injects the twelve @Inject fields of GlobalMenuView through the Dagger 1 runtime. The linker
 * first calls attach, which looks up one binding per field type by its fully qualified class name.
 * getDependencies then reports those bindings so the graph can be checked and linked. Finally,
 * injectMembers copies one instance from each binding into the matching field of a GlobalMenuView
 * it is handed. The order matters, because getDependencies and injectMembers read binding fields
 * that only attach fills in.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.api.ApiActionsManager;
import com.velvivia.drivemode.commons.feedback.FeedbackManager;
import com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ShutdownPopupPresenter;
import com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker;
import com.velvivia.drivemode.overlay2.framework.ui.utils.BallAnimator;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<GlobalMenuView>} implementation which injects the
 * {@code @Inject}-annotated fields of {@link GlobalMenuView}.
 *
 * @see GlobalMenuView
 */
public final class GlobalMenuView$$InjectAdapter extends Binding<GlobalMenuView> {

    /**
     * One binding per injected field, all null until attach runs; getDependencies and
     * injectMembers both read every one of them.
     */
    private Binding<ContentPresenter> contentPresenterBinding;
    private Binding<GlobalMenuScreen.BallConfig> ballConfigBinding;
    private Binding<FeedbackManager> feedbackManagerBinding;
    private Binding<BallViewHelper> ballViewHelperBinding;
    private Binding<BallAnimator> ballAnimatorBinding;
    private Binding<ShutdownPopupPresenter> shutdownPopupPresenterBinding;
    private Binding<TabStateBroker> tabStateBrokerBinding;
    private Binding<ApiActionsManager> apiActionsManagerBinding;
    private Binding<Payments> paymentsBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;
    private Binding<RemoteConfigs> remoteConfigsBinding;
    private Binding<Picasso> picassoBinding;

    public GlobalMenuView$$InjectAdapter() {
        // The provide key is null, so this binding only injects members into a GlobalMenuView that
        // already exists and is not used to construct one. The members key names the class, false
        // marks the binding non-singleton, and GlobalMenuView.class is recorded as the requiring
        // type.
        super(null, "members/com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuView", false, GlobalMenuView.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each lookup passes GlobalMenuView as the requiring class and this adapter's class loader
        // for resolving the key. The unchecked cast is needed because requestBinding returns a
        // Binding with no type argument fixed.
        contentPresenterBinding = (Binding<ContentPresenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ContentPresenter", GlobalMenuView.class, getClass().getClassLoader());
        // A nested class is keyed by its binary name, with $ between the outer and inner class,
        // not by the dotted source name.
        ballConfigBinding = (Binding<GlobalMenuScreen.BallConfig>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.GlobalMenuScreen$BallConfig", GlobalMenuView.class, getClass().getClassLoader());
        feedbackManagerBinding = (Binding<FeedbackManager>) linker.requestBinding("com.velvivia.drivemode.commons.feedback.FeedbackManager", GlobalMenuView.class, getClass().getClassLoader());
        ballViewHelperBinding = (Binding<BallViewHelper>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.BallViewHelper", GlobalMenuView.class, getClass().getClassLoader());
        ballAnimatorBinding = (Binding<BallAnimator>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.utils.BallAnimator", GlobalMenuView.class, getClass().getClassLoader());
        shutdownPopupPresenterBinding = (Binding<ShutdownPopupPresenter>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.ShutdownPopupPresenter", GlobalMenuView.class, getClass().getClassLoader());
        tabStateBrokerBinding = (Binding<TabStateBroker>) linker.requestBinding("com.velvivia.drivemode.overlay2.framework.ui.screen.globalmenu.TabStateBroker", GlobalMenuView.class, getClass().getClassLoader());
        apiActionsManagerBinding = (Binding<ApiActionsManager>) linker.requestBinding("com.velvivia.drivemode.api.ApiActionsManager", GlobalMenuView.class, getClass().getClassLoader());
        paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", GlobalMenuView.class, getClass().getClassLoader());
        drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", GlobalMenuView.class, getClass().getClassLoader());
        remoteConfigsBinding = (Binding<RemoteConfigs>) linker.requestBinding("com.velvivia.drivemode.activation.model.RemoteConfigs", GlobalMenuView.class, getClass().getClassLoader());
        picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GlobalMenuView.class, getClass().getClassLoader());
    }

    /**
     * Used internally to obtain dependency information.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All twelve bindings are reported as member-injection dependencies, in the same order as
        // attach requested them; getBindings is left unchanged.
        injectMembersBindings.add(contentPresenterBinding);
        injectMembersBindings.add(ballConfigBinding);
        injectMembersBindings.add(feedbackManagerBinding);
        injectMembersBindings.add(ballViewHelperBinding);
        injectMembersBindings.add(ballAnimatorBinding);
        injectMembersBindings.add(shutdownPopupPresenterBinding);
        injectMembersBindings.add(tabStateBrokerBinding);
        injectMembersBindings.add(apiActionsManagerBinding);
        injectMembersBindings.add(paymentsBinding);
        injectMembersBindings.add(drivemodeConfigBinding);
        injectMembersBindings.add(remoteConfigsBinding);
        injectMembersBindings.add(picassoBinding);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying its dependencies.
     */
    @Override
    public void injectMembers(GlobalMenuView object) {
        // Each get() supplies the instance for one field. The fields are package-private in
        // GlobalMenuView, so this class must sit in the same package to assign them directly. A
        // call before attach would throw on a null binding.
        object.presenter = contentPresenterBinding.get();
        object.ballConfig = ballConfigBinding.get();
        object.feedbackManager = feedbackManagerBinding.get();
        object.ballViewHelper = ballViewHelperBinding.get();
        object.ballAnimator = ballAnimatorBinding.get();
        object.shutdownPopupPresenter = shutdownPopupPresenterBinding.get();
        object.tabStateBroker = tabStateBrokerBinding.get();
        object.apiActionsManager = apiActionsManagerBinding.get();
        object.payments = paymentsBinding.get();
        object.drivemodeConfig = drivemodeConfigBinding.get();
        object.remoteConfigs = remoteConfigsBinding.get();
        object.picasso = picassoBinding.get();
    }

}
