/*
 * A shop screen layout driven by ShopScreen.Presenter, which is injected in the constructor. When
 * the view is attached, it registers itself and a fresh progress popup with their presenters and
 * builds a two-tab ViewPager; when detached, it drops both. The pager and tab listeners keep the
 * pager and the tabs in step. showItem fills an in-layout detail dialog and wires its two buttons
 * to select, purchase or dismiss the item, and every dismissal goes to analytics. Other public
 * methods toggle the purchase progress popup, report a buy outcome with a sound and a toast, and
 * show the balance.
 */
package com.velvivia.drivemode.dashboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.velvivia.android.commons.findChildrenByType
import com.velvivia.android.commons.widget.FlexibleLineTabIndicator
import com.velvivia.drivemode.R
import com.velvivia.drivemode.commons.entity.Progress
import com.velvivia.drivemode.commons.ui.ToastUtils
import com.velvivia.drivemode.commons.ui.view.ProgressPopup
import com.velvivia.drivemode.dashboard.adapter.ShopPagerAdapter
import com.velvivia.drivemode.dashboard.entity.ShopItem
import com.velvivia.drivemode.dashboard.screen.ShopScreen
import com.velvivia.drivemode.point.entity.Balances
import com.dravero.presenters.flow.view.HandlesBack
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotterknife.bindView
import mortar.dagger1support.ObjectGraphService

class ShopView : ConstraintLayout, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener, HandlesBack {
    /**
     * Set during construction through ObjectGraphService; in edit mode injection is skipped, so
     * the presenter stays uninitialised there.
     */
    @Inject
    lateinit var presenter: ShopScreen.Presenter

    /**
     * Assigned on every attach and released on detach, so reading it before the first attach
     * throws.
     */
    lateinit var unbinder: Unbinder

    val pager: ViewPager by bindView(R.id.pager)

    val tabs: TabLayout by bindView(R.id.tabs)

    val indicator: FlexibleLineTabIndicator by bindView(R.id.indicator)

    /**
     * The visibility of this group is the dialog's open or closed state, which handleBack and
     * onBackClick test before navigating away.
     */
    val dialogGroup: View by bindView(R.id.dialog_group)

    val itemStatus: TextView by bindView(R.id.item_status)

    val coin: ImageView by bindView(R.id.coin_top)

    val itemImage: ImageView by bindView(R.id.item_image)

    val itemName: TextView by bindView(R.id.item_name_dialog)

    val itemDescription: TextView by bindView(R.id.item_description)

    val positiveButton: TextView by bindView(R.id.positive_button)

    val negativeButton: TextView by bindView(R.id.negative_button)

    val balance: TextView by bindView(R.id.current_balance)

    /**
     * Replaced with a new adapter on every attach.
     */
    var adapter: ShopPagerAdapter? = null

    private lateinit var progressPopup: ProgressPopup

