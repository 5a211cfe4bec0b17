// Stand-in for CommonsWare's cwac-merge MergeAdapter (not served by any registry): one ListAdapter
// made of pieces in order, each either a list adapter or a single view (a header that is not
// clickable); positions, items, ids, view types and change notices pass to the piece concerned.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {

    /** A piece is an adapter, or a view shown as one disabled row. */
    private static final class Piece {
        final ListAdapter adapter;
        final View view;

        Piece(ListAdapter adapter, View view) {
            this.adapter = adapter;
            this.view = view;
        }

        int count() {
            return adapter != null ? adapter.getCount() : 1;
        }

        int viewTypeCount() {
            return adapter != null ? adapter.getViewTypeCount() : 1;
        }
    }

    private final List<Piece> pieces = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public MergeAdapter() {
    }

    public void addAdapter(ListAdapter adapter) {
        pieces.add(new Piece(adapter, null));
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    /**
     * A view added here always becomes a disabled row; the library's addView also takes an enabled
     * flag, which this stub lacks.
     */
    public void addView(View view) {
        pieces.add(new Piece(null, view));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Piece piece : pieces) {
            count += piece.count();
        }
        return count;
    }

    /** The piece holding position; offsets[0] gets the position within it, offsets[1] its first view type. */
    private Piece pieceAt(int position, int[] offsets) {
        int typeOffset = 0;
        for (Piece piece : pieces) {
            int size = piece.count();
            if (position < size) {
                offsets[0] = position;
                offsets[1] = typeOffset;
                return piece;
            }
            position -= size;
            typeOffset += piece.viewTypeCount();
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    @Override
    public Object getItem(int position) {
        int[] at = new int[2];
        Piece piece = pieceAt(position, at);
        return piece.adapter != null ? piece.adapter.getItem(at[0]) : piece.view;
    }

    @Override
    public long getItemId(int position) {
        int[] at = new int[2];
        Piece piece = pieceAt(position, at);
        return piece.adapter != null ? piece.adapter.getItemId(at[0]) : -1;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (Piece piece : pieces) {
            count += piece.viewTypeCount();
        }
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = new int[2];
        Piece piece = pieceAt(position, at);
        if (piece.adapter == null) {
            return at[1];
        }
        int type = piece.adapter.getItemViewType(at[0]);
        return type < 0 ? type : at[1] + type;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] at = new int[2];
        Piece piece = pieceAt(position, at);
        return piece.adapter != null && piece.adapter.isEnabled(at[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = new int[2];
        Piece piece = pieceAt(position, at);
        return piece.adapter != null ? piece.adapter.getView(at[0], convertView, parent) : piece.view;
    }
}
