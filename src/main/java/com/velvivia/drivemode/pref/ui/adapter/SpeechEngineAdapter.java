/*
 * Offers speech engines in a spinner. The first entry stands for the system default, and the rest
 * are the given engines in the set's iteration order. Position 0 is synthetic, so every mapping
 * between engine and position shifts by one, in getPosition, getEngine and getCount alike. Both
 * the closed and dropdown views show the engine name from getEngine(position).
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.speech.model.SpeechEngine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * An adapter which provides a list of speech engines
 *
 */

public class SpeechEngineAdapter extends BindableAdapter {
    private List<SpeechEngine> engines;

    public SpeechEngineAdapter(Context context, LinkedHashSet<SpeechEngine> engines) {
        super(context);
        // Copied into a list so engines can be reached by index. The LinkedHashSet fixes their
        // order.
        this.engines = new ArrayList<>(engines);
    }

    public int getPosition(SpeechEngine engine) {
        // indexOf returns -1 for an unknown engine, which maps to 0, the default entry. For
        // example, with engines [A, B], B gives 2 and an unknown engine gives 0.
        return 1 + engines.indexOf(engine);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.row_tts, container, false);
    }

    public SpeechEngine getEngine(int position) {
        // A new default entry is built on every call, from the localized label with null as the
        // second argument, so two calls return different objects.
        return position == 0 ?
                new SpeechEngine(getContext().getString(R.string.settings_tts_default_engine), null, true) :
                engines.get(position - 1);
    }

    public void bindEngine(SpeechEngine engine, int position, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.setting_title);
        // The name comes from the position, not from the engine argument.
        titleView.setText(getEngine(position).getName());
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindEngine((SpeechEngine) item, position, view);
    }

    @Override
    public View inflateView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.row_dropdown_tts, parent, false);
    }

    public void bindDropdownEngine(SpeechEngine engine, int position, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.setting_title);
        titleView.setText(getEngine(position).getName());
    }

    @Override
    public void bindDropDownView(Object item, int position, View view) {
        bindDropdownEngine((SpeechEngine) item, position, view);
    }

    @Override
    public int getCount() {
        // One more than the engine count, for the default entry, so an empty set still gives one
        // row.
        return 1 + engines.size();
    }

    @Override
    public Object getItem(int position) {
        return getEngine(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
