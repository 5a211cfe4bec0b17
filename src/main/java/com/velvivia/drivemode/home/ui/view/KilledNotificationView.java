/*
 * A relative layout shown as a notice with two buttons. The dismiss button asks the injected
 * presenter to close, and the other passes a fixed package identifier to
 * MarketUtils.openPlayStore. The presenter is injected from the context's object graph at
 * construction. View binding and the presenter link exist only while the view is attached to a
 * window, and detaching undoes them.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvivia.android.commons.utils.MarketUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.home.ui.screen.KilledNotificationScreen;

import javax.inject.Inject;

import mortar.dagger1support.ObjectGraphService;

public class KilledNotificationView extends RelativeLayout {

   @Inject
   KilledNotificationScreen.Presenter presenter;

   private Unbinder unbinder;

   public KilledNotificationView(Context context) {
      this(context, null);
   }

   public KilledNotificationView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public KilledNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // Edit mode skips injection so that layout previews can build the view, and presenter stays
      // null there.
      if (!isInEditMode()) {
         ObjectGraphService.inject(context, this);
      }

      inflate(context, R.layout.view_killed_notification, this);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      unbinder = ButterKnife.bind(this);
      presenter.takeView(this);
   }

   @Override
   protected void onDetachedFromWindow() {
      presenter.dropView(this);
      if (unbinder != null) {
         unbinder.unbind();
      }
      super.onDetachedFromWindow();
   }

   @OnClick
   public void onNegativeButton() {
      presenter.close();
   }

   @OnClick
   public void onGotoPlayStore() {
      MarketUtils.openPlayStore(getContext(), "com.dravero.android");
   }
}
