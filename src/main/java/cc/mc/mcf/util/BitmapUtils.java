/*
 * Turns a picked image Uri into a file path, decodes that file downsampled against the screen
 * width, and JPEG-compresses a bitmap into one-line Base64 text; getAbsoluteImagePath feeds
 * getUploadBitmap, whose result feeds getUploadBitmapString.
 */
package cc.mc.mcf.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片路径解析、压缩及上传用的Base64编码
 */
public class BitmapUtils {

    /**
     * file:// 形式的Uri直接取路径，其他返回null
     */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 图片Uri的文件路径：file://形式直接取路径，content://形式通过媒体库查询
     */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        String path = getAbsolutePathFromNoStandardUri(uri);
        if (path != null) {
            return path;
        }
        String[] proj = {MediaStore.Images.Media.DATA};
        // Not a file Uri, so the path comes from the media store's DATA column; a null cursor or
        // no row leaves the result null.
        Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 按屏幕宽度采样读取图片，避免上传原图
     */
    public static Bitmap getUploadBitmap(String path, Activity activity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int maxSize = ScreenUtils.getScreenWidth(activity);
        int sampleSize = 1;
        // Doubles the sample while halving again stays at or above screen width, e.g. longest side
        // 4000 and width 1080: 2000 passes, 1000 does not, so sampleSize is 2; maxSize > 0 keeps a
        // zero width from looping forever.
        while (maxSize > 0 && Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG压缩后转Base64
     *
     * @param quality 压缩质量 0-100
     */
    public static String getUploadBitmapString(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP keeps the text on one line.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 按宽度等比缩放
     */
    public static Bitmap zoomScaleBitmapByWidth(Bitmap bitmap, int width) {
        // Multiplies before dividing so integer math keeps precision, e.g. 800x600 to width 400
        // gives height 300.
        int height = bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
