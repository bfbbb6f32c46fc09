/*
 * Maps integer style constants to font files under the assets "fonts/" folder and loads them with
 * Typeface.createFromAsset, so every style resolves to a file path through the second overload.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class TypefaceUtils {
    public static final int REGULAR = 0;
    public static final int REGULAR_ITALIC = 1;
    public static final int BOLD = 2;
    public static final int BOLD_ITALIC = 3;
    public static final int LIGHT = 4;
    public static final int LIGHT_ITALIC = 5;
    public static final int BLACK = 6;
    public static final int BLACK_ITALIC = 7;

    public static Typeface getTypeface(Context context, int typefaceStyle) {
        // The file names do not follow the constant names: REGULAR and LIGHT both load
        // font_light.ttf, BOLD loads font_regular.ttf and BLACK loads font_bold.ttf.
        switch (typefaceStyle) {
            case REGULAR:
                return getTypeface(context, "font_light.ttf");
            case REGULAR_ITALIC:
                return getTypeface(context, "font_italic.ttf");
            case BOLD:
                return getTypeface(context, "font_regular.ttf");
            case BOLD_ITALIC:
                return getTypeface(context, "font_bold_italic.ttf");
            case LIGHT:
                return getTypeface(context, "font_light.ttf");
            case LIGHT_ITALIC:
                return getTypeface(context, "font_light_italic.ttf");
            case BLACK:
                return getTypeface(context, "font_bold.ttf");
            case BLACK_ITALIC:
                return getTypeface(context, "font_black_italic.ttf");
        }

        // Any value outside 0 to 7 falls back to font_regular.ttf, the same file BOLD uses.
        return getTypeface(context, "font_regular.ttf");
    }

    public static Typeface getTypeface(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        // The path is relative to the assets root, so LIGHT becomes "fonts/font_light.ttf".
        return Typeface.createFromAsset(assetManager, "fonts/" + fileName);
    }
}
