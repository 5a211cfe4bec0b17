/*
 * Offers speech languages in a spinner. The first entry is a default item with a null locale,
 * followed by the given (label, locale) pairs. Position 0 is synthetic, so getPosition adds one
 * and getLanguage subtracts one. Every row, closed or in the dropdown, shows the pair's label.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;

import java.util.List;
import java.util.Locale;

/**
 * An adapter which provides a list of languages
 *
 */

public class SpeechLanguageAdapter extends BindableAdapter {
    /**
     * Held by reference, so changes to the caller's list change the rows without any notification.
     */
    private final List<Pair<String, Locale>> languages;

    public SpeechLanguageAdapter(Context context, List<Pair<String, Locale>> languages) {
        super(context);
        this.languages = languages;
    }

    public int getPosition(Pair<String, Locale> language) {
        // Matching uses Pair equality, which compares both the label and the locale. A pair not in
        // the list gives -1 + 1 = 0, the default entry.
        return 1 + languages.indexOf(language);
    }

    public Pair<String, Locale> getLanguage(int position) {
        // With two languages, position 0 is the default pair, 1 is the first language and 2 is the
        // second.
        return position == 0 ?
                new Pair<>(getContext().getString(R.string.settings_tts_default_language_dropdown_item), null) :
                languages.get(position - 1);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.row_tts, container, false);
    }

    public void bindLanguage(Pair<String, Locale> language, int position, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.setting_title);
        // The label comes from the item passed in, which getItem resolves from the same position.
        titleView.setText(language.first);
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindLanguage((Pair) item, position, view);
    }

    @Override
    public View inflateView(LayoutInflater inflater, int position, ViewGroup parent) {
        return inflater.inflate(R.layout.row_dropdown_tts, parent, false);
    }

    public void bindDropdownLanguage(Pair<String, Locale> language, int position, View view) {
        TextView titleView = (TextView) view.findViewById(R.id.setting_title);
        titleView.setText(language.first);
    }

    @Override
    public void bindDropDownView(Object item, int position, View view) {
        bindDropdownLanguage((Pair) item, position, view);
    }

    @Override
    public int getCount() {
        // An empty list still yields one row.
        return 1 + languages.size();
    }

    @Override
    public Object getItem(int position) {
        return getLanguage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
