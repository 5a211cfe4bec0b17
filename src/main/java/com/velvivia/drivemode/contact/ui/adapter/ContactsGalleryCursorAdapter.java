/*
 * Shows cursor rows as contacts in a latchable RecyclerView, with an optional header contact at
 * position 0 (a voice-search row) and an optional trailing add-contact row. Positions map to
 * cursor rows by subtracting one when the header exists. The add row is always the last position
 * and has no cursor row. Each row is read either as a call-log entry, turned into a ContactUser
 * through RecentCall, or as a contact row, depending on fromCallLog, which is fixed at
 * construction. Picasso is injected from the context's object graph inside the constructor.
 */
package com.velvivia.drivemode.contact.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerViewCursorAdapter;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.velvivia.drivemode.phone.entity.RecentCall;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ContactsGalleryCursorAdapter extends LatchableRecyclerViewCursorAdapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView iconView;
        final TextView nameView;
        final TextView labelView;
        final ImageView iconShadeView;

        ViewHolder(ViewGroup parent) {
            super(parent);
            iconView = (ImageView) parent.findViewById(R.id.contacts_icon);
            nameView = (TextView) parent.findViewById(R.id.contacts_name);
            labelView = (TextView) parent.findViewById(R.id.contacts_label);
            iconShadeView = (ImageView) parent.findViewById(R.id.contacts_icon_shade);
        }
    }

    @Inject Picasso picasso;

    /**
     * May be null. When set it takes position 0 and shifts every cursor row down by one.
     */
    private final ContactUser headerContact;
    /**
     * Selects how each cursor row becomes a ContactUser: through RecentCall for call-log rows, or
     * directly as a contact row.
     */
    private final boolean fromCallLog;
    /**
     * Adds one extra row after the last cursor row.
     */
    private final boolean showAddItem;

    public ContactsGalleryCursorAdapter(Context context, Cursor cursor, ContactUser headerContact, boolean fromCallLog, boolean showAddItem) {
        super(context, cursor);
        this.headerContact = headerContact;
        this.fromCallLog = fromCallLog;
        this.showAddItem =  showAddItem;
        // Fills the @Inject picasso field that bindContact needs, so this call has to stay in the
        // constructor.
        ObjectGraphService.inject(context, this);
    }

    @Override
    public int getVisibleCount() {
        return 3;
    }

    @Override
    public float getScale() {
        return 1.5f;
    }

    @Override
    public int getWindowOffset() {
        return 1;
    }

    // 2: voice search header row, 3: trailing add-contact row, 0: contact row
    @Override
    public int getItemType(int position) {
        // The header check comes first, so position 0 is the header even when it is also the last
        // position.
        if (position == 0 && headerContact != null) {
            return 2;
        }

        // E.g. with a header, an add row and five cursor rows the count is seven, and position 6
        // is type 3.
        if (showAddItem && position == getDataCount() - 1) {
            return 3;
        }

        return 0;
    }

    @Override
    public int getDataCount() {
        int ret = 0;
        // A null cursor yields zero rows, even when a header or add row is configured.
        if (mCursor != null) {
            ret = mCursor.getCount() + (showAddItem ? 1 : 0) + (headerContact == null ? 0 : 1);
        }

        return ret;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 and any unknown type fall to the contact layout.
        if (viewType == 2) {
            final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.row_voice_search_menu, parent, false);
            return new ViewHolder(root);
        } else if (viewType == 3) {
            final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.row_contact_add_item, parent, false);
            return new ViewHolder(root);
        } else {
            final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.row_contacts_gallery, parent, false);
            return new ViewHolder(root);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, Context context, Cursor cursor, int position) {
        bindContact((ViewHolder) holder, context, cursor, position);
    }

    public void bindContact(ViewHolder holder, Context context, Cursor cursor, int position) {
        // Header and add rows keep the static content of their layouts and receive no binding.
        if (position == 0 && headerContact != null) {
            return;
        }

        if (showAddItem && position == getDataCount() - 1) {
            return;
        }

        // Shifts past the header, e.g. position 3 with a header reads cursor row 2. A move that
        // fails leaves the holder as it was.
        if (!cursor.moveToPosition(position - (headerContact == null ? 0 : 1))) {
            return;
        }

        final ContactUser contactUser;
        if (fromCallLog) {
            final RecentCall recentCall = new RecentCall(cursor);
            // Builds from mContext, the context held by the base class, not from the context
            // argument.
            contactUser = ContactUser.fromCallLog(mContext, recentCall);
        } else {
            contactUser = ContactUser.fromContact(mContext, cursor);
        }
        holder.nameView.setText(contactUser.getName(mContext));
        if (TextUtils.isEmpty(contactUser.getLabel())) {
            holder.labelView.setVisibility(View.GONE);
        } else {
            holder.labelView.setText(StringUtils.capitalizeFirstLetter(contactUser.getLabel()));
            holder.labelView.setVisibility(View.VISIBLE);
        }

        if (contactUser.getPhotoUri() != null && !Uri.EMPTY.equals(contactUser.getPhotoUri())) {
            picasso
                    .load(contactUser.getPhotoUri())
                    .placeholder(R.drawable.background_ball)
                    .transform(new ContactPhotoTransformation())
                    .into(holder.iconView);
            holder.iconShadeView.setVisibility(View.VISIBLE);
        } else {
            // Cancels any pending load still aimed at this recycled ImageView, so an earlier
            // contact's photo cannot replace the default image.
            picasso.cancelRequest(holder.iconView);
            holder.iconView.setImageResource(R.drawable.background_ball);
            holder.iconShadeView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns one of four things: the header, a fresh add-new-contact item for the add row, a
     * contact read from the adapter's own cursor, or null when that cursor cannot reach the row.
     * Reading a cursor row moves mCursor's position.
     */
    public ContactUser getContactAt(int position) {
        final ContactUser contact;
        if (position == 0 && headerContact != null) {
            contact = headerContact;
        } else if (getItemType(position) == 3) {
            // A new item is created on every call, so two calls never return the same instance.
            contact = ContactUserUtils.createAddNewContactItem(mContext);
        }  else {
            if (!mCursor.moveToPosition(position - (headerContact == null ? 0 : 1))) {
                contact = null;
            } else {
                if (fromCallLog) {
                    final RecentCall recentCall = new RecentCall(mCursor);
                    contact = ContactUser.fromCallLog(mContext, recentCall);
                } else {
                    contact = ContactUser.fromContact(mContext, mCursor);
                }
            }
        }
        return contact;
    }
}
