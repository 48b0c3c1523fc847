/*
 * Renders text as a QR bitmap; any exception from encoding or bitmap creation yields null instead
 * of propagating.
 */
package com.dalnovex.menulive.util

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeGenerator {
    /**
     * A square black-on-white QR code of [text], [size] pixels wide; null when encoding fails.
     */
    fun generate(text: String, size: Int): Bitmap? = try {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        // Row-major fill: index i is x = i % size, y = i / size, so with size 100 index 205 is
        // pixel (5, 2).
        val pixels = IntArray(size * size) { i -> if (matrix[i % size, i / size]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    } catch (e: Exception) {
        null
    }
}
