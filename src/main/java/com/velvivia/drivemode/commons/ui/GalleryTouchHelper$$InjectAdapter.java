package com.velvivia.drivemode.commons.ui;

import dagger.internal.Binding;

/**
 * A {@link dagger.internal.Binding binding} for the {@link GalleryTouchHelper}
 * class. Creates and injects using the default constructor.
 */
public final class GalleryTouchHelper$$InjectAdapter extends Binding<
		GalleryTouchHelper> {

	/**
	 * Constructor.
	 */
	public GalleryTouchHelper$$InjectAdapter() {
		super("com.velvivia.drivemode.commons.ui.GalleryTouchHelper", "members/com.velvivia.drivemode.commons.ui.GalleryTouchHelper",
				false, GalleryTouchHelper.class);
	}


	/**
	 * Creates a new {@link GalleryTouchHelper}.
	 *
	 * @return The injected {@link GalleryTouchHelper}.
	 */
	@Override
	public GalleryTouchHelper get() {
		// There are no dependencies, and a new instance is built on each call.
		GalleryTouchHelper result = new GalleryTouchHelper();
		return result;
	}

}
