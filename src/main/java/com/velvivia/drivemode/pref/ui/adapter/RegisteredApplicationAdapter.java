/*
 * Lists registered applications as checkable rows. A per-position checked flag drives each row's
 * check mark, text color and typeface. The flags live in a SparseBooleanArray keyed by row
 * position, separate from the application list. They therefore stay tied to positions when the
 * list is replaced or grows, and only clearChecked resets them. Every mutator calls
 * notifyDataSetChanged so the list redraws. Lookups by application compare package names only.
 */
package com.velvivia.drivemode.pref.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvivia.android.commons.widget.BindableAdapter;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.app.entity.RegisteredApplication;
import com.velvivia.drivemode.app.utils.ApplicationNamePresentation;
import com.dravero.android.typeface.TypefaceHelper;

import java.util.List;

import lanvatix.products.customview.CustomCheckedTextView;

public class RegisteredApplicationAdapter extends BindableAdapter {
	/**
	 * Positions never set read as false, so rows start unchecked.
	 */
	private final SparseBooleanArray checkedStates = new SparseBooleanArray();

	@LayoutRes
	private final int itemLayoutId;
	/**
	 * Held by reference; addApplication appends to this same list object.
	 */
	private List<RegisteredApplication> applications;

	public RegisteredApplicationAdapter(Context context, @LayoutRes int itemLayoutId, List<RegisteredApplication> applications) {
		super(context);
		this.itemLayoutId = itemLayoutId;
		this.applications = applications;
	}

	@Override
	public View newView(LayoutInflater inflater, int position, ViewGroup container) {
		return inflater.inflate(itemLayoutId, container, false);
	}

	public RegisteredApplication getApplication(int position){
		return applications.get(position);
	}

	public void setChecked(int position, boolean checked){
		// append still stores correctly when keys arrive out of order. A later call for the same
		// position replaces the earlier flag.
		checkedStates.append(position, checked);
		notifyDataSetChanged();
	}

	public void addApplication(RegisteredApplication application){
		applications.add(application);
		notifyDataSetChanged();
	}

	public void bindApplication(RegisteredApplication application, int position, View view) {
		// For example, after setChecked(3, true), row 3 binds checked with white text and the
		// primary font. Other rows get the half-transparent color and the secondary font.
		boolean isChecked = checkedStates.get(position);

		CustomCheckedTextView primaryTextView = (CustomCheckedTextView) view.findViewById(R.id.primary_text);
		primaryTextView.setEnabled(true);
		primaryTextView.setChecked(isChecked);

		primaryTextView.setText(ApplicationNamePresentation.getLocalizedDisplayName(getContext(), application, true));
		primaryTextView.setTextColor(ContextCompat.getColor(
				getContext(),
				isChecked ? R.color.pure_white : R.color.half_transparent_white));
		// The typeface also follows the checked state, and each bind sets check, color and
		// typeface alike so a recycled row carries nothing over.
		TypefaceHelper.getInstance().applyTypefaceToGroupById(primaryTextView, isChecked ? R.string.font_primary : R.string.font_secondary);
	}

	@Override
	public void bindView(Object item, int position, View view) {
		bindApplication((RegisteredApplication) item, position, view);
	}

	public void setApplications(List<RegisteredApplication> applications) {
		this.applications = applications;
		notifyDataSetChanged();
	}

	public void clearChecked(){
		checkedStates.clear();
		notifyDataSetChanged();
	}

	/**
	 * Matching is by package name only, so two entries that share a package count as the same
	 * application.
	 */
	public boolean containsApplication(RegisteredApplication application){
		for(RegisteredApplication item : applications){
			if(item.getPackageName().equals(application.getPackageName())){
				return true;
			}
		}
		return false;
	}

    /**
     * Returns the first position whose package name matches, or -1 when none does. Each call scans
     * the list from the start.
     */
    public int indexOfApplication(RegisteredApplication application) {
        int index = 0;
        for(RegisteredApplication item : applications){
            if(item.getPackageName().equals(application.getPackageName())){
                return index;
            }
            index++;
        }
        return -1;
    }

	@Override
	public int getCount() {
		return applications.size();
	}

	@Override
	public Object getItem(int position) {
		return getApplication(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
