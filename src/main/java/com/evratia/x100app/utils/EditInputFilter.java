/*
 * Limits a numeric text field so that current text plus new input may not exceed 60, showing a
 * toast and rejecting the input when it would.
 */
package com.evratia.x100app.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class EditInputFilter implements InputFilter {

    private static final int MAX_VALUE = 60;

    private Context context;

    public EditInputFilter(Context context) {
        this.context = context;
    }

    @Override

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Empty source means a deletion, which passes unchanged.
        if ("".equals(source.toString())) {
            return null;
        }
        Log.e("filter", dest.toString() + " " + source.toString());
        if (!TextUtils.isEmpty(dest.toString())) {
            // Treats the input as appended at the end, whatever dstart is: with "7" present,
            // typing "0" gives 70 and is rejected. An empty field accepts any first input.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (input > 60) {
                Toast.makeText(context, "输入字符超过限制！", Toast.LENGTH_SHORT).show();
                return "";
            }
        }

        return source.subSequence(start, end);
    }
}
