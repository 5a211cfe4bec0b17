/*
 * Shows media browser items from one registered application as a latchable gallery, all in a
 * single row layout. Construction pulls Picasso from the context's object graph and fixes a
 * padding size. Each bind then picks one of two looks. An item with neither an icon URI nor a
 * bitmap gets a title-only circle. Any other item gets an image circle with the title beside it,
 * loading the URI through Picasso or falling back to the item's bitmap. Holders are reused, so
 * every bind path sets visibility, background, padding, image and color filter again, and nothing
 * from a previously bound item remains.
 */
package com.velvivia.drivemode.music.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.android.commons.utils.PixelUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PlaylistGalleryAdapter extends LatchableRecyclerView.Adapter {

    private final Context context;
    private final List<MediaBrowserCompat.MediaItem> mediaItems;
    /**
     * Only its package name is read, and only for browsable items when circleIcons is true.
     */
    private final RegisteredApplication application;
    /**
     * Result of PixelUtils.dpToPx for 24, used as the inset on all four sides of the special-cased
     * icon.
     */
    private final int paddingPx;
    private final boolean circleIcons;

    @Inject
    Picasso picasso;

    public PlaylistGalleryAdapter(Context context, List<MediaBrowserCompat.MediaItem> mediaItems, RegisteredApplication application, boolean circleIcons) {
        // Sets picasso from the object graph ObjectGraphService finds for this context, before any
        // other field is assigned.
        ObjectGraphService.inject(context, this);
        this.context = context;
        this.mediaItems = mediaItems;
        this.application = application;
        this.circleIcons = circleIcons;
        this.paddingPx = PixelUtils.dpToPx(this.context, 24);
    }

    @Override
    public int getVisibleCount() {
        return 3;
    }

    @Override
    public int getWindowOffset() {
        return 1;
    }

    @Override
    public int getDataCount() {
        // A null list yields 0 rows.
        return mediaItems != null ? mediaItems.size() : 0;
    }

    @Override
    public float getScale() {
        return 1.5f;
    }

    @Override
    public int getItemType(int position) {
        // Every position is type 0, matching the single layout newViewHolder inflates.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public MediaBrowserCompat.MediaItem getMediaItem(int position) {
        // Throws for a position outside the list; the list is read as it was passed to the
        // constructor.
        return mediaItems.get(position);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.row_playlist_gallery, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {
        final MediaBrowserCompat.MediaItem item = getMediaItem(position);
        final Uri iconUri = item.getDescription().getIconUri();
        final Bitmap bitmap = item.getDescription().getIconBitmap();
        // With no image source at all, the title goes in nameView over the ball background.
        if (iconUri == null && bitmap == null) {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(StringUtils.toSafeString(item.getDescription().getTitle()));
            viewHolder.altNameView.setVisibility(View.GONE);
            viewHolder.circleView.setBackgroundResource(R.drawable.background_ball);
            // Cancelling matters for reused holders: a load started for an earlier item could
            // otherwise finish later and put its image on this one.
            picasso.cancelRequest(viewHolder.circleView);
            viewHolder.circleView.setImageDrawable(null);
            viewHolder.circleView.setPadding(0, 0, 0, 0);
            viewHolder.circleView.setColorFilter(null);
        } else {
            viewHolder.nameView.setVisibility(View.GONE);
            viewHolder.altNameView.setVisibility(View.VISIBLE);
            viewHolder.altNameView.setText(StringUtils.toSafeString(item.getDescription().getTitle()));
            // Cleared here and set again below, where the styling block decides the final
            // background.
            viewHolder.circleView.setBackgroundDrawable(null);

            // Uri.EMPTY counts as no URI. An empty URI with a bitmap shows the bitmap; an empty
            // URI with no bitmap clears the image through setImageBitmap(null).
            if (iconUri != null && !Uri.EMPTY.equals(iconUri)) {
                // Shows the placeholder until the load completes, then a centre-cropped image
                // sized by the two dimension resources.
                picasso.load(iconUri)
                        .placeholder(R.drawable.ic_no_album_art)
                        .resizeDimen(R.dimen.selected_contact_icon_width, R.dimen.selected_contact_icon_height)
                        .centerCrop()
                        .into(viewHolder.circleView);
            } else {
                picasso.cancelRequest(viewHolder.circleView);
                viewHolder.circleView.setImageBitmap(bitmap);
            }

            // The package check runs only when the item is browsable and circleIcons is true, so
            // application is dereferenced only then. Matching items get the inset, white-tinted
            // icon on the ball background.
            if (item.isBrowsable() && circleIcons && "com.clearchannel.iheartradio.connect".equals(application.getPackageName())) {
                viewHolder.circleView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                viewHolder.circleView.setBackgroundResource(R.drawable.background_ball);
                viewHolder.circleView.setColorFilter(Color.WHITE);
            } else {
                // Resets all three so a reused holder drops the inset, ball and tint of a previous
                // special-cased item.
                viewHolder.circleView.setPadding(0, 0, 0, 0);
                viewHolder.circleView.setBackgroundDrawable(null);
                viewHolder.circleView.setColorFilter(null);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView circleView;
        public final TextView nameView;
        public final TextView altNameView;

        ViewHolder(ViewGroup itemView) {
            super(itemView);
            // Ids are resolved once per inflated row and reused on each bind.
            circleView = (ImageView) itemView.findViewById(R.id.circle);
            nameView = (TextView) itemView.findViewById(R.id.playlist_name);
            altNameView = (TextView) itemView.findViewById(R.id.playlist_name_alt);
        }
    }
}
