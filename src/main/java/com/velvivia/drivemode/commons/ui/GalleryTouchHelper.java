/*
 * Switches gallery background views and header button backgrounds between a mode's normal and
 * pressed resources as the user touches the list. A press applies the pressed colour and drawable
 * at once; on release or cancel the normal ones come back only if the list's selected item is
 * almost centred, otherwise the pressed look remains. applyMode sets the normal look directly.
 */
package com.velvivia.drivemode.commons.ui;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.velvivia.drivemode.R;
import com.velvivia.drivemode.commons.ui.widget.GalleryHeaderView;
import com.velvivia.drivemode.commons.ui.widget.latchable.LatchableRecyclerView;

import javax.inject.Inject;

/**
 * タッチにより背景色やヘッダーのボタン背景を変化させる
 */
public class GalleryTouchHelper {

    @Inject
    public GalleryTouchHelper() {
    }

    /**
     * focusViews may be empty, in which case only the header changes.
     */
    public void handleTouch(MotionEvent event, LatchableRecyclerView listView,
                            GalleryHeaderView headerView,
                            Mode mode,
                            ViewGroup... focusViews) {
        // Masking keeps secondary-pointer down and up events distinct from ACTION_DOWN and
        // ACTION_UP, so they and every other action fall through unhandled.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                for (ViewGroup backgroundView : focusViews) {
                    backgroundView.setBackgroundColor(
                            ContextCompat.getColor(backgroundView.getContext(),
                                    mode.pressedColor)
                    );
                }

                headerView.setButtonsBackground(
                        mode.pressedButtonDrawable
                );
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without an adapter or a selected view, a release leaves the pressed look in
                // place.
                if (listView.getAdapter() != null) {
                    ViewGroup selectedView = listView.getSelectedView();

                    if (selectedView != null) {
                        float center = listView.getWidth() / 2;
                        float x = selectedView.getX();
                        // sideEdge is the signed distance from the list centre to the selected
                        // item's centre, and edge is that centre minus the list's own x.
                        float sideEdge = center - Math.abs(x + (selectedView.getWidth() / 2));
                        float edge = center - listView.getX();

                        // For a list 1000 wide at x 0, edge is 500. An item 400 wide at x 290 has
                        // its centre at 490, so offsetRatio is 10/500 = 0.02 and the colours are restored.
                        // At x 110, offsetRatio is 0.38 and nothing changes.
                        float offsetRatio = Math.abs(sideEdge / edge);

                        // Restore the normal colors only once the selected item has settled in the center.
                        if (offsetRatio < 0.05) {
                            for (ViewGroup backgroundView : focusViews) {
                                backgroundView.setBackgroundColor(
                                        ContextCompat.getColor(backgroundView.getContext(),
                                                mode.color)
                                );
                            }

                            headerView.setButtonsBackground(
                                    mode.buttonDrawable
                            );
                        }
                    }
                }
                break;
        }
    }

    /**
     * Colour ids are resolved through the background view's context before being applied.
     */
    public void applyMode(ViewGroup backgroundView,
                          GalleryHeaderView headerView,
                          Mode mode) {
        backgroundView.setBackgroundColor(
                ContextCompat.getColor(backgroundView.getContext(),
                        mode.color)
        );
        headerView.setButtonsBackground(
                mode.buttonDrawable
        );
    }


    /**
     * Each mode bundles four resource ids: the normal and pressed background colour, and the
     * normal and pressed header button drawable.
     */
    public enum Mode {
        APPLICATION(R.color.application_orange,
                R.color.application_pressed_orange,
                R.drawable.btn_background_back_on_drawer_application,
                R.drawable.btn_background_back_on_drawer_application_pressed),
        MESSAGE(R.color.message_blue,
                R.color.message_pressed_blue,
                R.drawable.btn_background_back_on_drawer_message,
                R.drawable.btn_background_back_on_drawer_message_pressed),
        CALL(R.color.contacts_green,
                R.color.contacts_pressed_green,
                R.drawable.btn_background_back_on_drawer_contacts,
                R.drawable.btn_background_back_on_drawer_contacts_pressed),
        MUSIC(R.color.music_purple,
                R.color.music_pressed_purple,
                R.drawable.btn_background_back_on_drawer_music,
                R.drawable.btn_background_back_on_drawer_music_pressed),
        NAVIGATION(R.color.navigation_red,
                R.color.navigation_pressed_red,
                R.drawable.btn_background_back_on_drawer_navigation,
                R.drawable.btn_background_back_on_drawer_navigation_pressed);

        private final int color;
        private final int pressedColor;
        private final int buttonDrawable;
        private final int pressedButtonDrawable;

        Mode(int color, int pressedColor, int buttonDrawable, int pressedButtonDrawable) {
            this.color = color;
            this.pressedColor = pressedColor;
            this.buttonDrawable = buttonDrawable;
            this.pressedButtonDrawable = pressedButtonDrawable;
        }
    }
}
