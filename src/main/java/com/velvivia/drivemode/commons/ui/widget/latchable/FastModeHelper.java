/*
 * Sizes RecyclerView item views along one axis: setDimension writes the width for a horizontal
 * orientation and the height otherwise, and ignores scale. onRecyclerScrolled has an empty body.
 */
package com.velvivia.drivemode.commons.ui.widget.latchable;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class FastModeHelper {

    public void onRecyclerScrolled(RecyclerView recyclerView, int firstVisiblePosition, float scale,float fastModeScale,float fastModeFraction) {}

    public void setDimension(View view,int orientation, int widthPixels, int heightPixels,float scale) {
        // The view must carry RecyclerView.LayoutParams; they are changed in place and no layout
        // is requested here.
        RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) view.getLayoutParams();
        if(orientation== LinearLayoutManager.HORIZONTAL){
            layoutParams.width=widthPixels;
        }else {
            layoutParams.height=heightPixels;
        }
    }
}
