/*
 * Top-level helpers for views and RxJava disposal. One wraps a cleanup action in a Disposable that
 * runs it on the main thread. One collects every view of a type from a view tree. The others
 * encode a bitmap as PNG and set a tinted background on a view.
 */
package com.velvivia.android.commons

import android.graphics.Bitmap
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action

/**
 * The action runs when the returned Disposable is disposed. If disposal happens on the main
 * thread, the action runs at once. Otherwise it is posted to the main looper and runs later, so a
 * caller off the main thread cannot count on it having finished when dispose() returns.
 */
fun disposeInUiThread(dispose: Action): Disposable = Disposables.fromAction {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        dispose.run()
    } else {
        // A new worker is made for each off-thread disposal and disposed inside its own task,
        // right after the action runs.
        val worker = AndroidSchedulers.mainThread().createWorker()
        worker.schedule {
            dispose.run()
            worker.dispose()
        }
    }
}

/**
 * Every view of the given type in the view's tree, the view itself included, depth first.
 */
fun <T : View> findChildrenByType(view: View, type: Class<T>): List<T> {
    // Each recursive call builds its own list and the parent copies it in. The result is therefore
    // in pre-order: a parent comes before its children, and children come in index order.
    val found = ArrayList<T>()
    if (type.isInstance(view)) {
        found.add(type.cast(view)!!)
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            found.addAll(findChildrenByType(view.getChildAt(i), type))
        }
    }
    return found
}

/**
 * The bitmap as PNG bytes.
 */
fun bitmapToBytes(bitmap: Bitmap): ByteArray {
    val out = java.io.ByteArrayOutputStream()
    // PNG is lossless, so the quality value 100 does not change the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
    return out.toByteArray()
}

/**
 * Sets the drawable as the view's background, tinted with the colour resource.
 */
fun View.setDrawable(drawableRes: Int, colorRes: Int) {
    // mutate() gives this drawable its own state, so tinting it does not recolour other drawables
    // loaded from the same resource. The !! throws if the resource does not resolve to a drawable.
    val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes)!!.mutate())
    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes))
    ViewCompat.setBackground(this, drawable)
}
