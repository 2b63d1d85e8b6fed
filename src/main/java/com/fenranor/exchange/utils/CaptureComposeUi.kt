/*
 * Renders an Android view into an ARGB bitmap of the view's current size and returns it encoded as
 * PNG bytes.
 */
package com.fenranor.exchange.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.ByteArrayOutputStream

fun captureComposeUi(view: Any): ByteArray? {
    // Returns null for non-View input.
    if (view !is View) return null

    // Needs a laid-out view; createBitmap rejects a zero width or height.
    val bitmap: Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.draw(canvas)

    val stream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value of 100 is ignored.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    return stream.toByteArray()
}
