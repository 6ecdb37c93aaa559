package com.welvavan.miyu.chat.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.welvavan.miyu.chat.ext.ApiExtKt;

/**
 * Small helpers shared by the screens: sizes, keyboard, asset urls, masking of personal data,
 * click debounce.
 */
public final class OtherUtils {

    private static final long DOUBLE_CLICK_MS = 500;
    private static long lastClickTime;

    private OtherUtils() {
    }

    /** A coin count in ten-thousands ("W") from 10000 up, e.g. "12500" -> "1.25W"; smaller counts as given. */
    public static String formateW(String number) {
        try {
            double value = Double.parseDouble(number);
            if (value < 10000) return number;
            return new java.text.DecimalFormat("#.##").format(value / 10000) + "W";
        } catch (Exception e) {
            return number == null ? "" : number;
        }
    }

    /** A count in ten-thousands ("W") from 10000 up, as formateW writes it. */
    public static String formatWNum(long number) {
        return formateW(String.valueOf(number));
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The screen has a display cutout (notch). */
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** Screens taller than 1.9 : 1 show the live video in a black frame. */
    public static boolean needBlackLayout(Context context) {
        DisplayMetrics dm = metrics(context);
        return dm.widthPixels > 0 && (float) dm.heightPixels / dm.widthPixels > 1.9f;
    }

    /** The activity runs in a tablet's side-by-side "magic window". */
    public static boolean isInMagicWindow(Context context) {
        return context != null
                && context.getResources().getConfiguration().toString().contains("hwMultiwindow-magic");
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** True when the previous click was less than 500 ms ago. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_MS;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** A short press-in pulse. */
    public static void clickAnimation(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(100).start())
                .start();
    }

    public static void stopViewAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
            view.animate().cancel();
        }
    }

    public static void copyTextToClipboard(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            ToastUtils.getInstance().showToast(context, "已复制");
        }
    }

    public static void showSoftInputFromWindow(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInputFromWindow(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Full url of a file on the asset (file) domain; full urls are returned as they are. */
    public static String getFileUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return DomainHelper.INSTANCE.getAssetHost() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** The path of a full url after its host ("http://h:80/a/b.mp3" gives "a/b.mp3"); other text is returned as it is. */
    public static String getUrlAfterHostName(String url) {
        if (url == null) return "";
        int scheme = url.indexOf("://");
        if (scheme < 0) return url;
        int slash = url.indexOf('/', scheme + 3);
        return slash < 0 ? "" : url.substring(slash + 1);
    }

    /** Full url on the file domain of a stored file's name. */
    public static String getFullImgFileNameUrl(String name) {
        return getFileUrl(name);
    }

    public static String getFileDomainUrl(String path) {
        return getFileUrl(path);
    }

    /** Request for [uri] decoded at the size of [view] (when it is laid out). */
    public static ImageRequest getImageRequest(Uri uri, View view) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            builder.setResizeOptions(new ResizeOptions(view.getWidth(), view.getHeight()));
        }
        return builder.build();
    }

    /** Plays an animated image from the app's assets in [view]. */
    public static void setLoactionAssetWeb(SimpleDraweeView view, String assetName) {
        if (view == null) {
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("asset:///" + assetName))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build());
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getAllocationByteCount();
    }

    /** Whether external storage is mounted and writable. */
    public static boolean existSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The whole file as UTF-8 text; "" when it can't be read. */
    public static String readFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    public static void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) new File(path).delete();
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) return;
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDirectory(child.getPath());
                else child.delete();
            }
        }
        new File(path).delete();
    }

    public static boolean isDigital(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static String md5_code(String text) {
        return ApiExtKt.md5(text == null ? "" : text);
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** "张三丰" → "张**". */
    public static String secretName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.charAt(0) + stars(name.length() - 1);
    }

    /** Keeps the first 4 and last 4 characters. */
    public static String secretIdCard(String id) {
        return keepEnds(id, 4, 4);
    }

    /** Keeps the last 4 digits. */
    public static String secretBankId(String id) {
        return keepEnds(id, 0, 4);
    }

    /** Keeps the first 3 and last 4 characters (phone number or mail name). */
    public static String secretAliPayId(String id) {
        return keepEnds(id, 3, 4);
    }

    private static String keepEnds(String text, int head, int tail) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() <= head + tail) {
            return text.charAt(0) + stars(text.length() - 1);
        }
        return text.substring(0, head) + stars(text.length() - head - tail)
                + text.substring(text.length() - tail);
    }

    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }
}
