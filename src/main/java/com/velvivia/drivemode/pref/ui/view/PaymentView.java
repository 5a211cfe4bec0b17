/*
 * Shows a header and a list of purchasable items, using an injected presenter and image loader.
 * Construction injects dependencies (skipped in the layout editor), inflates the layout and binds
 * the views. Attaching to the window creates the popup and registers with the presenter; detaching
 * undoes both and unbinds the views. setSkuDetails installs an adapter that builds each row from
 * one SkuDetail and asks the presenter whether that item is purchased or enabled. refreshList
 * redraws the rows after that state changes, and price clicks and switch toggles go back to the
 * presenter.
 */
package com.velvivia.drivemode.pref.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.NavigationHeaderView;
import com.velvivia.drivemode.payment.entity.SkuDetail;
import com.velvivia.drivemode.pref.ui.screen.PaymentScreen;
import com.dravero.presenters.flow.view.HandlesBack;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class PaymentView extends LinearLayout implements HandlesBack {

    @Inject
    PaymentScreen.Presenter presenter;
    @Inject
    Picasso picasso;

    @BindView(R.id.header)
    NavigationHeaderView mNavigationHeaderView;
    @BindView(R.id.empty_view)
    View mLoadingView;
    @BindView(R.id.payment_item_list)
    ListView mListView;

    /**
     * Set once in setUp and used on detach; after unbind the bound fields are null, which is why
     * refreshList and setSkuDetails check mListView.
     */
    private Unbinder unbinder;
    /**
     * Exists only while attached: created in onAttachedToWindow and nulled on detach, so
     * getVinliStartPopup returns null outside that span.
     */
    private VinliStartPopup vinliStartPopup;

    public PaymentView(final Context context) {
        super(context);
        setUp(context);
    }

    public PaymentView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setUp(context);
    }

    public PaymentView(final Context context, final AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        setUp(context);
    }

    private void setUp(final Context context) {
        // isInEditMode is true in layout preview tools, where there is no object graph, so
        // injection is skipped and presenter and picasso stay null there.
        if (!isInEditMode()) {
            ObjectGraphService.inject(context, this);
        }
        inflate(context, R.layout.view_payment, this);
        // Binding must follow inflate because the bound ids exist only in the inflated layout.
        unbinder = ButterKnife.bind(this, this);
        // While the adapter is missing or empty, the ListView hides itself and shows mLoadingView
        // in its place.
        mListView.setEmptyView(mLoadingView);
    }

    @Override
    public boolean handleBack() {
        // not intercepting, just returning  a result
        return false;
    }

    public void refreshList() {
        if (mListView != null) {
            // The cast holds for the ArrayAdapter set by setSkuDetails; with no adapter yet,
            // nothing happens.
            BaseAdapter adapter = (BaseAdapter) mListView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public VinliStartPopup getVinliStartPopup() {
        return vinliStartPopup;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Built from presenter.getActivity at each attach, so every attach gets a new popup.
        vinliStartPopup = new VinliStartPopup(presenter.getActivity());
        // takeView registers this view with the presenter and is paired with dropView in
        // onDetachedFromWindow.
        presenter.takeView(this);
        mNavigationHeaderView.setOnBackClickListener(presenter::goBack);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter is released before the views are unbound and before the superclass detach
        // runs.
        presenter.dropView(this);
        vinliStartPopup = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDetachedFromWindow();
    }

    public void setSkuDetails(List<SkuDetail> skuDetails) {
        // Must run on the main thread because it replaces the ListView's adapter.
        ThreadUtils.assertMainThread();
        if (mListView != null) {
            // Each call installs a new adapter built from skuDetails, replacing any earlier one.
            mListView.setAdapter(new ArrayAdapter<SkuDetail>(getContext(), R.layout.row_payment_item,
                                                             skuDetails) {
                @Override
                public View getView(final int position, View convertView, final ViewGroup parent) {
                    View layout = convertView;
                    final SkuDetail item = getItem(position);
                    // Recycled rows are reused as they are, so every listener and visibility below
                    // is set again for the current item.
                    if (convertView == null) {
                        layout = LayoutInflater.from(getContext()).inflate(R.layout.row_payment_item, parent, false);
                    }
                    String title = item.getTitle();
                    TextView titleTextView = (TextView) layout.findViewById(R.id.payment_item_title);
                    TextView descriptionTextView = (TextView) layout.findViewById(
                            R.id.payment_item_description);
                    TextView priceView = (TextView) layout.findViewById(R.id.payment_item_price);
                    TextView originalPriceView = (TextView) layout.findViewById(R.id.payment_item_original_price);
                    View paidStatus = layout.findViewById(R.id.payment_item_paid_status);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.payment_item_image);
                    SwitchButton enableSwitchButton = (SwitchButton) layout.findViewById(
                            R.id.payment_item_enable_switch_button);
                    //cross out original price
                    originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() |
                                                            Paint.STRIKE_THRU_TEXT_FLAG);

                    //initialize
                    enableSwitchButton.setOnCheckedChangeListener(null);
                    priceView.setOnClickListener(null);

                    // Text from the first '(' onward is cut off, so "Night Theme (Pro)" shows
                    // "Night Theme " with its trailing space; a title without '(' is shown whole.
                    int productSuffixIndex = title.indexOf("(");
                    if (productSuffixIndex != -1) {
                        titleTextView.setText(title.substring(0, productSuffixIndex));
                    } else {
                        titleTextView.setText(title);
                    }
                    descriptionTextView.setText(item.getDescription());
                    priceView.setText(item.getPrice());

                    // The image source comes from the presenter; Picasso loads it asynchronously
                    // into this row's ImageView.
                    picasso.load(presenter.getItemImage(item))
                            .into(imageView);

                    // Clicking the price starts a purchase of this row's item; the listener is set
                    // even in the branches that hide the price.
                    priceView.setOnClickListener(v -> {
                        presenter.purchase(item);
                    });

                    // Three row states: purchased and possibly free shows only the enable switch;
                    // purchased otherwise shows only the paid mark; not purchased shows the price,
                    // plus the crossed-out view when a discount price exists.
                    if (presenter.isPurchased(item)) {
                        if (item.getPossiblyFree()) {
                            //show the toggle control
                            paidStatus.setVisibility(GONE);
                            priceView.setVisibility(GONE);
                            originalPriceView.setVisibility(GONE);
                            // The switch listener was cleared at the top of getView and is
                            // attached only after this call, so setting the stored state does not
                            // call presenter.setEnabled.
                            enableSwitchButton.setCheckedImmediately(presenter.isEnabled(item));
                            enableSwitchButton.setVisibility(VISIBLE);
                            enableSwitchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                            presenter.setEnabled(item, isChecked);
                                    }
                            );
                        } else {
                            //in case we're showing a 'paid' table item
                            paidStatus.setVisibility(VISIBLE);
                            priceView.setVisibility(GONE);
                            originalPriceView.setVisibility(GONE);
                            enableSwitchButton.setVisibility(GONE);
                        }
                    } else {
                        //not purchased yet: show the price
                        paidStatus.setVisibility(GONE);
                        priceView.setVisibility(VISIBLE);
                        enableSwitchButton.setVisibility(GONE);
                        //if item is discounted, displays original price with a line.
                        if (item.getDiscountPrice() != null) {
                            originalPriceView.setVisibility(VISIBLE);
                            originalPriceView.setText(item.getDiscountPrice());
                        } else {
                            originalPriceView.setVisibility(View.GONE);
                        }
                    }
                    return layout;
                }
            });
        }
    }
}
