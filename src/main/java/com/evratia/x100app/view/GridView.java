/*
 * Creates an empty custom view: the one- and two-argument constructors chain to the three-argument
 * one, passing null attributes and -1 as the style attribute, and init has an empty body.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GridView extends View {

    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化View，这里可以进行自定义属性的初始化
        init();
    }

    private void init() {
    }
}
