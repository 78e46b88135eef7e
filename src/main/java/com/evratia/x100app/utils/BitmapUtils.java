/*
 * getBitmap decodes a file at reduced size by reading only its bounds first, then decoding with a
 * power-of-two sample size from calculateInSampleSize. compressBitmap re-encodes a bitmap as JPEG
 * at falling quality until it fits a size limit or reaches a quality floor, and logs sizes.
 */
package com.evratia.x100app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public static int KB_MAX = 20;
    public static int DEFAULT_HEIGHT = 300;
    public static int DEFAULT_WIDTH = 400;

    /**
     * Quality starts at 80 and drops by 10 per pass while the output exceeds kb_max whole
     * kilobytes. Example: kb_max 20, min 50 tries 80, 70, 60, 50, then stops even if still too
     * large. Division truncates, so 21500 bytes gives 20 and passes.
     */
    public static void compressBitmap(int kb_max, int min, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 80;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        byte[] bytes = baos.toByteArray();
        Log.e(TAG, "compressBitmap: len =" + bytes.length);
        while (bytes.length / 1024 > kb_max) { // 如果bitmap大于指定的 kb_max
            if (options <= min) {
                break;
            }
            baos.reset();// 重置baos即清空baos
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据放到baos中
            bytes = baos.toByteArray();
        }
        byte[] data = baos.toByteArray();

        // Decodes the final JPEG only to log its in-memory size.
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Log.e(TAG, "compressBitmap: size=" + bitmap.getRowBytes() * bitmap.getHeight());
    }


    public static Bitmap getBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        options.inJustDecodeBounds = true;
        // Asks for 2 bytes per pixel, and stays set for the second decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // With inJustDecodeBounds set, this only fills outWidth and outHeight.
        BitmapFactory.decodeFile(path, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Doubles the sample size while both half dimensions divided by it still exceed the request.
     * Example: 4000x3000 to 400x300 goes 1, 2, 4, 8, stopping at 8 since 1500/8 = 187 is not above
     * 300. That decodes to 500x375, both sides at least the request. Returns 1 when neither side
     * exceeds it.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (true) {
                if (halfHeight / inSampleSize > reqHeight
                && halfWidth / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                } else {
                    break;
                }
            }
        }
        return inSampleSize;
    }

}
