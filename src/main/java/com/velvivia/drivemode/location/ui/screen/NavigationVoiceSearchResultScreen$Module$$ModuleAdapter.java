/*
 * Registers, with Dagger 1's runtime graph, the single provision of the voice-search result
 * screen's module: a List<Destination> binding keyed by its full generic type string. The binding
 * is answered by calling getDestinationList on the module instance. The INJECTS keys name the
 * result view, transition factory and gallery whose members this module may inject. The
 * constructor hands those keys to ModuleAdapter together with empty static-injection and include
 * arrays.
 */
package com.velvivia.drivemode.location.ui.screen;

import com.velvivia.drivemode.location.entity.Destination;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;

public final class NavigationVoiceSearchResultScreen$Module$$ModuleAdapter extends ModuleAdapter<NavigationVoiceSearchResultScreen.Module> {
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.location.ui.view.NavigationVoiceSearchResultView", "members/com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen$TransitionFactory", "members/com.velvivia.drivemode.location.ui.view.NavigationGallery", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { };

  public NavigationVoiceSearchResultScreen$Module$$ModuleAdapter() {
    super(NavigationVoiceSearchResultScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, NavigationVoiceSearchResultScreen.Module module) {
    // This key string must match exactly the key the presenter adapter requests for its
    // destination list, or that request will not resolve to this binding.
    map.contributeProvidesBinding("java.util.List<com.velvivia.drivemode.location.entity.Destination>", new GetDestinationListProvidesAdapter(module));
  }

  public static final class GetDestinationListProvidesAdapter extends ProvidesBinding<List<Destination>> {
    private final NavigationVoiceSearchResultScreen.Module module;

    public GetDestinationListProvidesAdapter(NavigationVoiceSearchResultScreen.Module module) {
      // The false flag marks the binding as not singleton, so each request reaches the module
      // again.
      super("java.util.List<com.velvivia.drivemode.location.entity.Destination>", false, "com.velvivia.drivemode.location.ui.screen.NavigationVoiceSearchResultScreen.Module", "getDestinationList");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public List<Destination> get() {
      // Nothing is cached here: each call returns whatever list reference the enclosing screen
      // holds at that moment.
      return module.getDestinationList();
    }
  }
}
