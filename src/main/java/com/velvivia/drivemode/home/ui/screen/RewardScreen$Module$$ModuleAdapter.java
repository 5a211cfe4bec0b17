/*
 * Tells the dependency graph which views RewardScreen.Module can inject, and supplies the module's
 * one provided binding. The constructor hands the injectable keys and flags to ModuleAdapter.
 * getBindings then registers a ProvidesBinding under the RewardItem key. Each get() on that
 * binding calls the module's provideUnlockedItem, so the item comes from whichever RewardScreen
 * instance owns the module.
 */
package com.velvivia.drivemode.home.ui.screen;

import com.velvivia.drivemode.activation.model.EarningsMiles;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for RewardScreen.Module.
 */
public final class RewardScreen$Module$$ModuleAdapter extends ModuleAdapter<RewardScreen.Module> {
  /**
   * Each key carries the members/ prefix and names a view whose fields are injected; the list has
   * to match the classes in the module's injects list.
   */
  private static final String[] INJECTS = { "members/com.velvivia.drivemode.home.ui.view.RewardView", "members/com.velvivia.drivemode.home.ui.view.EarnMilesToggleView", "members/com.velvivia.drivemode.pref.ui.view.RewardItemExplanationPopup", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RewardScreen$Module$$ModuleAdapter() {
    super(RewardScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, RewardScreen.Module module) {
    // The key uses the binary name, with $ before the nested type. The presenter's adapter
    // requests this exact string, so a change to one needs the same change in the other.
    map.contributeProvidesBinding("com.velvivia.drivemode.activation.model.EarningsMiles$RewardItem", new ProvideUnlockedItemProvidesAdapter(module));
  }

  /**
   * Holds the module instance, not a value, so every get() asks the module again.
   */
  public static final class ProvideUnlockedItemProvidesAdapter extends ProvidesBinding<EarningsMiles.RewardItem> {
    private final RewardScreen.Module module;

    public ProvideUnlockedItemProvidesAdapter(RewardScreen.Module module) {
      super("com.velvivia.drivemode.activation.model.EarningsMiles$RewardItem", false, "com.velvivia.drivemode.home.ui.screen.RewardScreen.Module", "provideUnlockedItem");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public EarningsMiles.RewardItem get() {
      return module.provideUnlockedItem();
    }
  }
}
