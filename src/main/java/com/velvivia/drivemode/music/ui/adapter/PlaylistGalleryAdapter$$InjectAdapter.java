package com.velvivia.drivemode.music.ui.adapter;

import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the fields of {@link PlaylistGalleryAdapter}
 * and delegates to the bindings of its supertype.
 */
public final class PlaylistGalleryAdapter$$InjectAdapter extends Binding<PlaylistGalleryAdapter> {
  private Binding<Picasso> picassoBinding;
  private Binding<LatchableRecyclerView.Adapter> adapterBinding;

  public PlaylistGalleryAdapter$$InjectAdapter() {
    // The null provide key means this binding only injects members and never constructs the
    // adapter. The adapter's constructor calls ObjectGraphService.inject itself.
    super(null, "members/com.velvivia.drivemode.music.ui.adapter.PlaylistGalleryAdapter", false, PlaylistGalleryAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    picassoBinding = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", PlaylistGalleryAdapter.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so the supertype links even if it
    // declares no injected fields.
    adapterBinding = (Binding<LatchableRecyclerView.Adapter>) linker.requestBinding("members/com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView$Adapter", PlaylistGalleryAdapter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Reports the bindings this adapter depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picassoBinding);
    injectMembersBindings.add(adapterBinding);
  }

  @Override
  public void injectMembers(PlaylistGalleryAdapter object) {
    object.picasso = picassoBinding.get();
    // picasso is set before the supertype's members are injected into the same object.
    adapterBinding.injectMembers(object);
  }

}
