/*
 * Registers the three provider methods of LocationModule with Dagger's binding graph, each under
 * the fully qualified name of the type it returns. Each nested adapter follows the same cycle. In
 * attach it asks the Linker for bindings of the method's parameters. In getDependencies it reports
 * those bindings so the graph can be checked. In get it calls the module method with the resolved
 * values. attach must run before get, or the binding fields are still null when get dereferences
 * them.
 */
package com.velvivia.drivemode.location;

import android.app.Application;

import com.velvivia.drivemode.location.model.AddressExtractor;
import com.velvivia.drivemode.location.model.GoogleDestinationSearcher;
import com.velvivia.drivemode.location.model.LocationFacade;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import okhttp3.OkHttpClient;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

/**
 * A manager of modules and elements needed to create bindings.
 * For internal use only.
 *
 * @see dagger.internal.Binding
 * @see dagger.internal.ModuleAdapter
 */
public final class LocationModule$$ModuleAdapter extends ModuleAdapter<LocationModule> {
  /**
   * Empty arrays: the module declares no injection entry points, no static injections and no
   * included modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public LocationModule$$ModuleAdapter() {
    // The flags match LocationModule's @Module(library = true, complete = false), so Application,
    // LocationFacade and OkHttpClient may be bound by another module in the same graph.
    super(LocationModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public LocationModule newModule() {
    return new LocationModule();
  }

  @Override public void getBindings(BindingsGroup map, LocationModule module) {
    // Keys are plain class names with no qualifier, and they must equal the key strings that
    // consumers request; a mismatch leaves the binding unreachable.
    map.contributeProvidesBinding("pl.charmas.android.reactivelocation2.ReactiveLocationProvider", new ProvidesLocationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", new ProvidesGoogleDestinationSearcherProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvivia.drivemode.location.model.AddressExtractor", new ProvidesAddressExtractorProvidesAdapter(module));
  }

  /**
   * Binding for {@link com.velvivia.drivemode.location.LocationModule#providesLocationProvider(Application)}.
   * This includes injection of the @Provides dependencies.
   *
   * @see dagger.internal.Binding
   */
  public static final class ProvidesLocationProviderProvidesAdapter extends ProvidesBinding<ReactiveLocationProvider> {
    /**
     * The same module instance from getBindings is shared by all three adapters, so every provider
     * method runs on one LocationModule object.
     */
    private final LocationModule module;
    private Binding<Application> applicationBinding;

    public ProvidesLocationProviderProvidesAdapter(LocationModule module) {
      // Arguments are the provided key, singleton = true (matching @Singleton, so the graph keeps
      // one instance), and the module class and method name used to identify the binding.
      super("pl.charmas.android.reactivelocation2.ReactiveLocationProvider", true, "com.velvivia.drivemode.location.LocationModule", "providesLocationProvider");
      this.module = module;
      // Marked as a library binding, like the module, so it is not reported when nothing in the
      // graph consumes it.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requested with LocationModule.class as the requester; the Linker resolves it later, so it
      // is only usable after linking completes.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationModule.class, getClass().getClassLoader());
    }

    @Override public ReactiveLocationProvider get() {
      // Resolves the Application at call time and passes it to the module; because this binding is
      // a singleton, the graph caches the returned provider.
      return module.providesLocationProvider(applicationBinding.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only the provision dependency is reported; the provided object gets no members injection,
      // so injectMembersBindings is left unchanged.
      getBindings.add(applicationBinding);
    }
  }

  /**
   * Binding for {@link com.velvivia.drivemode.location.LocationModule#providesGoogleDestinationSearcher(Application, LocationFacade, OkHttpClient)}.
   * This includes injection of the @Provides dependencies.
   *
   * @see dagger.internal.Binding
   */
  public static final class ProvidesGoogleDestinationSearcherProvidesAdapter extends ProvidesBinding<GoogleDestinationSearcher> {
    private final LocationModule module;
    private Binding<Application> applicationBinding;
    private Binding<LocationFacade> facadeBinding;
    private Binding<OkHttpClient> clientBinding;

    public ProvidesGoogleDestinationSearcherProvidesAdapter(LocationModule module) {
      super("com.velvivia.drivemode.location.model.GoogleDestinationSearcher", true, "com.velvivia.drivemode.location.LocationModule", "providesGoogleDestinationSearcher");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // All three keys must match how Application, LocationFacade and OkHttpClient are bound
      // elsewhere, because this module does not bind them itself.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationModule.class, getClass().getClassLoader());
      facadeBinding = (Binding<LocationFacade>) linker.requestBinding("com.velvivia.drivemode.location.model.LocationFacade", LocationModule.class, getClass().getClassLoader());
      clientBinding = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", LocationModule.class, getClass().getClassLoader());
    }

    @Override public GoogleDestinationSearcher get() {
      // Argument order must follow the parameter order of
      // providesGoogleDestinationSearcher(Application, LocationFacade, OkHttpClient).
      return module.providesGoogleDestinationSearcher(applicationBinding.get(), facadeBinding.get(), clientBinding.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Each binding requested in attach is listed here so graph validation sees the full set of
      // three dependencies.
      getBindings.add(applicationBinding);
      getBindings.add(facadeBinding);
      getBindings.add(clientBinding);
    }
  }

  /**
   * Binding for {@link com.velvivia.drivemode.location.LocationModule#providesAddressExtractor(Application)}.
   * This includes injection of the @Provides dependencies.
   *
   * @see dagger.internal.Binding
   */
  public static final class ProvidesAddressExtractorProvidesAdapter extends ProvidesBinding<AddressExtractor> {
    private final LocationModule module;
    private Binding<Application> applicationBinding;

    public ProvidesAddressExtractorProvidesAdapter(LocationModule module) {
      super("com.velvivia.drivemode.location.model.AddressExtractor", true, "com.velvivia.drivemode.location.LocationModule", "providesAddressExtractor");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Same single Application dependency as the location provider adapter.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", LocationModule.class, getClass().getClassLoader());
    }

    @Override public AddressExtractor get() {
      // The module returns the USA-specific extractor for the AddressExtractor key.
      return module.providesAddressExtractor(applicationBinding.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }
  }
}
