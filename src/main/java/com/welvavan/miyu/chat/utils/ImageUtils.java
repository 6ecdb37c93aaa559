package com.welvavan.miyu.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Bitmap and avatar-frame helpers. Colors are hex strings without '#'.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** JPEG bytes of [bitmap] (quality 100); recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** Rounded rectangle: fill, optional stroke, radius and stroke width in px. */
    public static GradientDrawable createBackground(String solidColor, String strokeColor,
                                                    float strokeWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        if (solidColor != null) {
            drawable.setColor(color(solidColor));
        }
        if (strokeColor != null) {
            drawable.setStroke(Math.max(1, Math.round(strokeWidth)), color(strokeColor));
        }
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** Decodes a local image file, or null. */
    public static Bitmap getBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path.startsWith("file://") ? path.substring(7) : path);
    }

    /** Writes [bitmap] as JPEG to [path]; false on failure. */
    public static boolean storeImage(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Opens the photo at [position] of [images] in the system viewer. */
    public static void previewPhoto(Context context, List<String> images, int position) {
        if (context == null || images == null || position < 0 || position >= images.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(images.get(position)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Shows the avatar frame: the animated one ([framePro]) before the still one ([frame]).
     * Without a frame the frame view is hidden and the plain avatar background shows.
     */
    public static void setAvatarFrame(String frame, String framePro, SimpleDraweeView frameView, View avatarBg) {
        String url = !TextUtils.isEmpty(framePro) ? framePro : frame;
        if (TextUtils.isEmpty(url)) {
            if (frameView != null) {
                frameView.setVisibility(View.GONE);
            }
            if (avatarBg != null) {
                avatarBg.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (avatarBg != null) {
            avatarBg.setVisibility(View.GONE);
        }
        if (frameView != null) {
            frameView.setVisibility(View.VISIBLE);
            frameView.setController(Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(OtherUtils.getFileUrl(url)))
                    .setAutoPlayAnimations(true)
                    .setOldController(frameView.getController())
                    .build());
        }
    }

    private static int color(String hex) {
        return android.graphics.Color.parseColor("#" + hex);
    }
}
