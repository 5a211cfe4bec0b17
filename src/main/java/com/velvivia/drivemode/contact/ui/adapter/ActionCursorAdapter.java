/*
 * Single-column latchable RecyclerView adapter over a cursor of preset messages. Its first row is
 * a call action and each later row shows a message's content. Adapter position is used directly as
 * cursor position, so the cursor's row 0 lies under the call row and is not bound as a message.
 * The ViewType enum maps a type code to its row layout and falls back to an empty-row layout for
 * unknown codes.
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

public class ActionCursorAdapter extends LatchableRecyclerViewCursorAdapter {
    public ActionCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public int getViewTypeCount() {
        // Counts the NULL fallback as a third type, although getItemViewType only yields the PHONE
        // and MESSAGE codes.
        return 3;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getItemCount() {
        // With N cursor rows there is one call row and N-1 message rows; 4 rows give the call row
        // plus messages from cursor rows 1 to 3.
        return getCursor().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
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
        bindMessage((ViewHolder) holder, context, cursor, position);
    }

    @Override
    public float getHeightRatio() {
        return 1.5f;
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        ViewType type = ViewType.fromCode(viewType);
        // fromCode maps 0 to PHONE and 1 to MESSAGE; any other code gives NULL, which still
        // inflates the empty-row layout instead of failing.
        return new ViewHolder(type.inflate(parent));
    }

    public void bindMessage(ViewHolder holder, Context context, Cursor cursor, int position) {
        // The call row is shown as inflated, with nothing bound.
        if (position == 0) {
            return;
        }
        // If the position is out of range, the move fails and a recycled holder keeps whatever
        // text it had before.
        if (!cursor.moveToPosition(position)) {
            return;
        }
        // PresetMessage reads the cursor's current row, so this has to come after moveToPosition.
        PresetMessage message = new PresetMessage(cursor);
        holder.messageView.setText(message.getContent());
    }

    /**
     * Moves the adapter's own cursor and returns a new PresetMessage, or null when the position is
     * out of range. Position 0 gives the cursor's first row, even though that row is shown as the
     * call action.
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
            // messageView is null for layouts without message_content, and bindMessage only
            // touches it for message rows.
            messageView = ButterKnife.findById(itemView, R.id.message_content);
        }
    }

    public enum ViewType {
        PHONE(0, R.layout.row_contacts_action_call),
        MESSAGE(1, R.layout.row_contacts_action_message),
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
