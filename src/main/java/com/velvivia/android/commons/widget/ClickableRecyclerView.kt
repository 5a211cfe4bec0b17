/*
 * Extends RecyclerView so that a tap on an attached child is reported as that child's adapter
 * position through itemClickListener. While the view is in a window, it listens for children being
 * attached. Each child that attaches gets a click listener that looks up its position only when
 * tapped.
 */
package com.velvivia.android.commons.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

class ClickableRecyclerView : RecyclerView, RecyclerView.OnChildAttachStateChangeListener {

    var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(recyclerView: RecyclerView, position: Int)
    }

    constructor(context: Context) : this(context, null) {

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

    }


    override fun onChildViewAttachedToWindow(view: View) {
        // This replaces any click listener already set on the child. The position is read at click
        // time, so it reflects moves made after the child attached.
        view.setOnClickListener { v ->
            val adapterPosition = getChildAdapterPosition(view)
            // NO_POSITION means the child has no current adapter position, so the tap is dropped.
            if (RecyclerView.NO_POSITION == adapterPosition) return@setOnClickListener
            itemClickListener?.onItemClick(this@ClickableRecyclerView, adapterPosition)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnChildAttachStateChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        removeOnChildAttachStateChangeListener(this)
        super.onDetachedFromWindow()
    }

}
