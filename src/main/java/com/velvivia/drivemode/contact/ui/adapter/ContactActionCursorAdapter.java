/*
 * Adapts a cursor of preset messages into the rows of a latchable RecyclerView of contact actions.
 * Each row's kind comes from the id of the PresetMessage read at that cursor position. getItemType
 * maps that kind to a ViewType code, and onCreateViewHolder turns the code back into a ViewType
 * whose layout it inflates. bindView fills in text only for plain preset rows. getItemKind,
 * bindMessageText and getMessageAt each reposition the shared cursor with moveToPosition, so after
 * any of them the cursor sits on the last row read.
 */
package com.velvivia.drivemode.contact.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerViewCursorAdapter;
import com.velvivia.drivemode.contact.ui.helper.PresetMessageHelper;
import com.dravero.datasource.message.entity.PresetMessage;

import me.grantland.widget.AutofitHelper;

public class ContactActionCursorAdapter extends LatchableRecyclerViewCursorAdapter {

    /**
     * Holds the row's message text view, looked up by id in whichever layout was inflated; the
     * autofit helper is added later, on the first bind of a preset row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView messageContent;

        /**
         * Set at most once per holder, so a recycled holder keeps reusing the same helper instead
         * of creating another on each bind.
         */
        private AutofitHelper autofitHelper;

        public ViewHolder(View itemView) {
            super(itemView);
            messageContent = (TextView) itemView.findViewById(R.id.message_content);
        }
    }

    /**
     * Pairs each row kind with the int code reported as the RecyclerView view type and the layout
     * inflated for it; NULL with code -1 is the empty-row fallback.
     */
    public enum ViewType {

        REPLAY(0, R.layout.row_reply_action_message_replay),
        TEXT_BY_VOICE(1, R.layout.row_voice_reply_menu),
        PHONE(2, R.layout.row_contacts_action_call),
        MESSAGE(3, R.layout.row_contacts_action_message),
        LOCATION_SHARE(4, R.layout.row_location_share_message_action_item),
        NULL(-1, R.layout.row_action_empty);

        public final int code;
        public final int layoutRes;

        ViewType(int code, int layoutRes) {
            this.code = code;
            this.layoutRes = layoutRes;
        }

        // Falls back to NULL for unknown view type codes
        public static ViewType fromCode(int code) {
            for (ViewType viewType : values()) {
                if (viewType.code == code) {
                    return viewType;
                }
            }
            return NULL;
        }

        /**
         * Inflates without attaching (attachToRoot false) so RecyclerView can attach the view
         * itself, while parent still supplies the layout params.
         */
        public View inflate(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        }
    }


    public ContactActionCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    /**
     * Fixed values for the latchable base: three visible rows, a scale of 1.5 and a window offset
     * of one.
     */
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

    /**
     * Reads the row at position and derives its kind from the message id. A closed cursor, or a
     * position the cursor cannot move to, yields PRESET, so such a row is typed as a plain
     * message.
     */
    public PresetMessageHelper.Kind getItemKind(int position) {
        final Cursor cursor = getCursor();
        if (!cursor.isClosed() && cursor.moveToPosition(position)) {
            final PresetMessage entry = new PresetMessage(cursor);
            return PresetMessageHelper.Kind.fromId(entry.getId());
        }
        return PresetMessageHelper.Kind.PRESET;
    }

    /**
     * Maps a kind to a view type code, e.g. a CALL row becomes PHONE code 2 and a PRESET row
     * becomes MESSAGE code 3. Any other kind stops with an AssertionError instead of picking a
     * wrong layout.
     */
    @Override
    public int getItemType(int position) {
        int itemType;
        final PresetMessageHelper.Kind kind = getItemKind(position);
        switch (kind) {
            case REPLAY:
                itemType = ViewType.REPLAY.code;
                break;
            case CALL:
                itemType = ViewType.PHONE.code;
                break;
            case TEXT_BY_VOICE:
                itemType = ViewType.TEXT_BY_VOICE.code;
                break;
            case LOCATION_SHARE:
                itemType = ViewType.LOCATION_SHARE.code;
                break;
            case PRESET:
                itemType = ViewType.MESSAGE.code;
                break;
            default:
                throw new AssertionError("unknown item kind: " + kind);
        }

        return itemType;
    }

    @Override
    public int getDataCount() {
        // A null cursor counts as zero rows.
        return getCursor() == null ? 0 : getCursor().getCount();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Unknown codes resolve to NULL, so a stray view type inflates the empty-row layout
        // instead of failing.
        final ViewType type = ViewType.fromCode(viewType);
        return new ContactActionCursorAdapter.ViewHolder(type.inflate(parent));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, Context context, Cursor cursor, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        bindMessageText(viewHolder, context, cursor, position);
    }

    /**
     * Re-reads the row at position from the given cursor. Rows of other kinds keep whatever their
     * own layout shows, and a closed cursor or failed move leaves the holder untouched.
     */
    public void bindMessageText(ViewHolder holder, Context context, Cursor cursor, int position) {
        if (!cursor.isClosed() && cursor.moveToPosition(position)) {
            PresetMessage entry = new PresetMessage(cursor);
            // Only preset messages show their text
            if (PresetMessageHelper.Kind.fromId(entry.getId()) == PresetMessageHelper.Kind.PRESET) {
                holder.messageContent.setText(entry.getContent());
                if (holder.autofitHelper == null) {
                    // Created after the text is set, and only once per holder because of the null
                    // check.
                    holder.autofitHelper = AutofitHelper.create(holder.messageContent);
                }
            }
        }
    }

    /**
     * Returns null instead of throwing when the cursor is null, closed or cannot reach position,
     * so callers must handle null.
     */
    public PresetMessage getMessageAt(int position) {
        final Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            return new PresetMessage(cursor);
        }
        return null;
    }
}
