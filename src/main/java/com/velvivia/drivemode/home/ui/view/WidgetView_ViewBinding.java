/*
 * Binds WidgetView's child views to its fields and wires four clickable children to its handler
 * methods. The constructor looks up each required view by id and attaches debouncing click
 * listeners, which call methods on the target. The clickable views are also kept in this object's
 * own fields, so unbind can remove their listeners after nulling the target's fields. unbind must
 * be called at most once.
 */
package com.velvivia.drivemode.home.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvivia.drivemode.R;

public class WidgetView_ViewBinding implements Unbinder {
  private WidgetView target;

  /**
   * These four views are held only to detach their listeners in unbind; two of them have no field
   * on the target.
   */
  private View widgetMenuView;

  private View voiceAssistView;

  private View privacyCloseView;

  private View googleAssistantTutorialView;

  public WidgetView_ViewBinding(WidgetView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.widget_menu, "field 'mMenuButton' and method 'onClickWidgetMenu'");
    // castView fails with the id and field name if the view is not an ImageButton.
    target.mMenuButton = Utils.castView(view, R.id.widget_menu, "field 'mMenuButton'", ImageButton.class);
    widgetMenuView = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a burst of
    // taps runs onClickWidgetMenu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWidgetMenu();
      }
    });
    target.mPrivacyPolicyUpdateNotificationBodyText = Utils.findRequiredViewAsType(source, R.id.privacy_policy_notification_body, "field 'mPrivacyPolicyUpdateNotificationBodyText'", TextView.class);
    target.mSeasonalBackgroundImage = Utils.findRequiredViewAsType(source, R.id.seasonal_background_image, "field 'mSeasonalBackgroundImage'", ImageView.class);
    // The pager, indicator and drawer views must have these exact custom types, or binding fails.
    target.mPagerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mPagerIndicator'", CirclePageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mDrawerMenuList = Utils.findRequiredViewAsType(source, R.id.startup_drawer_list, "field 'mDrawerMenuList'", ListView.class);
    target.mVoiceAssistantTutorialContainer = Utils.findRequiredView(source, R.id.voice_assistant_tutorial_container, "field 'mVoiceAssistantTutorialContainer'");
    view = Utils.findRequiredView(source, R.id.voice_assist, "field 'mVoiceAssistButton' and method 'onClickVoiceAssistButton'");
    // The voice assist view is stored as a plain View, so no cast is needed.
    target.mVoiceAssistButton = view;
    voiceAssistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVoiceAssistButton();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.startup_drawer_layout, "field 'mDrawerLayout'", ListenOutsideTouchDrawerLayout.class);
    target.mPrivacyPolicyUpdateNotificationView = Utils.findRequiredView(source, R.id.privacy_policy_update_notification_container, "field 'mPrivacyPolicyUpdateNotificationView'");
    target.mTutorialBlockingView = Utils.findRequiredView(source, R.id.tutorial_blocking_view, "field 'mTutorialBlockingView'");
    // This view is looked up only to attach a click handler; the target keeps no field for it.
    view = Utils.findRequiredView(source, R.id.privacy_policy_notification_x, "method 'onClickPrivacyPolicyNotificationCloseButton'");
    privacyCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacyPolicyNotificationCloseButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_voice_assistant_tutorial_button, "method 'onClickGoogleAssistantTutorialButton'");
    googleAssistantTutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoogleAssistantTutorialButton();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call throw.
    this.target = null;

    target.mMenuButton = null;
    target.mPrivacyPolicyUpdateNotificationBodyText = null;
    target.mSeasonalBackgroundImage = null;
    target.mPagerIndicator = null;
    target.mViewPager = null;
    target.mDrawerMenuList = null;
    target.mVoiceAssistantTutorialContainer = null;
    target.mVoiceAssistButton = null;
    target.mDrawerLayout = null;
    target.mPrivacyPolicyUpdateNotificationView = null;
    target.mTutorialBlockingView = null;

    // Each listener captures target, so removing it stops clicks from calling into a widget that
    // has been unbound.
    widgetMenuView.setOnClickListener(null);
    widgetMenuView = null;
    voiceAssistView.setOnClickListener(null);
    voiceAssistView = null;
    privacyCloseView.setOnClickListener(null);
    privacyCloseView = null;
    googleAssistantTutorialView.setOnClickListener(null);
    googleAssistantTutorialView = null;
  }
}
