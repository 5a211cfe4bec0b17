/*
 * Lists each in-house experiment in a row with a spinner of its variants, and records the chosen
 * variant as an overwrite in the experiment config. Experiments come from the enum's values in
 * declaration order, so each row position maps to one experiment. bindView receives the experiment
 * key from getItem and binds it with the same position, which is also used to look up that
 * experiment's variants. A stored overwrite is the variant's spinner index as a decimal string; it
 * is read back on bind and written again on every selection.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.ABExperiments;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for overwriting ab experiment variants
 */
public class ABExperimentOverwriteAdapter extends BindableAdapter {

    private final Context context;

    private final DrivemodeConfig config;

    /**
     * Fixed at construction. Its order defines both the row positions and, through getCount, the
     * row count.
     */
    private final List<ABExperiments.Experiment> experiments = Arrays.asList(ABExperiments.Experiment.values());

    public ABExperimentOverwriteAdapter(Context context, DrivemodeConfig config) {
        super(context);
        this.context = context;
        this.config = config;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.row_ab_experiments_overwrite_item, container, false);
    }

    public String getExperimentName(int position) {
        return position > experiments.size() ? null : experiments.get(position).key;
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindExperiment((String) item, position, view);
    }

    public void bindExperiment(final String name, int position, View view) {
        TextView nameView = (TextView) view.findViewById(R.id.experiment_name);
        nameView.setText(String.format(Locale.US, "[I] %s", name));
        final Spinner variants = (Spinner) view.findViewById(R.id.variants);
        final ABExperiments.Experiment experiment = experiments.get(position);
        // A new variant adapter is built on every bind, because a recycled row may have shown a
        // different experiment.
        ArrayAdapter<ABExperiments.Variant> adapter = new ArrayAdapter<>(context, R.layout.row_ab_experiments_overwrite_spinner, experiment.getAllVariants());
        variants.setAdapter(adapter);
        // The stored value is the index written by the listener below. For example, "2" selects
        // the third variant.
        String selectedItem = config.getExperimentConfig().getOverwrite(ABExperiments.inhouseGroup, name);
        if (!StringUtils.isBlank(selectedItem)) {
            // Passing false skips the selection animation.
            variants.setSelection(Integer.valueOf(selectedItem), false);
        }
        variants.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the variant index within the spinner, not the row position. It
                // is saved under the experiment key for the in-house group.
                config.getExperimentConfig().setOverwrite(ABExperiments.inhouseGroup, experiment.key, String.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public int getCount() {
        return experiments.size();
    }

    @Override
    public Object getItem(int position) {
        return getExperimentName(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
