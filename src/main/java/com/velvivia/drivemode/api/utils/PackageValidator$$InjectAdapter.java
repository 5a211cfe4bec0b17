/*
 * Lets Dagger build PackageValidator through its constructor, with the Context binding that attach
 * obtains from the Linker; contextBinding stays null until attach runs.
 */
package com.velvivia.drivemode.api.utils;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PackageValidator$$InjectAdapter extends Binding {

    private Binding<Context> contextBinding;

    public PackageValidator$$InjectAdapter() {
        super("com.velvivia.drivemode.api.utils.PackageValidator", "members/com.velvivia.drivemode.api.utils.PackageValidator", false, PackageValidator.class);
    }

    public PackageValidator create() {
        // Each call makes a new validator, and its constructor parses the allowed-callers XML
        // again.
        return new PackageValidator(contextBinding.get());
    }

    @Override
    public void attach(Linker linker) {
        contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", PackageValidator.class, getClass().getClassLoader());
    }

    @Override
    public Object get() {
        return create();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        // Context is a constructor argument, so it is listed among the get bindings rather than
        // the member-injection ones.
        getBindings.add(contextBinding);
    }
}
