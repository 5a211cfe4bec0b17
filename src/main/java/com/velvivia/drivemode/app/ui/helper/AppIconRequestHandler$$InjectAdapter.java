/*
 * Dagger binding for AppIconRequestHandler. attach asks the linker for the PackageManager used as
 * the constructor argument and for a members binding of the RequestHandler superclass.
 * getDependencies reports both, so they are linked before get runs. get builds the handler and
 * then injects superclass members.
 */
package com.velvivia.drivemode.app.ui.helper;

import android.content.pm.PackageManager;

import com.squareup.picasso.RequestHandler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AppIconRequestHandler$$InjectAdapter extends Binding<AppIconRequestHandler> {
  private Binding<PackageManager> packageManagerBinding;
  private Binding<RequestHandler> requestHandlerBinding;

  /**
   * The false flag marks the binding as not a singleton, so each get builds a new handler.
   */
  public AppIconRequestHandler$$InjectAdapter() {
    super("com.velvivia.drivemode.app.ui.helper.AppIconRequestHandler",
        "members/com.velvivia.drivemode.app.ui.helper.AppIconRequestHandler",
        false,
        AppIconRequestHandler.class);
  }

  @Override
  public void attach(Linker linker) {
    packageManagerBinding = (Binding<PackageManager>) linker
        .requestBinding("android.content.pm.PackageManager", AppIconRequestHandler.class,
            getClass().getClassLoader());
    requestHandlerBinding = (Binding<RequestHandler>) linker
        .requestBinding("members/com.squareup.picasso.RequestHandler", AppIconRequestHandler.class,
            getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(packageManagerBinding);
    injectMembersBindings.add(requestHandlerBinding);
  }

  @Override
  public AppIconRequestHandler get() {
    AppIconRequestHandler result = new AppIconRequestHandler(packageManagerBinding.get());
    // Members are injected after construction so the new instance's superclass fields get filled
    // too.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AppIconRequestHandler object) {
    requestHandlerBinding.injectMembers(object);
  }
}
