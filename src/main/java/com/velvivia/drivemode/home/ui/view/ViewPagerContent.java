package com.velvivia.drivemode.home.ui.view;

/**
 * A page of the home widget pager that is told when it becomes the current page and when it stops
 * being it.
 */
public interface ViewPagerContent {

    void onPageSelected();

    void onPageDeselected();
}
