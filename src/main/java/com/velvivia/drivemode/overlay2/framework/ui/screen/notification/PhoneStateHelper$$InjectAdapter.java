/*
 * Dagger binding that builds PhoneStateHelper objects. attach() asks the linker for the
 * PhoneAppManager binding, and every get() builds a new helper from that binding's current value.
 */
package com.velvivia.drivemode.overlay2.framework.ui.screen.notification;

import com.velvivia.drivemode.phone.model.PhoneAppManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PhoneStateHelper$$InjectAdapter extends Binding
{
    private Binding<PhoneAppManager> phoneAppManagerBinding;

    /**
     * The provide key is the class name and the members key adds the members/ prefix. false turns
     * off singleton caching, so each get() returns a different PhoneStateHelper.
     */
    public PhoneStateHelper$$InjectAdapter()
    {
        super("com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper",
              "members/com.velvivia.drivemode.overlay2.framework.ui.screen.notification.PhoneStateHelper",
              false,
              PhoneStateHelper.class);
    }

    public PhoneStateHelper newInstance()
    {
        // attach() must run first, because phoneAppManagerBinding is null until then.
        return new PhoneStateHelper(this.phoneAppManagerBinding.get());
    }

    @Override
    public void attach(Linker linker)
    {
        this.phoneAppManagerBinding =
            (Binding<PhoneAppManager>) linker.requestBinding("com.velvivia.drivemode.phone.model.PhoneAppManager",
                                                             PhoneStateHelper.class,
                                                             this.getClass()
                                                                 .getClassLoader());
    }

    @Override
    public Object get()
    {
        return this.newInstance();
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings)
    {
        // Only the constructor dependency is reported. PhoneStateHelper has no injected fields, so
        // injectMembersBindings gets nothing.
        getBindings.add(this.phoneAppManagerBinding);
    }
}
