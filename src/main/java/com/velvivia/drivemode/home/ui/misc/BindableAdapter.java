/*
 * Base list adapter that splits row handling into a create step and a bind step. getView and
 * getDropDownView reuse the recycled convertView when one is supplied and otherwise ask the
 * subclass to inflate a new view, then bind the item at that position into whichever view they
 * hold. Drop-down rows use the same create and bind hooks as normal rows unless a subclass
 * overrides the drop-down variants.
 */
package com.velvivia.drivemode.home.ui.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BindableAdapter<T> extends BaseAdapter {

    private final Context context;

    private final LayoutInflater inflater;

    public BindableAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Final, so subclasses shape rows only through newView and bindView. A null from newView fails
     * fast with IllegalStateException instead of handing null back to the list.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = newView(inflater, position, parent);
            if (view == null) {
                throw new IllegalStateException("newView result must not be null.");
            }
        } else {
            view = convertView;
        }

        // Binding runs on recycled views as well, so bindView must set every property it touches
        // on each call, or values from the row that last used the view will show through.
        bindView(getItem(position), position, view);
        return view;
    }


    /**
     * Same flow as getView, but it goes through the drop-down hooks, which by default delegate
     * back to newView and bindView.
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        final View view;
        if (convertView == null) {
            view = newDropDownView(inflater, position, parent);
            if (view == null) {
                throw new IllegalStateException("newDropDownView result must not be null.");
            }
        } else {
            view = convertView;
        }
        bindDropDownView(getItem(position), position, view);
        return view;
    }

    /**
     * Reuses the normal row layout by default. Override it together with bindDropDownView when the
     * drop-down needs its own look.
     */
    public View newDropDownView(LayoutInflater inflater, int position, ViewGroup container) {
        return newView(inflater, position, container);
    }

    public void bindDropDownView(T item, int position, View view) {
        bindView(item, position, view);
    }

    public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

    public abstract void bindView(T item, int position, View view);

    @Override
    public abstract T getItem(int position);

}
