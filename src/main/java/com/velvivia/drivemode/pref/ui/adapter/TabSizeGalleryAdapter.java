/*
 * Feeds a LatchableRecyclerView with one item per GlobalMenuBallView size, each drawn from that
 * size's own row layout. The position is returned as the item type, and that value is turned back
 * into a size to pick the layout, so size values must line up with positions. On each bind, the
 * item at the presenter's selected position shows a check at full opacity, while the others are
 * dimmed.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.overlay2.framework.ui.view.GlobalMenuBallView;
import com.velvivia.drivemode.pref.ui.screen.SettingEditTabScreen;

public class TabSizeGalleryAdapter extends LatchableRecyclerView.Adapter {

    private final Context context;

    private final SettingEditTabScreen.Presenter presenter;

    public TabSizeGalleryAdapter(Context context, SettingEditTabScreen.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getVisibleCount() {
        return 3;
    }

    @Override
    public int getItemType(int position) {
        // Each position is its own view type, so holders are only reused between items of the same
        // size.
        return position;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // For example, position 1 arrives as view type 1, and fromValue(1) supplies the size whose
        // row layout is inflated.
        int layoutRes = GlobalMenuBallView.Size.fromValue(viewType).getRowLayoutRes();
        return new ViewHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Casts to this adapter's holder type, which createItemViewHolder always produces.
        bindItem((ViewHolder) viewHolder, position);
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        // Both branches set visibility and alpha, because a recycled holder keeps the values from
        // its last item.
        if (position == presenter.getSelectedSizePosition()) {
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.itemView.setAlpha(1.0f);
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.itemView.setAlpha(0.35f);
        }
    }

    @Override
    public float getScale() {
        return 1.5f;
    }

    @Override
    public int getWindowOffset() {
        return 1;
    }

    @Override
    public int getDataCount() {
        // The item count equals the number of size constants.
        return GlobalMenuBallView.Size.values().length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView checkView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every size row layout must contain an ImageView with the check id.
            checkView = (ImageView) itemView.findViewById(R.id.check);
        }
    }
}
