/*
 * Picasso transformation that darkens an image by drawing a mutable ARGB_8888 copy onto itself
 * through a multiplying lighting color filter. The input bitmap is recycled because a new one is
 * returned, and the fixed key identifies this transform in Picasso's cache.
 */
package com.velvivia.drivemode.commons.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import com.squareup.picasso.Transformation

class DarkenImageTransform : Transformation {

    override fun transform(bmp: Bitmap): Bitmap {
        val working = bmp.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint()
        // Dark gray (not pure black)
        val colorFilter = LightingColorFilter(-0xbbbbbc, 0x000000)
        paint.colorFilter = colorFilter
        val canvas = Canvas(working)
        canvas.drawBitmap(working, 0f, 0f, paint)
        bmp.recycle()
        return working
    }

    override fun key(): String {
        return "darken"
    }
}
