/*
 * Fills its area with a grid of LayerView tiles and places each tile by the origin and size the
 * tile carries. setCount stores the row and column counts, clears the children and builds one tile
 * per cell, each coloured from a fixed palette. When the view's size changes, any grid already set
 * is built again for the new size. Measuring sizes each tile from its stored size, and layout puts
 * it at its stored origin. A tile resized by dragging therefore keeps its top-left corner but
 * changes its extent.
 */
package com.evratia.common.view.layer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Description 图层布局
 */
public class LayerViewLayout extends FrameLayout {
    private int[] colorArr = {
            Color.parseColor("#97CEFA"),
            Color.parseColor("#7FFFAA"),
            Color.parseColor("#FFA500"),
            Color.parseColor("#FF4500"),
            Color.parseColor("#FF0000"),
            Color.parseColor("#FFC0CB"),
            Color.parseColor("#DB7093"),
            Color.parseColor("#1E90FF"),
            Color.parseColor("#00FFFF"),
            Color.parseColor("#F5F5DC"),
            Color.parseColor("#FFD700"),
            Color.parseColor("#FFEBCD"),
            Color.parseColor("#8B4513"),
            Color.parseColor("#F08080"),
            Color.parseColor("#8B0000"),
            Color.parseColor("#EE82EE")
    };

    private int rowCount = 0;
    private int height;
    private int layerHeight;
    private int columnCount = 0;
    private int width;
    private int layerWidth;


    public LayerViewLayout(Context context) {
        this(context, null);
    }

    public LayerViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 初始化图层视图
     */
    public void initViews() {
        // Requires rowCount and columnCount above zero, otherwise integer division throws; width
        // and height come from onSizeChanged, which builds the grid again once they are known.
        layerHeight = height / rowCount;
        layerWidth = width / columnCount;
        int i = 0;
        int x = 0;
        int y = 0;
        // Cells are filled row by row. With 3 columns and 2 rows on a 300x200 area, each cell is
        // 100x100 and the fourth cell starts at (0, 100). Integer division drops remainders, so
        // 301 px over 3 columns still gives 100 px cells.
        while (i < rowCount * columnCount) {
            LayerView layerView = new LayerView(getContext());
            LayerView.LayerPosition position = new LayerView.LayerPosition();
            position.positionX = x;
            position.positionY = y;
            position.viewWidth = layerWidth;
            position.viewHeight = layerHeight;
            layerView.setPosition(position);
            // colorArr has 16 entries, which repeat past 16 cells (e.g. 5x4); the content colour
            // is taken from the opposite end.
            layerView.setBackgroundColor(colorArr[i % colorArr.length]);
            layerView.setContentBackgroundColor(colorArr[colorArr.length - i % colorArr.length - 1]);
            addView(layerView);//加入父布局容器中
            x += layerWidth;
            i++;
            // i has already been incremented, so i % columnCount == 0 means a row has just filled;
            // x returns to the left edge and y moves down one row.
            if (i >= columnCount && i % columnCount == 0) {
                y += layerHeight;
                x = 0;
            }
        }
    }

    /**
     * 设置图层行列的个数
     */
    public void setCount(int row, int column) {
        rowCount = row;
        columnCount = column;
        // Old tiles are removed first, so each call leaves exactly rowCount * columnCount tiles.
        removeAllViews();
        initViews();
        requestLayout();//如果已测量的大小与现有布局相同，则不会调用OnLayout方法；重新请求布局，
    }

    /**
     * 移除所有图层视图
     */
    public void setContentView() {
        removeAllViews();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        // A grid set before this size was known is built again for it.
        if (rowCount > 0 && columnCount > 0) {
            // Posting runs the rebuild after the current layout pass, rather than removing and
            // adding children while the size change is still being handled.
            post(() -> setCount(rowCount, columnCount));
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (rowCount >= 1 && columnCount >= 1) {
            int lineHeight = getMeasuredHeight() / rowCount; //每一行的高度
            int lineWidth = getMeasuredWidth() / columnCount; //每一列的宽度

            int left = 0;
            int top = 0;

            for (int i = 0; i < getChildCount(); i++) {
                LayerView view = (LayerView) getChildAt(i);
                LayerView.LayerPosition position = view.getPosition();
                // Each tile is measured from its LayerPosition size rather than from the cell
                // size, so a tile resized by its scale icon keeps its new size.
                int widthSpec = MeasureSpec.makeMeasureSpec(position.viewWidth, MeasureSpec.EXACTLY);
                int heightSpec = MeasureSpec.makeMeasureSpec(position.viewHeight, MeasureSpec.EXACTLY);
                measureChildWithMargins(view, widthSpec, left, heightSpec, top);
                if (left + view.getMeasuredWidth() > MeasureSpec.getSize(widthMeasureSpec)) {
                    top += lineHeight;
                    measureChildWithMargins(view, widthSpec, left, heightSpec, top);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int i = 0; i < getChildCount(); i++) {

            LayerView childView = (LayerView) getChildAt(i);
            LayerView.LayerPosition position = childView.getPosition();
            // A child without a LayerPosition keeps its current bounds.
            if (position == null) {
                childView.layout(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
            } else {
                // Tiles are placed at their stored origin, ignoring l and t. For example, position
                // (100, 100) with size 100x100 gives bounds (100, 100, 200, 200).
                childView.layout(position.positionX,
                        position.positionY,
                        position.positionX + position.viewWidth,
                        position.positionY + position.viewHeight);
                Log.e("layercontent", childView.getWidth() + " " + childView.getHeight());
            }
        }
    }
}
