/*
 * Shows a list of ContactUser items in a latchable RecyclerView, with an optional header contact
 * at position 0 that renders as a voice-search row. Every adapter position becomes a list index by
 * subtracting one when the header exists, and getDataCount, getItemType, bindContact and
 * getContactAt all rely on that offset. The Picasso loader is injected from the context's object
 * graph in the constructor, before any row can be bound.
 */
package com.velvivia.drivemode.contact.ui.adapter;

import android.content.Context;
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
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;
import com.velvivia.drivemode.contact.entity.ContactUser;
import com.velvivia.drivemode.contact.utils.ContactUserUtils;
import com.velvivia.drivemode.favorite.ui.model.ContactPhotoTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class ContactsGalleryAdapter extends LatchableRecyclerView.Adapter {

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

    /**
     * Used to inflate rows in place of the parent view's context.
     */
    private final Context context;
    private final List<ContactUser> contacts;
    /**
     * May be null. When present it occupies position 0 and shifts every contact down by one.
     */
    private final ContactUser headerContact;

    @Inject Picasso picasso;

    public ContactsGalleryAdapter(Context context, List<ContactUser> contacts, ContactUser headerContact) {
        super();
        this.context = context;
        this.contacts = contacts;
        this.headerContact = headerContact;
        // Fills the @Inject picasso field, which bindContact dereferences, so it must run before
        // the adapter is bound.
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

    // 2: voice search header row, 0: contact row
    @Override
    public int getItemType(int position) {
        // E.g. with a header, position 0 is type 2 and position 1 is type 0; without a header
        // every position is type 0.
        return position == 0 && headerContact != null ? 2 : 0;
    }

    @Override
    public int getDataCount() {
        final int count = contacts.size();
        // E.g. four contacts plus a header give five rows.
        return (headerContact == null ? 0 : 1) + count;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than 2 gets the contact layout.
        if (viewType == 2) {
            final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.row_voice_search_menu, parent, false);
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
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindContact((ViewHolder) holder, position);
    }

    public void bindContact(ViewHolder holder, int position) {
        // The header row keeps the static content of its layout and is not bound.
        if (position == 0 && headerContact != null) {
            return;
        }
        ContactUser contactUser = getContactAt(position);
        // Tutorial test items and contacts without a real photo URI fall to the else branch.
        if (contactUser.getPhotoUri() != null && !Uri.EMPTY.equals(contactUser.getPhotoUri()) && !ContactUserUtils.isTutorialTestItem(contactUser)) {
            picasso
                    .load(contactUser.getPhotoUri())
                    .placeholder(R.drawable.background_ball)
                    .transform(new ContactPhotoTransformation())
                    .into(holder.iconView);
            holder.iconShadeView.setVisibility(View.VISIBLE);
        } else {
            holder.iconShadeView.setVisibility(View.GONE);
            // Cancels any load still targeting this recycled ImageView, so a finished request for
            // an earlier contact cannot replace the default image.
            picasso.cancelRequest(holder.iconView);
            holder.iconView.setImageResource(R.drawable.background_ball);
        }
        // A missing label hides its view entirely instead of leaving an empty gap.
        if (TextUtils.isEmpty(contactUser.getLabel())) {
            holder.labelView.setVisibility(View.GONE);
        } else {
            holder.labelView.setText(StringUtils.capitalizeFirstLetter(contactUser.getLabel()));
            holder.labelView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(contactUser.getName(holder.nameView.getContext()));
    }

    public ContactUser getContactAt(int position) {
        if (position == 0 && headerContact != null) {
            return headerContact;
        } else if (contacts.size() <= position) {
            return contacts.get(contacts.size() - 1);
        }
        // Otherwise the header offset is subtracted: with a header and four contacts, position 3
        // gives index 2.
        return contacts.get(position - (headerContact == null ? 0 : 1));
    }
}