    /**
     * Created once and reused across attach cycles, while the popup view itself is rebuilt on each
     * attach.
     */
    private val progressPopupPresenter = ProgressPopupPresenter()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Injection runs before inflation so the presenter exists before any child view is touched.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            ObjectGraphService.inject(context, this)
        }
        inflate(context, R.layout.view_shop, this)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {}

    /**
     * Passing the fractional offset lets the tab indicator follow a drag; for example, position 0
     * with offset 0.5 places it halfway between the two tabs.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        tabs.setScrollPosition(position, positionOffset, true)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        presenter.feedbackManager.playSelectSmall()
        // A null tab falls back to page 0.
        pager.setCurrentItem(tab?.getPosition() ?: 0, true)
    }

    /**
     * The order matters: setupWithViewPager creates the tabs that populateTabs reads, and the
     * indicator is set up only after the custom tab views carrying R.id.title exist.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        unbinder = ButterKnife.bind(this, this)
        val activity = presenter.activity
        progressPopup = ProgressPopup(activity)
        progressPopupPresenter.takeView(progressPopup)
        presenter.takeView(this)

        // Each attach starts with the item dialog closed.
        dialogGroup.visibility = View.GONE
        val manager = presenter.analyticsManager
        adapter = ShopPagerAdapter(context, manager)
        pager.addOnPageChangeListener(this)
        pager.adapter = adapter
        tabs.setupWithViewPager(pager)
        populateTabs(tabs, intArrayOf(R.layout.view_tab_wallpapers, R.layout.view_tab_widgets))
        indicator.setupTabs(tabs, pager, R.id.title)
    }

    /**
     * For each index, puts the layout into the tab at that index and blanks the first TextView
     * found under the tab view. The array must not list more layouts than there are tabs, or the
     * null tab makes the forced unwrap throw.
     */
    fun populateTabs(
        layout: TabLayout,
        layoutIds: IntArray
    ) {
        for (i in layoutIds.indices) {
            // Puts the custom layout into the tab and clears its default title text
            val tab = tabs.getTabAt(i)
            tab?.setCustomView(layoutIds[i])
            val textViews = tab?.view?.let { findChildrenByType(it, TextView::class.java) }
            val textView = textViews!![0] as TextView
            textView.text = ""
        }
    }

    override fun onDetachedFromWindow() {
        // Attach work is undone before calling super.
        indicator.detachViewPager(pager)
        progressPopupPresenter.dropView(progressPopup)
        presenter.dropView(this)
        unbinder.unbind()
        super.onDetachedFromWindow()
    }

    /**
     * Back is always consumed: an open dialog closes on the first press, and only a later press
     * reaches presenter.goBack.
     */
    override fun handleBack(): Boolean {
        if (dialogGroup.visibility == View.VISIBLE) {
            hideDialog()
            return true
        }
        presenter.goBack()
        return true
    }

    @OnClick
    fun onBackClick() {
        // Mirrors handleBack but adds a click sound.
        presenter.feedbackManager.playSelectSmall()
        if (dialogGroup.visibility == View.VISIBLE) {
            hideDialog()
            return
        }
        presenter.goBack()
    }

    /**
     * Shows the detail dialog of the given item, with actions depending on whether it is
     * unlocked, selected or affordable with the current balance.
     */
    fun showItem(item: ShopItem, currentBalance: Balances) {
        dialogGroup.visibility = View.VISIBLE
        itemName.text = item.name
        itemDescription.text = item.description
        // Listeners are replaced on each call, so only the latest item's actions fire. The
        // dismissal status is chosen at click time from presenter.isSelected and the balance
        // passed in; for example, a locked item priced 500 with a total of 300 is tracked as "Not
        // Enough Points".
        negativeButton.setOnClickListener {
            val status = if (item.isUnlocked) {
                if (presenter.isSelected(item)) {
                    "Acknowledged"
                } else {
                    "Later to set"
                }
            } else {
                if (currentBalance.total < item.price) {
                    "Not Enough Points"
                } else {
                    "Later to get"
                }
            }
            presenter.analyticsManager.trackShopItemDismissed(item.id, status)
            presenter.feedbackManager.playSelectSmall()
            hideDialog()
        }
        // An unlocked item is selected and then shown on its matching page; a productType other
        // than "widget" or "background" returns right after selectItem. A locked item starts a
        // purchase.
        positiveButton.setOnClickListener {
            presenter.feedbackManager.playSelectSmallWithVibration()
            if (item.isUnlocked) {
                presenter.selectItem(item)
                val pagePosition = when (item.productType) {
                    "widget" -> ShopPagerAdapter.Page.WIDGETS.ordinal
                    "background" -> ShopPagerAdapter.Page.WALLPAPERS.ordinal
                    else -> return@setOnClickListener
                }
                (pager.getChildAt(pagePosition) as ShopPageView).showShopItem(item)
            } else {
                presenter.purchase(item)
            }
        }
        presenter.imageLoader.load(item.imageUrl).into(itemImage)
        // Four states: selected (OK only), unlocked but not selected (Set and Later), locked and
        // affordable (Buy and Later, with the price and coin shown), and locked and unaffordable
        // (the not-enough-points button only).
        if (item.isUnlocked) {
            coin.visibility = View.GONE
            if (presenter.isSelected(item)) {
                positiveButton.visibility = View.GONE
                negativeButton.setText(R.string.shop_item_dialog_ok)
                itemStatus.setText(R.string.shop_item_status_selected)
            } else {
                positiveButton.visibility = View.VISIBLE
                positiveButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.btn_background_shop_detail_positive_set)
                positiveButton.setText(R.string.shop_item_dialog_set)
                negativeButton.setText(R.string.shop_item_dialog_later)
                itemStatus.setText(R.string.shop_item_status_unlocked)
            }
        } else {
            itemStatus.text = item.price.toString()
            coin.visibility = View.VISIBLE
            // The comparison is strict, so a total exactly equal to the price still counts as
            // affordable.
            if (currentBalance.total < item.price) {
                positiveButton.visibility = View.GONE
                negativeButton.setText(R.string.shop_item_dialog_not_enough_pts)
            } else {
                positiveButton.visibility = View.VISIBLE
                positiveButton.backgroundTintList = ContextCompat.getColorStateList(context, R.color.btn_background_shop_detail_positive_buy)
                positiveButton.setText(R.string.shop_item_dialog_buy)
                negativeButton.setText(R.string.shop_item_dialog_later)
            }
        }
    }

    fun showProgress() {
        // Shown through the presenter so the popup follows the attach and detach lifecycle.
        progressPopupPresenter.show(Progress(context.getString(R.string.shop_item_purchase_processing)))
    }

    fun hideProgress() {
        progressPopupPresenter.dismiss()
    }

    fun hideDialog() {
        dialogGroup.visibility = View.GONE
    }

    fun onBuySuccess() {
        presenter.feedbackManager.playAlertFriendly()
        // The application context is used for the toast.
        ToastUtils.show(context.applicationContext, R.string.shop_toast_buy_success, Toast.LENGTH_LONG)
    }

    fun onBuyError() {
        presenter.feedbackManager.playAlertError()
        ToastUtils.show(context.applicationContext, R.string.shop_toast_buy_error, Toast.LENGTH_LONG)
    }

    fun setCurrentBalance(currentBalance: Long) {
        balance.text = currentBalance.toString()
    }
}
