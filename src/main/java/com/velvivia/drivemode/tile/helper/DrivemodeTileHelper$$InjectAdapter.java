/*
 * Dagger 1 binding that builds DrivemodeTileHelper through its injected constructor. attach must
 * run first, because it resolves the bindings for the application Context and the default
 * RxSharedPreferences. createInstance and get both depend on those resolved bindings.
 * getDependencies reports the two bindings so the linker can validate them.
 */
package com.velvivia.drivemode.tile.helper;

import android.content.Context;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax
 * .inject.Provider<DrivemodeTileHelper>} which
 * injects the dependencies of {@code DrivemodeTileHelper}.
 */
public final class DrivemodeTileHelper$$InjectAdapter extends Binding {
    private Binding<Context> contextBinding;
    private Binding<RxSharedPreferences> sharedPreferencesBinding;

    public DrivemodeTileHelper$$InjectAdapter() {
        // Passes the provide key, the members key, a true singleton flag that matches @Singleton
        // on the class, and the class that requires the binding.
        super("com.velvivia.drivemode.tile.helper.DrivemodeTileHelper", "members/com.velvivia.drivemode.tile.helper.DrivemodeTileHelper", true, DrivemodeTileHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key combines a qualifier annotation with a type, so only a @ForApplication Context
        // satisfies this one.
        contextBinding = (Binding<Context>) linker.requestBinding("@com.velvivia.android.dagger.annotation.ForApplication()/android.content.Context", DrivemodeTileHelper.class, getClass().getClassLoader());
        sharedPreferencesBinding = (Binding<RxSharedPreferences>) linker.requestBinding("@com.velvivia.drivemode.data.DefaultSharedPreferences()/com.f2prateek.rx.preferences.RxSharedPreferences", DrivemodeTileHelper.class, getClass().getClassLoader());
    }

    /**
     * Used internally to create instances of {@code DrivemodeTileHelper} with
     * Dagger.
     */
    public DrivemodeTileHelper createInstance() {
        // The argument order must match the constructor's (Context, RxSharedPreferences)
        // parameters.
        return new DrivemodeTileHelper(contextBinding.get(), sharedPreferencesBinding.get());
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Both bindings are reported as get-bindings because they feed the constructor, not
        // fields.
        getBindings.add(contextBinding);
        getBindings.add(sharedPreferencesBinding);
    }

    @Override
    public Object get() {
        // Each call builds a new helper.
        return createInstance();
    }
}
