/*
 * Renders a string as a QR code bitmap of the requested size, optionally with a logo centred on
 * it. createQRImage encodes the text into a bit matrix, paints each module black or white into an
 * ARGB_8888 bitmap, then passes it to addLogo; if compositing yields nothing, the plain code is
 * returned.
 */
package com.welvavan.miyu.chat.utils

import android.graphics.Bitmap
import android.graphics.Canvas

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import java.util.Hashtable

/**
 *
 * 二维码处理工具类
 */
object ZXingUtils {
    // 生成二维码
    fun createQRImage(
        url: String?,
        width: Int,
        height: Int,
        logoBitmap: Bitmap?
    ): Bitmap? {
        try {
            // Null or empty input returns null before encoding; only WriterException is caught, so
            // other exceptions from encode or createBitmap reach the caller.
            if (url == null || url.isEmpty()) {
                return null
            }

            //配置参数
            val hints = Hashtable<EncodeHintType, Any>()
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            // A margin of 0 removes the quiet border, so the code fills the bitmap edge to edge.
            hints[EncodeHintType.MARGIN] = 0

            //生成二维矩阵,编码时指定大小
            val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints)

            //二维矩阵转为一维像素数组,也就是一直横着排了
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (matrix[x, y]) {
                        // Pixels are stored row by row: with width 200, x 3 and y 2 lands at index
                        // 403. Set modules become opaque black; -1 is 0xFFFFFFFF, opaque white.
                        pixels[y * width + x] =0xff000000.toInt()
                    } else {
                        pixels[y * width + x] = -1
                    }
                }
            }

            //生成二维码图片的格式,使用ARGB_8888
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

            if (logoBitmap != null) {
                val newBitmap: Bitmap? = addLogo(bitmap, logoBitmap)
                return newBitmap ?: bitmap
            }
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * @param sourceBitmap 原图片
     * @param logoBitmap   副图片
     * @return 合成后的图片
     */
    private fun addLogo(sourceBitmap: Bitmap?, logoBitmap: Bitmap?): Bitmap? {
        if (sourceBitmap == null) {
            return null
        }
        if (logoBitmap == null) {
            return sourceBitmap
        }
        val srcWidth = sourceBitmap.width
        val srcHeight = sourceBitmap.height
        val logoWidth = logoBitmap.width
        val logoHeight = logoBitmap.height

        //在bitmap可控的情况下，logo尽量不要超过二维码图的20%
        val scaleFactor = 0.2f
        val scaleWidth: Float = scaleFactor * srcWidth / logoWidth
        val scaleHeight: Float = scaleFactor * srcHeight / logoHeight
        var bitmap: Bitmap? = null
        val newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888)
        try {
            val canvas: Canvas = Canvas(newBitmap)
            canvas.drawBitmap(sourceBitmap, 0f, 0f, null)
            // Scaling about the centre makes the logo 20% of the code's width and height whatever
            // its own size: a 100 px logo on a 500 px code gets factor 1.0 and spans 200 to 300,
            // while a 50 px logo gets factor 2.0 and ends up spanning the same range.
            canvas.scale(scaleWidth, scaleHeight, (srcWidth / 2).toFloat(), (srcHeight / 2).toFloat())
            canvas.drawBitmap(logoBitmap, ((srcWidth - logoWidth) / 2).toFloat(), ((srcHeight - logoHeight) / 2).toFloat(), null)
            canvas.save()
            canvas.restore()
            bitmap = newBitmap
        } catch (e: Exception) {
            e.stackTrace
        }
        return bitmap
    }
}
