/*
 * Shows one Bluetooth device row with a name, an address and a yes/no radio pair, bound by
 * ButterKnife right after inflation; the setters forward to those child views and callers follow
 * the choice through the radio group's listener.
 */
package com.velvivia.drivemode.commons.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvivia.drivemode.R;

import jp.yokomark.widget.compound.RadioFrameLayout;
import jp.yokomark.widget.compound.RadioGroup2;

import me.grantland.widget.AutofitHelper;

public class BluetoothDeviceItemView extends RelativeLayout {

    @BindView(R.id.text)
    TextView mText;

    @BindView(R.id.address)
    TextView mAddress;

    @BindView(R.id.radio_group)
    RadioGroup2 mRadioGroup;

    @BindView(R.id.radio_button_yes)
    RadioFrameLayout mRadioButtonYes;

    @BindView(R.id.radio_button_no)
    RadioFrameLayout mRadioButtonNo;


    public BluetoothDeviceItemView(Context context) {
        this(context, null);
    }

    public BluetoothDeviceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BluetoothDeviceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_bluetooth_device_item, this);
        // Binding has to follow the inflate call, since the annotated fields are looked up among
        // the inflated children, and AutofitHelper then works on the bound name view.
        ButterKnife.bind(this, this);
        AutofitHelper.create(mText);
    }

    /**
     * The value is passed unchanged to the radio group's check call; the two buttons bound here
     * carry the radio_button_yes and radio_button_no ids.
     */
    public void setCheckedPosition(int id) {
        mRadioGroup.check(id);
    }

    public void setAddress(String address) {
        mAddress.setText(address);
    }

    public void setAddressVisibility(int visibility) {
        mAddress.setVisibility(visibility);
    }

    public void setOnCheckedChangeListener(RadioGroup2.OnGroupCheckedChangeListener listener) {
        mRadioGroup.setOnCheckedChangeListener(listener);
    }

    public void setText(String text) {
        mText.setText(text);
    }

    /**
     * The argument is a color resource id, resolved through the context's resources and applied to
     * both the name and the address text.
     */
    public void setTextColor(int id) {
        mText.setTextColor(getContext().getResources().getColor(id));
        mAddress.setTextColor(getContext().getResources().getColor(id));
    }
}
