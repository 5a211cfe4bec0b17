/*
 * Feeds a latchable carousel of registered applications followed by one extra trailing entry.
 * Positions 0 to size-1 map to list items and position size is the extra entry. For example, with
 * 4 applications positions 0-3 are apps, 4 is the extra tile, and getDataCount returns 5. The view
 * type picks the layout, and binding skips the extra tile because no item backs it. The adapter
 * keeps the caller's list itself rather than a copy, so counts follow that list's current size.
 */
package com.velvivia.drivemode.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.ui.widget.RegisteredApplicationItemView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

import java.util.List;

public class ApplicationGalleryAdapter extends LatchableRecyclerView.Adapter {

    private final List<RegisteredApplication> items;

    public ApplicationGalleryAdapter(List<RegisteredApplication> items) {
        this.items = items;
    }

    @Override
    public int getDataCount() {
        // The +1 adds the extra trailing entry, so an empty list still yields one position.
        return items.size() + 1;
    }

    @Override
    public int getWindowOffset() {
        return 1;
    }

    @Override
    public float getScale() {
        return 1.5f;
    }

    @Override
    public int getVisibleCount() {
        return 3;
    }

    // The extra last position is the "add application" item (type 1).
    @Override
    public int getItemType(int position) {
        return position == items.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createApplicationViewHolder(parent, viewType);
    }

    public ViewHolder createApplicationViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 1 gets the add-item layout; every other type gets the gallery row layout.
        if (viewType == 1) {
            final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.row_application_add_item, parent, false);
            return new ViewHolder(root);
        } else {
            final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.row_application_gallery, parent, false);
            return new ViewHolder(root);
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindApplicationHolder((ViewHolder) holder, position);
    }

    public void bindApplicationHolder(ViewHolder holder, int position) {
        // Skipping type 1 avoids items.get(size), which would throw IndexOutOfBoundsException for
        // the extra position.
        if (getItemType(position) != 1) {
            RegisteredApplication registeredApplication = items.get(position);
            holder.applicationItemView.setApplicationInfo(registeredApplication);
        }
    }

    public RegisteredApplication getApplication(int position) {
        // Returns null for the extra position and for any index past the end; with 3 items,
        // positions 3 and 5 both give null, while a negative index still reaches items.get and
        // throws.
        return position >= items.size() ? null : items.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final RegisteredApplicationItemView applicationItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up for both layouts, but dereferenced only when binding application rows.
            applicationItemView = (RegisteredApplicationItemView) itemView.findViewById(R.id.item);
        }
    }
}
