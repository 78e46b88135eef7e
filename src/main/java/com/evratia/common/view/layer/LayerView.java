/*
 * Shows one coloured tile whose content image toggles a set of edit icons, and lets the user
 * delete or resize the tile through those icons. Clicking the content image flips a focus flag,
 * shows or hides the four icons, and insets the content by 10dp while they show. The delete icon
 * removes this view from its parent. Dragging the right scale icon previews a new size with view
 * scaling and writes that size into both the LayerPosition and the layout params. On release it
 * drops the scaling and asks the parent to lay out again. LayerPosition carries the tile's origin
 * and size, which LayerViewLayout reads when measuring and placing children.
 */
package com.evratia.common.view.layer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evratia.commonlibrary.R;

/**
 * Description 图层显示控件
 */
public class LayerView extends FrameLayout {

    private ImageView fullExpandIv;
    private ImageView deleteIv;
    private ImageView rightScaleIv;
    private ImageView leftScaleIv;
    private ImageView contentIv;


    private LayerPosition mPosition;
    private int width;
    private int height;

    private boolean isTouchAble = true;
    private boolean isFocus = false;

    public LayerView(Context context) {
        this(context, null);
    }

    public LayerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    private void init() {
        inflate(getContext(), R.layout.view_layer_layout, this);
        fullExpandIv = findViewById(R.id.layer_expand_iv);
        deleteIv = findViewById(R.id.layer_delete_iv);
        rightScaleIv = findViewById(R.id.layer_scale_right_bottom_iv);
        leftScaleIv = findViewById(R.id.layer_scale_left_bottom_iv);
        contentIv = findViewById(R.id.layer_content_iv);
    }


    private void initEvent() {
        fullExpandIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs this view to sit directly in a LayerViewLayout; any other parent
                // throws ClassCastException.
                ViewParent parent = getParent();
                ((LayerViewLayout)parent).removeView(LayerView.this);//删除本身
            }
        });
        setRightScaleIv(rightScaleIv);
        setLeftScaleIv(leftScaleIv);

        contentIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the state, so clicks alternate between showing and hiding the
                // icons.
                isFocus = !isFocus;
                enableOptionView(isFocus);
            }
        });


    }

    /**
     * 显示调节图层布局的图标
     */
    public void enableOptionView(boolean isEnable) {
        fullExpandIv.setVisibility(isEnable ? VISIBLE : GONE);
        deleteIv.setVisibility(isEnable ? VISIBLE : GONE);
        rightScaleIv.setVisibility(isEnable ? VISIBLE : GONE);
        leftScaleIv.setVisibility(isEnable ? VISIBLE : GONE);
        // At density 2, dp2px(10) gives 20 px. While the icons show, the content fills the tile
        // with that inset on every side; otherwise it has no inset.
        int margin = isEnable ? dp2px(10) : 0;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        contentIv.setLayoutParams(params);
    }

    public void setImageView() {

    }

    /**
     * Raw screen coordinates of the touch-down on the right scale icon; every move is measured
     * from them.
     */
    int rightDownX;
    int rightDownY;

    public void setRightScaleIv(View rightScaleIv) {
        rightScaleIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        rightDownX = (int) event.getRawX();
                        rightDownY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getRawX();
                        float y = event.getRawY();
                        // The factor is the new size over the laid-out size, which stays fixed
                        // during the drag because no layout runs until ACTION_UP. For example, a
                        // 200x100 tile dragged 50 px right and 10 px down gives 250/200 = 1.25 and
                        // 110/100 = 1.1.
                        x -= rightDownX;
                        y -= rightDownY;
                        x += getWidth();
                        y += getHeight();

                        x /= getWidth();
                        y /= getHeight();
                        // Both axes use the smaller factor, which keeps the aspect ratio; in the
                        // example that is 1.1. Dragging left or up gives factors below 1, which
                        // shrink the tile.
                        float scale = Math.min(x, y);
                        setScaleY(scale);
                        setScaleX(scale);
                        Log.e("scale", "scale=" + scale  + " " + getScaleY() + " " + getScaleX());
                        // setPosition must have been called first, since the new size goes into
                        // mPosition, which LayerViewLayout's measure and layout read. In the
                        // example the result is 220x110.
                        mPosition.viewWidth = (int) (getWidth() * scale);
                        mPosition.viewHeight = (int) (getHeight() * scale);
                        // Layout params are changed without requestLayout here; the new size takes
                        // effect when ACTION_UP drops the preview scale and asks the parent to lay
                        // out again.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                        params.width = mPosition.viewWidth;
                        params.height = mPosition.viewHeight;

                        break;
                    case  MotionEvent.ACTION_UP :
                        // The new size replaces the scale, so the view is not scaled twice.
                        setScaleX(1f);
                        setScaleY(1f);
                        getParent().requestLayout();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Euclidean length of the vector (x, y); for example, (3, 4) gives 5.
     */
    private float calculateDistance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    public void setLeftScaleIv(View leftScaleIv) {
        leftScaleIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                }
                return true;
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    private int dp2px(int dp) {
        // Uses the system display density and truncates the result, so 10 dp at density 1.5 gives
        // 15 px and 3 dp gives 4 px.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }


    /**
     * 设置背景颜色
     */
    public void setContentBackgroundColor(int color) {
        contentIv.setBackgroundColor(color);
    }

    public void setPosition(LayerPosition position) {
        this.mPosition = position;
    }

    public LayerPosition getPosition() {
        return mPosition;
    }

    public void setTouchAble(boolean touchAble) {
        isTouchAble = touchAble;

    }


    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointF mLeftDownPoint = new PointF();
    private PointF mRightCurPoint = new PointF();



    public static class LayerPosition {
        /**
         * Left and top edges, in the parent's pixels, where LayerViewLayout places the tile.
         */
        int positionX;
        int positionY;
        int scale;
        /**
         * Tile size in pixels; LayerViewLayout measures the tile from it and lays it out over that
         * span.
         */
        int viewWidth;
        int viewHeight;
        int videoSignalWidth;
        int videoSignalHeight;
    }

}
