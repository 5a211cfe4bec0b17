package com.velvivia.drivemode.home.ui.view;

import android.app.Activity;
import android.os.Handler;

import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.location.model.LocationFacade;
import com.velvivia.drivemode.location.model.SpeedAlarm;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import mortar.ViewPresenter;

/**
 * A binding for com.velvivia.drivemode.home.ui.view.SpeedometerPresenter for use as a runtime
 * dependency.
 */
public final class SpeedometerPresenter$$InjectAdapter extends Binding<SpeedometerPresenter> {
    /**
     * One binding per constructor parameter, plus one for members injected into the ViewPresenter
     * supertype.
     */
    private Binding<Activity> activityBinding;
    private Binding<LocationFacade> locationFacadeBinding;
    private Binding<DrivemodeConfig> drivemodeConfigBinding;
    private Binding<Payments> paymentsBinding;
    private Binding<SpeedAlarm> speedAlarmBinding;
    private Binding<Integer> priorityBinding;
    private Binding<Integer> frequencyBinding;
    private Binding<Handler> handlerBinding;
    private Binding<ViewPresenter> supertypeBinding;

    public SpeedometerPresenter$$InjectAdapter() {
        // The false argument marks this binding as not a singleton, so each get() constructs a new
        // presenter.
        super("com.velvivia.drivemode.home.ui.view.SpeedometerPresenter", "members/com.velvivia.drivemode.home.ui.view.SpeedometerPresenter", false, SpeedometerPresenter.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        activityBinding = (Binding<Activity>) linker.requestBinding("android.app.Activity", SpeedometerPresenter.class, getClass().getClassLoader());
        locationFacadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", SpeedometerPresenter.class, getClass().getClassLoader());
        drivemodeConfigBinding = (Binding<DrivemodeConfig>) linker.requestBinding("com.velvivia.drivemode.pref.model.DrivemodeConfig", SpeedometerPresenter.class, getClass().getClassLoader());
        paymentsBinding = (Binding<Payments>) linker.requestBinding("com.velvivia.drivemode.activation.model.Payments", SpeedometerPresenter.class, getClass().getClassLoader());
        speedAlarmBinding = (Binding<SpeedAlarm>) linker.requestBinding("com.velvivia.drivemode.location.model.SpeedAlarm", SpeedometerPresenter.class, getClass().getClassLoader());
        // Qualified keys carry the annotation name. They keep the two Integer parameters apart,
        // and they must match the qualifiers on the constructor parameters.
        priorityBinding = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.data.LocationApiPriority()/java.lang.Integer", SpeedometerPresenter.class, getClass().getClassLoader());
        frequencyBinding = (Binding<Integer>) linker.requestBinding("@com.velvivia.drivemode.data.LocationApiFrequency()/java.lang.Integer", SpeedometerPresenter.class, getClass().getClassLoader());
        handlerBinding = (Binding<Handler>) linker.requestBinding("android.os.Handler", SpeedometerPresenter.class, getClass().getClassLoader());
        // The members key targets ViewPresenter. The false flag lets that type have no injectable
        // members.
        supertypeBinding = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", SpeedometerPresenter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Returns the fully-provisioned instance represented by this binding. At
     * this point, the instance's dependencies have been provisioned.
     */
    @Override
    public SpeedometerPresenter get() {
        // Arguments must follow the constructor's parameter order. priority and frequency are both
        // Integer, so swapping them would still compile.
        SpeedometerPresenter result = new SpeedometerPresenter(activityBinding.get(), locationFacadeBinding.get(), drivemodeConfigBinding.get(), paymentsBinding.get(), speedAlarmBinding.get(), priorityBinding.get(), frequencyBinding.get(), handlerBinding.get());
        // Supertype members are injected only after construction, so the constructor cannot rely
        // on them.
        injectMembers(result);
        return result;
    }

    /**
     * Invoked to inject dependencies into {@code SpeedometerPresenter}'s
     * {@code Inject}-annotated fields. It is called immediately after the
     * core instance (returned by {@link #get()}) is created.
     *
     * @param object an already-constructed instance whose dependencies need
     *               to be injected.
     */
    @Override
    public void injectMembers(SpeedometerPresenter object) {
        supertypeBinding.injectMembers(object);
    }

    /**
     * Adds the dependencies of this binding to the given sets.
     *
     * @param getBindings a non-null, mutable set.
     * @param injectMembersBindings a non-null, mutable set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Constructor dependencies go in getBindings, and the supertype members binding goes in
        // injectMembersBindings. The linker uses both sets to resolve the graph.
        getBindings.add(activityBinding);
        getBindings.add(locationFacadeBinding);
        getBindings.add(drivemodeConfigBinding);
        getBindings.add(paymentsBinding);
        getBindings.add(speedAlarmBinding);
        getBindings.add(priorityBinding);
        getBindings.add(frequencyBinding);
        getBindings.add(handlerBinding);
        injectMembersBindings.add(supertypeBinding);
    }

}
