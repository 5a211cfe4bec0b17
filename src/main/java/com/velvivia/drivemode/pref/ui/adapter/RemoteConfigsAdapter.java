/*
 * Lists every RemoteConfigs.Config constant as a row with a spinner of its variants, so a variant
 * can be chosen locally. Each row reads its selected index from the remote-config preferences
 * under RemoteConfigs.NAMESPACE and the config's key. It writes the new index back there when
 * another entry is picked. Rows follow enum declaration order, so position n always maps to the
 * nth constant.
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

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.activation.model.RemoteConfigs;
import com.velvivia.drivemode.home.ui.misc.BindableAdapter;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;

import rx.subscriptions.CompositeSubscription;

public class RemoteConfigsAdapter extends BindableAdapter {
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final Context context;

    private final DrivemodeConfig config;

    public RemoteConfigsAdapter(Context context, DrivemodeConfig config) {
        super(context);
        this.context = context;
        this.config = config;
    }

    @Override
    public int getCount() {
        return RemoteConfigs.Config.values().length;
    }

    @Override
    public Object getItem(int position) {
        return getConfig(position);
    }

    public RemoteConfigs.Config getConfig(int position) {
        // Position indexes straight into values(), so it must lie between 0 and getCount() - 1.
        return RemoteConfigs.Config.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View newView(LayoutInflater layoutInflater, int position, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.row_ab_experiments_manager_item, viewGroup, false);
    }

    @Override
    public void bindView(Object item, int position, View view) {
        bindConfig((RemoteConfigs.Config) item, position, view);
    }

    public void bindConfig(final RemoteConfigs.Config remoteConfig, int position, View view) {
        ((TextView) view.findViewById(R.id.experiment_name)).setText(remoteConfig.name());

        Spinner spinner = (Spinner) view.findViewById(R.id.variants);
        spinner.setAdapter(new ArrayAdapter(context, R.layout.row_ab_experiments_manager_variant, remoteConfig.getVariants()));

        // Passing false sets the stored index without animating the spinner. The stored integer is
        // used directly as a variant index, so it must lie within getVariants().
        spinner.setSelection(config.getRemoteConfigPrefs().getInteger(RemoteConfigs.NAMESPACE, remoteConfig.getKey()), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The variant's index, not its name, is stored. If a config's variants are
                // reordered, a saved index then selects a different variant.
                config.getRemoteConfigPrefs().putInteger(RemoteConfigs.NAMESPACE, remoteConfig.getKey(), position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // NOP
            }
        });
    }
}
