/*
 * Draws one image layer of a preset as a framed box inside a LayerViewLayout, with a title, the
 * image, and handles to expand it, delete it or resize it from its bottom-right or bottom-left
 * corner. Drags on the corner handles change the LayerPosition, kept in parent pixels with a frame
 * of padding beyond the content on each side. They also change the Preset.ImageLayer, kept in
 * canvas units by removing that padding and dividing by LayerViewLayout.realScale, and then ask
 * the parent to lay out again. Unless the parent is in LOAD_MODE_INITIAL, a timer posts the layer
 * over EventBus while a corner is held, and once more on release. setPosition and setImageLayer
 * must be called before the handles are used, since every handler reads both.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.eventbus.MsgType;
import com.evratia.x100app.R;
import com.evratia.x100app.entity.Preset;
import com.evratia.x100app.utils.ScheduledExecutorTask;

public class LayerView extends FrameLayout {
    private static final String TAG = "LayerView";
    /**
     * Raw screen coordinates of the previous event for each corner handle. They are reset after
     * every move, so each offset is the change since the last event rather than since the press.
     */
    private int rightDownX, rightDownY;
    private int leftDownX, leftDownY;
    private ImageView deleteIv, rightScaleIv, leftScaleIv, fullExpandIv, contentIv;
    private TextView titleTv;
    private LayerPosition mPosition;
    private boolean isFocus = false;
    private int mParentWidth;
    private int mParentHeight;

    /**
     * Shared by every instance and rewritten by each constructor; it is the width of the frame
     * around the content, in pixels.
     */
    public static int padding;
    /**
     * Last mode read from the parent. It keeps its value, starting at LOAD_PRESET, while the view
     * has no LayerViewLayout parent.
     */
    private int mode = LayerViewLayout.LOAD_PRESET;

    private Preset.ImageLayer imageLayer;

    private ScheduledExecutorTask scheduledExecutorTask;

    /**
     * Where the view sits in its parent, in pixels, including the padding frame: a positionX of
     * -padding puts the content's left edge at the parent's left edge.
     */
    public static class LayerPosition {
        int positionX, positionY;
        int viewWidth, viewHeight;
        int videoSignalWidth, videoSignalHeight;
        int scale;

        @Override
        public String toString() {
            return "LayerPosition{" +
                    "positionX=" + positionX +
                    ", positionY=" + positionY +
                    ", viewWidth=" + viewWidth +
                    ", viewHeight=" + viewHeight +
                    ", videoSignalWidth=" + videoSignalWidth +
                    ", videoSignalHeight=" + videoSignalHeight +
                    ", scale=" + scale +
                    '}';
        }
    }

    public LayerView(Context context) {
        this(context, null);
    }

    public LayerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast applies to density before the multiply, so a density of 2.75 gives 2 * 10 = 20
        // px, not 27.
        padding = (int) Resources.getSystem().getDisplayMetrics().density * 10;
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
        titleTv = findViewById(R.id.layer_title_tv);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // dp2px(10) truncates density the same way as padding, so the content inset always equals
        // padding.
        int dp10 = dp2px(10);
        layoutParams.leftMargin = dp10;
        layoutParams.rightMargin = dp10;
        layoutParams.topMargin = dp10;
        layoutParams.bottomMargin = dp10;
        contentIv.setLayoutParams(layoutParams);
    }

    private void initEvent() {
        fullExpandIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grows the view by padding on each side and shifts it up and left by padding, so
                // the content covers the parent exactly. With a 1000 x 600 parent and padding 20,
                // the view becomes 1040 x 640 at (-20, -20), and the layer takes the whole canvas
                // from the origin.
                mPosition.viewHeight = mParentHeight + padding * 2;
                mPosition.viewWidth = mParentWidth + padding * 2;
                mPosition.positionX = -padding;
                mPosition.positionY = -padding;

                imageLayer.setX(0);
                imageLayer.setY(0);
                imageLayer.setHeight((int) LayerViewLayout.CANVAS_HEIGHT);
                imageLayer.setWidth((int) LayerViewLayout.CANVAS_WIDTH);


                //调用viewGroup的layout方法重新布局
                getParent().requestLayout();
                // In LOAD_MODE_INITIAL changes stay local and are not posted.
                if (getParentMode() != LayerViewLayout.LOAD_MODE_INITIAL)
                    updatePosition();
            }
        });
        deleteIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LayerViewLayout) getParent()).removeView(LayerView.this);
                deleteLayer();
            }
        });
        setRightScaleIv(rightScaleIv);
        setLeftScaleIv(leftScaleIv);
        contentIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the handles of every sibling layer whose index differs from this one, then
                // toggles this layer's handles. The expand icon serves as the indicator because
                // enableOptionView sets all four handles together. Finally this view is drawn
                // above its siblings.
                if (getParent() instanceof LayerViewLayout) {
                    LayerViewLayout rl = (LayerViewLayout) getParent();
                    for (int i = 0; i < rl.getChildCount(); i++) {
                        View view = rl.getChildAt(i);
                        if (view instanceof LayerView) {
                            LayerView lv = (LayerView) view;
                            if (lv.getImageLayer().getImageLayerIndex() != imageLayer.getImageLayerIndex()) {
                                lv.enableOptionView(false);
                            }
                        }
                    }
                }
                enableOptionView(fullExpandIv.getVisibility() != VISIBLE);
                bringToFront();
            }
        });
    }

    public void setImageLayer(Preset.ImageLayer imageLayer) {
        this.imageLayer = imageLayer;
    }

    public Preset.ImageLayer getImageLayer() {
        return imageLayer;
    }


    public void enableOptionView(boolean enable) {
        int visible = enable ? VISIBLE : GONE;
        fullExpandIv.setVisibility(visible);
        deleteIv.setVisibility(visible);
        rightScaleIv.setVisibility(visible);
        leftScaleIv.setVisibility(visible);
    }

    public void setRightScaleIv(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int mode = getParentMode();
                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are used because the view itself resizes during the
                        // drag, which would shift coordinates measured from it.
                        rightDownX = (int) event.getRawX();
                        rightDownY = (int) event.getRawY();

                        if (mode != LayerViewLayout.LOAD_MODE_INITIAL) {
                            // A timer from the other handle, still held, is stopped first.
                            if (scheduledExecutorTask != null) {
                                scheduledExecutorTask.stopTimer();
                            }
                            // A new timer calls iTimerTask, and so updatePosition, periodically
                            // with 20 as its period argument, so listeners see the size while the
                            // corner is still held.
                            scheduledExecutorTask = new ScheduledExecutorTask(iTimerTask, 20);
                            scheduledExecutorTask.startTimer();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        int offsetX = (int) (event.getRawX() - rightDownX);
                        int offsetY = (int) (event.getRawY() - rightDownY);

                        Log.e("move", getMeasuredWidth() + "");

                        // Growing to the right stops where the right edge reaches mParentWidth +
                        // padding, so the content meets the parent's edge. With parent width 1000,
                        // padding 20, positionX 500, width 400 and a 150 px move, 1050 passes
                        // 1020, so the width becomes 1020 - 500 = 520.
                        if (offsetX >= 0) {
                            if (mPosition.positionX + getMeasuredWidth() + offsetX >= mParentWidth + padding) {
                                mPosition.viewWidth = mParentWidth + padding - mPosition.positionX;
                            } else {
                                mPosition.viewWidth = getWidth() + offsetX;
                            }
                        }
                        if (offsetX < 0) {
                            // The minimum size is 140 px, checked against the new size.
                            if (getMeasuredWidth() + offsetX <= 140) {
                                // A width of 200 dragged by -80 would give 120, so it is set to
                                // 140 instead.
                                mPosition.viewWidth = 140;
                            } else {
                                mPosition.viewWidth = getWidth() + offsetX;
                            }
                        }
                        // The height follows the same rules, against mParentHeight + padding and
                        // the 140 px minimum.
                        if (offsetY >= 0) {

                            if (mPosition.positionY + getMeasuredHeight() + offsetY >= mParentHeight + padding) {
                                mPosition.viewHeight = mParentHeight + padding - mPosition.positionY;
                            } else {
                                mPosition.viewHeight = getHeight() + offsetY;
                            }
                        }
                        if (offsetY < 0) {
                            if (getMeasuredHeight() + offsetY <= 140) {
                                mPosition.viewHeight = 140;
                            } else {
                                mPosition.viewHeight = getHeight() + offsetY;
                            }
                        }

                        // Removes the frame from both sides and converts to canvas units: a view
                        // width of 520 with padding 20 and realScale 0.5 gives 480 / 0.5 = 960. x
                        // and y are unchanged because this corner moves only the right and bottom
                        // edges.
                        imageLayer.setWidth((int) ((mPosition.viewWidth - padding * 2) / LayerViewLayout.realScale));
                        imageLayer.setHeight((int) ((mPosition.viewHeight - padding * 2) / LayerViewLayout.realScale));

                        // New anchor for the next move's offsets.
                        rightDownX = (int) event.getRawX();
                        rightDownY = (int) event.getRawY();
                        //调用viewGroup的layout方法重新布局
                        getParent().requestLayout();

                        //不要让父控件拦截事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mode != LayerViewLayout.LOAD_MODE_INITIAL) {
                            // Stops the periodic posts and sends the final size once.
                            scheduledExecutorTask.stopTimer();
                            updatePosition();
                        }
                }
                return true;
            }
        });
    }

    public void setLeftScaleIv(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int mode = getParentMode();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        leftDownX = (int) event.getRawX();
                        leftDownY = (int) event.getRawY();

                        if (mode != LayerViewLayout.LOAD_MODE_INITIAL) {
                            if (scheduledExecutorTask != null) {
                                scheduledExecutorTask.stopTimer();
                            }
                            scheduledExecutorTask = new ScheduledExecutorTask(iTimerTask, 20);
                            scheduledExecutorTask.startTimer();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE: {

                        // Taken at the start of each move so the parent cannot take over the drag.
                        getParent().requestDisallowInterceptTouchEvent(true);

                        int offsetX = (int) (event.getRawX() - leftDownX);
                        int offsetY = (int) (event.getRawY() - leftDownY);

                        // Dragging this corner to the right moves the left edge in and keeps the
                        // right edge fixed. At the 140 px minimum, positionX advances by the width
                        // lost, so a 200 px view at x 100 moved by 90 becomes 140 px at x 160,
                        // with its right edge still at 300.
                        if (offsetX > 0) {
                            if (getMeasuredWidth() - offsetX <= 140) {
                                mPosition.viewWidth = 140;
                                mPosition.positionX += (getMeasuredWidth() - 140);
                            } else {
                                mPosition.positionX += offsetX;
                                mPosition.viewWidth = getWidth() - offsetX;
                            }
                            Log.e(TAG, "onTouch: " + offsetX + " " + mPosition.toString());
                        }
                        // Dragging left widens the view until the left edge reaches -padding,
                        // after which the width takes up only the distance left. At x 10, width
                        // 300, padding 20 and a -50 move, the view becomes 330 px at x -20, with
                        // its right edge still at 310.
                        if (offsetX <= 0) {
                            if (mPosition.positionX + offsetX <= -padding) {
                                mPosition.viewWidth = getWidth() + mPosition.positionX + padding;
                                mPosition.positionX = -padding;
                            } else {
                                mPosition.positionX += offsetX;
                                mPosition.viewWidth = getWidth() - offsetX;
                            }
                        }
                        // This corner sits at the bottom, so vertical drags move only the bottom
                        // edge, with the same 140 px minimum, and positionY is kept.
                        if (offsetY >= 0) {
                            if (mPosition.positionY + getMeasuredHeight() + offsetY >= mParentHeight) {
                                mPosition.viewHeight = mParentHeight + padding - mPosition.positionY;
                            } else {
                                mPosition.viewHeight = getHeight() + offsetY;
                            }
                        }
                        if (offsetY < 0) {
                            if (getMeasuredHeight() + offsetY <= 140) {
                                mPosition.viewHeight = 140;
                            } else {
                                mPosition.viewHeight = getHeight() + offsetY;
                            }
                        }
                        // Unlike the right handle, this one also writes x and y because the left
                        // edge moves; a positionX of -padding maps to canvas x 0.
                        imageLayer.setHeight((int) ((mPosition.viewHeight - padding * 2) / LayerViewLayout.realScale));
                        imageLayer.setWidth((int) ((mPosition.viewWidth - padding * 2) / LayerViewLayout.realScale));
                        imageLayer.setX((int) ((mPosition.positionX + padding) / LayerViewLayout.realScale));
                        imageLayer.setY((int) ((mPosition.positionY + padding) / LayerViewLayout.realScale));


                        leftDownX = (int) event.getRawX();
                        leftDownY = (int) event.getRawY();
                        //调用viewGroup的layout方法重新布局
                        getParent().requestLayout();
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mode != LayerViewLayout.LOAD_MODE_INITIAL) {
                            scheduledExecutorTask.stopTimer();
                            updatePosition();
                        }
                        // Lays out again on release in every mode, after any final post.
                        getParent().requestLayout();

                }
                return true;
            }
        });
    }

    /**
     * Returns the parent's current mode and caches it in the field.
     */
    private int getParentMode() {
        if (getParent() instanceof LayerViewLayout) {
            mode = ((LayerViewLayout) getParent()).getMode();
        }
        return mode;
    }

    public void setContentBackgroundColor(int color) {
        contentIv.setBackgroundColor(color);
    }

    public void setPosition(LayerPosition position) {
        this.mPosition = position;
    }

    public LayerPosition getPosition() {
        return mPosition;
    }

    public void setTitleText(String title) {
        titleTv.setText(title);
    }

    public void setImage(Bitmap bitmap) {
        contentIv.setImageBitmap(bitmap);
    }

    private int dp2px(int dp) {
        return (int) (Resources.getSystem().getDisplayMetrics().density) * dp;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup group = (ViewGroup) getParent();
        if (group != null) {
            mParentWidth = group.getWidth();
            mParentHeight = group.getHeight();
        }
    }

    //更新图层数据
    private void updatePosition() {
        // Posts three events, in this order, that all carry the same ImageLayer object.
        EventBus.post(new Event(MsgType.SET_CURRENT_PRESET_LAYER_POSITION, imageLayer));
        EventBus.post(new Event(MsgType.SET_CURRENT_PRESET_LAYER_RESTORE_POSITION, imageLayer)); //还原数据
        EventBus.post(new Event(MsgType.SET_MUCH_OPERATE, imageLayer)); //批量设置
    }

    private void deleteLayer() {
        int mode = getParentMode();
        // In LOAD_MODE_INITIAL a delete removes only the view, and no event is posted.
        if (mode != LayerViewLayout.LOAD_MODE_INITIAL) {
            // Posts the layer index, not the layer, then a refresh request.
            EventBus.post(new Event(MsgType.DELETE_CURRENT_PRESET_LAYER, imageLayer.getImageLayerIndex()));
            EventBus.post(new Event(MsgType.REFRESH_MAIN));
        }
    }

    /**
     * Runs on each tick of the timer started by a corner press.
     */
    private final ScheduledExecutorTask.ITimerTask iTimerTask = new ScheduledExecutorTask.ITimerTask() {
        @Override
        public void doTask() {
            updatePosition();
        }
    };

}
