package com.velvivia.android.commons.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter holds lifecycle of populating its view.
 */
public abstract class BindableAdapter<T> extends BaseAdapter {
    /**
     * Kept so subclasses can reach the context the inflater was built from.
     */
    private final Context context;
    private final LayoutInflater inflater;

    public BindableAdapter(Context context) {
        this.context = context;
        // Built once here and passed to every newView and inflateView call.
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Create or inflate the View for each item in the list.
     */
    public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

    /**
     * Create the drop-down View; defaults to {@link #newView}.
     */
    public View inflateView(LayoutInflater inflater, int position, ViewGroup container) {
        return newView(inflater, position, container);
    }

    /**
     * Populate data into the View returned by {@link #newView}.
     */
    public abstract void bindView(T item, int position, View view);

    /**
     * Populate data into the drop-down View; defaults to {@link #bindView}.
     */
    public void bindDropDownView(T item, int position, View view) {
        bindView(item, position, view);
    }

    @Override public final View getDropDownView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A view is created only when none is passed in for reuse; a reused view goes straight
            // to bindDropDownView.
            view = inflateView(inflater, position, parent);
            if (view == null) {
                // A null here would otherwise fail later inside bindDropDownView, so stop with a clear
                // message.
                throw new IllegalStateException("newDropDownView result must not be null.");
            }
        }
        bindDropDownView(getItem(position), position, view);
        return view;
    }

    @Override
    public abstract T getItem(int position);

    @Override public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = newView(inflater, position, parent);
            if (view == null) {
                // Fail here rather than passing a null view on to bindView.
                throw new IllegalStateException("newView result must not be null.");
            }
        }
        // getItem runs on every call, including for reused views.
        bindView(getItem(position), position, view);
        return view;
    }

}
