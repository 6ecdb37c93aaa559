package com.welvavan.miyu.chat.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.ImageView
import coil.Coil
import coil.load
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomBlindBoxDialog
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import com.welvavan.miyu.chat.ext.getDp

/**
 * Image loading (urls are completed on the asset domain) and the drawables the screens build in
 * code. Colors are hex strings without '#': "RRGGBB" or "AARRGGBB".
 */
object ImageUtil {

    /**
     * Loads [url] (a url, a path on the asset domain, or a drawable id) into [view].
     * [radius] rounds the corners (dp); [isSetPlaceholder] / [carBg] show the default image
     * while loading and on error; [isCache] false loads it past the memory cache; [crop] false
     * shows the whole image.
     */
    @JvmOverloads
    fun loadImage(
        view: ImageView?,
        url: Any?,
        isSetPlaceholder: Boolean = false,
        isCircle: Boolean = false,
        radius: Float = 0f,
        carBg: Boolean = false,
        fit: Boolean = false,
        isCache: Boolean = true,
        crop: Boolean = true
    ) {
        view ?: return
        if (fit) view.scaleType = ImageView.ScaleType.CENTER_CROP
        if (!crop) view.scaleType = ImageView.ScaleType.FIT_CENTER
        view.load(source(url)) {
            if (!isCache) memoryCachePolicy(CachePolicy.DISABLED)
            if (isSetPlaceholder || carBg) {
                placeholder(R.drawable.coil_default)
                error(R.drawable.coil_default)
            }
            if (isCircle) {
                transformations(CircleCropTransformation())
            } else if (radius > 0f) {
                transformations(RoundedCornersTransformation(radius.getDp()))
            }
        }
    }

    @JvmName("loadImageCircle")
    fun loadImage(view: ImageView?, url: Any?, circle: Boolean) =
        loadImage(view, url, isSetPlaceholder = false, isCircle = circle)

    /** Corner radii (dp) from top-left clockwise. */
    fun loadImage(
        view: ImageView?,
        url: Any?,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float,
        isSetPlaceholder: Boolean
    ) {
        view ?: return
        view.load(source(url)) {
            if (isSetPlaceholder) placeholder(R.drawable.coil_default)
            transformations(
                RoundedCornersTransformation(
                    topLeft.getDp(), topRight.getDp(), bottomLeft.getDp(), bottomRight.getDp()
                )
            )
        }
    }

    /** Decodes [url] and hands the bitmap over on the main thread (nothing on failure). */
    fun loadImageBitmap(context: Context?, url: Any?, listener: (Bitmap) -> Unit) {
        context ?: return
        Coil.imageLoader(context).enqueue(
            ImageRequest.Builder(context).data(source(url)).allowHardware(false)
                .target { drawable -> (drawable as? BitmapDrawable)?.bitmap?.let { listener(it) } }
                .build()
        )
    }

    suspend fun suspendLoadImageBitmap(context: Context, url: Any?): Bitmap? {
        val result = Coil.imageLoader(context).execute(
            ImageRequest.Builder(context).data(source(url)).allowHardware(false).build()
        )
        return ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }

    /** Plays an animated webp (url or asset-domain path) in [view]. */
    fun setWebp(view: SimpleDraweeView?, url: String?) {
        view ?: return
        view.controller = Fresco.newDraweeControllerBuilder()
            .setUri(Uri.parse(OtherUtils.getFileUrl(url)))
            .setAutoPlayAnimations(true)
            .setOldController(view.controller)
            .build()
    }

    /**
     * After a blind box's draw: a second later the box's draw animation is cleared and its still picture shows. The
     * job is the dialog's job of that box, which the next draw cancels.
     */
    suspend fun resetWebpTask(index: Int, dialog: RoomBlindBoxDialog, view: SimpleDraweeView, imageView: ImageView) = coroutineScope {
        val job = async {
            delay(1000)
            view.controller = null
            imageView.visibility = View.VISIBLE
        }
        when (index) {
            0 -> dialog.job1 = job
            1 -> dialog.job2 = job
            else -> dialog.job3 = job
        }
        job.await()
    }

    /** Shows the first frame of the local video at [path] in [view]. */
    fun loadLocalVideoPathImage(view: ImageView?, path: String?) {
        view?.setImageBitmap(getVideoThumb(path))
    }

    /** First frame of a local video, or null. */
    fun getVideoThumb(path: String?): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.frameAtTime
        } catch (e: Exception) {
            null
        } finally {
            runCatching { retriever.release() }
        }
    }

    /** Rounded rectangle: fill, optional stroke (width in dp), corner radius in dp (callers name it [radius] or [cornerRadius]). */
    @JvmOverloads
    fun createBackground(
        solidColor: String?,
        strokeColor: String? = null,
        strokeWidth: Float = 0f,
        radius: Float = 0f,
        cornerRadius: Float = radius
    ) = GradientDrawable().apply {
        solidColor?.let { setColor(color(it)) }
        strokeColor?.let { setStroke(strokeWidth.getDp().toInt().coerceAtLeast(1), color(it)) }
        this.cornerRadius = cornerRadius.getDp()
    }

    /** Circle: fill and stroke (width in dp), as [createBackground]. */
    /** A fill of [solidColor] with its own radius (dp) at each corner: top-left, top-right, bottom-right, bottom-left. */
    fun createRadiusBackground(solidColor: String, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float = 0f) =
        GradientDrawable().apply {
            setColor(color(solidColor))
            cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
                .map { it.getDp() }.toFloatArray()
        }

    fun createCircleBackground(solidColor: String?, strokeColor: String?, strokeWidth: Float) =
        createBackground(solidColor, strokeColor, strokeWidth).apply { shape = GradientDrawable.OVAL }

    /** Two-color gradient; [radius] rounds every corner, otherwise top / bottom radii apply (dp). */
    fun createGradient(
        startColor: String,
        endColor: String,
        radius: Float = 0f,
        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
        topRadius: Float = 0f,
        bottomRadius: Float = 0f
    ) = GradientDrawable(orientation, intArrayOf(color(startColor), color(endColor))).apply {
        if (radius > 0f) {
            cornerRadius = radius.getDp()
        } else {
            val t = topRadius.getDp()
            val b = bottomRadius.getDp()
            cornerRadii = floatArrayOf(t, t, t, t, b, b, b, b)
        }
    }

    private fun color(hex: String) = Color.parseColor("#$hex")

    private fun source(url: Any?): Any? = if (url is String) OtherUtils.getFileUrl(url) else url
}
