/*
 * Action adapter with two fixed leading rows: position 0 is a reply row and position 1 a call row.
 * From position 2 on, each row shows preset message content read from the cursor at the same
 * position. The item count is the cursor's row count, so cursor rows 0 and 1 lie under the fixed
 * rows and are never bound as messages. ViewType maps codes 0, 1 and 2 to the reply, call and
 * message layouts, and any other code to an empty-row layout.
 */
package com.velvivia.drivemode.contact.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerViewCursorAdapter;
import com.velvivia.drivemode.message.entity.PresetMessage;

public class ReplyActionCursorAdapter extends LatchableRecyclerViewCursorAdapter {
    public ReplyActionCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three codes that getItemViewType returns; the NULL fallback is not counted.
        return 3;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getItemCount() {
        // A 5-row cursor gives the reply row, the call row, and messages from cursor rows 2 to 4.
        // With fewer than 3 rows no message appears, and an empty cursor shows nothing.
        return getCursor().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The position checks run in order: 0 is reply, 1 is call, and anything else is a message.
        if (position == 0) {
            return ViewType.REPLAY.code;
        }
        if (position == 1) {
            return ViewType.PHONE.code;
        }
        return ViewType.MESSAGE.code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Context context, Cursor cursor, int position) {
        bindMessage((ReplyActionCursorAdapter.ViewHolder) holder, context, cursor, position);
    }

    @Override
    public float getHeightRatio() {
        return 1.5f;
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ViewType type = ViewType.fromCode(viewType);
        // Unknown codes resolve to NULL and inflate the empty-row layout.
        return new ViewHolder(type.inflate(parent));
    }

    public void bindMessage(ViewHolder holder, Context context, Cursor cursor, int position) {
        // Both fixed rows are left as inflated, and only message rows get text.
        if (position == 0 || position == 1) {
            return;
        }
        // An out-of-range position leaves a recycled holder's previous text in place.
        if (!cursor.moveToPosition(position)) {
            return;
        }
        PresetMessage message = new PresetMessage(cursor);
        holder.messageView.setText(message.getContent());
    }

    /**
     * Indexes the cursor directly by adapter position, so only positions 2 and above return a
     * message that is actually shown. Positions 0 and 1 return the rows that lie under the reply
     * and call rows, and an out-of-range position returns null.
     */
    public PresetMessage getMessage(int position) {
        Cursor cursor = getCursor();
        if (!cursor.moveToPosition(position)) {
            return null;
        }
        return new PresetMessage(cursor);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Stays null for the reply and call layouts if they lack message_content, which is
            // fine because those rows are never bound.
            messageView = ButterKnife.findById(itemView, R.id.message_content);
        }
    }

    public enum ViewType {
        REPLAY(0, R.layout.row_reply_action_message_replay),
        PHONE(1, R.layout.row_contacts_action_call),
        MESSAGE(2, R.layout.row_contacts_action_message),
        NULL(-1, R.layout.row_action_empty);

        public final int code;
        public final int layoutRes;

        ViewType(int code, int layoutRes) {
            this.code = code;
            this.layoutRes = layoutRes;
        }

        public View inflate(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        }

        /**
         * Because -1 is NULL's own code, fromCode(-1) and any unmatched code both return NULL.
         */
        public static ViewType fromCode(int code) {
            for (ViewType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return NULL;
        }
    }
}
