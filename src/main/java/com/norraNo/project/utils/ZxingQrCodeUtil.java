/*
 * Renders text as a black-and-white QR bitmap of the requested size with ZXing. It can stamp a
 * logo in the centre and write a PNG copy. Any failure, such as encoding, an invalid size or file
 * output, is logged and yields null, so callers must check the result.
 */
package com.norraNo.project.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class ZxingQrCodeUtil {

    /**
     * @param logo     画在中间的图标, 可为null
     * @param filePath 不为null时另存为PNG
     * @return 二维码图片, 失败返回null
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // UTF-8 lets non-ASCII content encode correctly. A margin of 1 keeps the quiet zone to
            // one module instead of the library's wider default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix is already scaled to width by height. Each set module becomes a black
            // pixel, stored row by row.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo is scaled into the central fifth on each axis. For example, a 500 by
                // 500 code gets a 100 by 100 box from (200,200) to (300,300).
                int w = width / 5;
                int h = height / 5;
                new Canvas(bitmap).drawBitmap(logo, null,
                        new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
            }
            if (filePath != null) {
                FileOutputStream out = new FileOutputStream(filePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
