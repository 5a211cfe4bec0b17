/*
 * Lists the remote config keys found in the defaults XML resource, each with a text field whose
 * contents are stored as an overwrite under the "remote_configs" group. Keys are parsed once in
 * the constructor and kept in document order. On bind, a row's field is filled with the stored
 * overwrite, and a watcher is attached that saves every edit under that row's key. Rows are
 * recycled, so the previous watcher is kept in a view tag and detached before the field text
 * changes. That way text set for one key is never saved under another.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvivia.android.commons.utils.InputMethodUtils;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import timber.log.Timber;

/**
 * Adapter for overwriting remote config values
 */
public class RemoteConfigsOverwriteAdapter extends BindableAdapter {

    private final Context context;

    private final DrivemodeConfig config;

    private List<String> keys;

    public RemoteConfigsOverwriteAdapter(Context context, DrivemodeConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        keys = loadKeys();
    }

    /**
     * Walks the pull parser event by event and collects the text of every element named key. For
     * example, a document with two key elements yields a two-entry list in the order they appear.
     * On a parse or read error, the keys gathered so far are returned.
     */
    private List<String> loadKeys() {
        List<String> tempKeys = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_defaults);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName returns null for text events; calling equals on the literal handles that
                // without a null check.
                if ("key".equals(parser.getName())) {
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the next() call below moves past it.
                    tempKeys.add(parser.nextText());
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        // Runs on both success and failure, since the catch does not rethrow.
        parser.close();
        return tempKeys;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.row_remote_config_overwrite_item, container, false);
    }

    public String getKey(int position) {
        return keys.get(position);
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindKey((String) item, position, view);
    }

    public void bindKey(final String key, int position, View view) {
        TextView nameView = (TextView) view.findViewById(R.id.experiment_name);
        nameView.setText(String.format(Locale.US, "[R] %s", key));
        EditText value = (EditText) view.findViewById(R.id.variants);
        String selectedItem = config.getExperimentConfig().getOverwrite("remote_configs", key);
        // The tag slot keyed by this id holds the watcher from the view's last binding.
        Object oldWatcher = value.getTag(R.id.variants);
        // Removing the old watcher first matters: setText below would otherwise fire it and save
        // this key's value under the previous key.
        if (oldWatcher instanceof TextWatcher) {
            value.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // A blank stored value clears the field.
        if (!StringUtils.isBlank(selectedItem)) {
            value.setText(selectedItem);
        } else {
            value.setText("");
        }
        // Saves the full text after each edit, including an empty string when the field is
        // cleared.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Timber.d("afterTextChanged: %s, %s", key, s);
                config.getExperimentConfig().setOverwrite("remote_configs", key, s.toString());
            }
        };
        value.addTextChangedListener(watcher);
        value.setTag(R.id.variants, watcher);
        // The row listener hides the soft keyboard on touch, and returning true consumes the
        // event.
        view.setOnTouchListener((touchedView, motionEvent) -> {
            InputMethodUtils.hideSoftInput(context, touchedView);
            return true;
        });
    }

    public List<String> getKeys() {
        return keys;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return getKey(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
