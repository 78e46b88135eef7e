/*
 * Converts a length in density-independent pixels to pixels using the display density.
 */
package com.evratia.common.utils;

import android.content.Context;

public class Dp2Px {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
