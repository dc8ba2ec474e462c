package com.lorravia.eyelashesconstructor.constructor.utils;

import android.graphics.Color;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Utils {

    /**
     * "#RRGGBB" to {r, g, b}, each 0..255.
     */
    public static int[] hex2Rgb(String hex) {
        int color = Color.parseColor(hex);
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    /**
     * "#RRGGBB" to {r, g, b}, each 0..1.
     */
    public static float[] hex2fRgb(String hex) {
        int[] rgb = hex2Rgb(hex);
        return new float[]{rgb[0] / 255f, rgb[1] / 255f, rgb[2] / 255f};
    }

    /**
     * URL-safe Base64 of the text's UTF-8 bytes, so it can stand in a link's query unescaped.
     */
    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decodeBase64(String base64) {
        return new String(Base64.decode(base64, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }
}
