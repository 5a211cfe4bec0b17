/*
 * Renders a piece of text onto a bundled background image and returns the result as a bitmap,
 * wrapped in a Single that runs on the computation scheduler. One anti-aliased white paint with a
 * custom typeface is set up once, and each call copies it, so shrinking the text size for one
 * image never changes the starting size for the next.
 */
package com.velvivia.drivemode.miniapp.model

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.velvivia.drivemode.R
import com.dravero.android.typeface.TypefaceHelper

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ShoutImageGenerator @Inject constructor(
        val application: Application) {

    private val paint: Paint

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = 0xFFFFFFFF.toInt()
        paint.textSize = 150f
        paint.typeface = TypefaceHelper.getInstance().getTypeface("font/Tondo_Cyr_Bd.ttf")
    }

    fun createShoutImage(text: String): Single<Bitmap> {
        return Single
                .create<Bitmap> { orig ->
                    val bitmap = BitmapFactory.decodeResource(application.resources, R.drawable.background_shout)
                    // Decoded resource bitmaps may be immutable and Canvas needs a mutable one, so
                    // the drawing goes onto a copy; ARGB_8888 is used when the decoded config is
                    // null.
                    val newBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
                    val canvas = Canvas(newBitmap)
                    val width = 976
                    // The text box height is 432 less the 64-pixel top offset used below, so 368.
                    val height = 432 - 64
                    val textPaint = TextPaint(paint)
                    // Each layout gets its own paint copy, so later size changes on textPaint do
                    // not alter a layout that was already built.
                    var layout = StaticLayout(text, TextPaint(textPaint), width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)
                    // shrink the text until it fits into the box
                    while (layout.height > height) {
                        // The size drops in 10-pixel steps from 150 (140, 130, ...) until the
                        // wrapped text is no taller than 368.
                        textPaint.textSize = textPaint.textSize - 10
                        layout = StaticLayout(text, TextPaint(textPaint), width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, true)
                    }

                    canvas.save()
                    // This centres the text vertically inside the box: a layout 300 high gives 64
                    // + (368 - 300) / 2 = 98.
                    val textY = 64 + (height - layout.height) / 2
                    canvas.translate(112f, textY.toFloat())
                    layout.draw(canvas)
                    canvas.restore()

                    orig.onSuccess(newBitmap)
                }
                .subscribeOn(Schedulers.computation())
    }
}
