/*
 * Shows a preset's image layers as draggable LayerView children, scaled from a fixed pixel canvas
 * to the screen, and turns edits into EventBus messages. setMaxSize and setCanvasSize fix the
 * static realScale. setCount splits the canvas into a grid of empty layers, while the setLayers
 * overloads rebuild views from a stored preset, converting canvas coordinates by realScale and
 * padding. Drops arrive through presetDragStatus: on the layout they add a layer, and on a layer
 * they assign a video source and, depending on mode, renumber layers and replay add, position and
 * restore events through a worker thread and the handler. ViewDragHelper moves layers by touch and
 * writes canvas X/Y back into each ImageLayer, while a timer posts the captured layer's position
 * until release.
 */
package com.evratia.x100app.view;

import static com.evratia.x100app.view.LayerView.padding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.evratia.common.utils.Dp2Px;
import com.evratia.eventbus.Event;
import com.evratia.eventbus.EventBus;
import com.evratia.eventbus.MsgType;
import com.evratia.x100app.db.PictureDatabase;
import com.evratia.x100app.entity.Preset;
import com.evratia.x100app.entity.VideoSourceSignal;
import com.evratia.x100app.utils.DragUtils;
import com.evratia.x100app.utils.ScheduledExecutorTask;
import com.evratia.x100app.view.LayerView.LayerPosition;

import java.util.ArrayList;

public class LayerViewLayout extends FrameLayout {
    private final String TAG = "LayerViewLayout";

    /**
     * Preset currently shown; replaced by setCount and both setLayers overloads, and read by
     * drops, updateName and deleteImageLayer.
     */
    private Preset mPreset;

    public static float widthRealScale = 1;
    public static float heightRealScale = 1;
    /**
     * Display pixels per canvas pixel, shared by every instance because it is static. Canvas to
     * display multiplies by it, display to canvas divides, and the value 1 also serves as the
     * not-yet-computed marker in onSizeChanged.
     */
    public static float realScale = 1;
    /**
     * Canvas size in pixels, changed by setCanvasSize; like realScale these are static and shared
     * by all instances.
     */
    public static float CANVAS_WIDTH = 3840;
    public static float CANVAS_HEIGHT = 2160;

    /**
     * Values for mode. LOAD_PRESET, the default, sends a dropped source straight to the current
     * layer; LOAD_MODE_INITIAL and LOAD_MODE_LOADED instead renumber layers in drop order and
     * replay them.
     */
    public static final int LOAD_PRESET = 1;
    public static final int LOAD_MODE_INITIAL = 2;
    public static final int LOAD_MODE_LOADED = 3;
    private ScheduledExecutorTask scheduledExecutorTask;
    /**
     * Indexed by the count passed to setCount: 0 gives 1x1, 1 gives 2 columns by 1 row, 2 gives
     * 2x2, 3 gives 3x2 and 4 gives 3x3.
     */
    private  final  int[] columns= {1,2,2,3,3};
    private  final  int[] rows= {1,1,2,2,3};
    private int rowCount = 1;
    private int columnCount = 1;

    private int mode = LOAD_PRESET;

    /**
     * Size of one grid cell in display pixels, set by initViews.
     */
    private float layerWidth;

    private float layerHeight;

    private int height;

    private int width;

    /**
     * Next index to hand out in the drop-order modes; reset to 0 by setCount and advanced once for
     * each source dropped onto a layer.
     */
    private int imageLayerIndex = 0;

    /**
     * Largest size the layout may take, from setMaxSize; setCanvasSize fits the canvas inside it.
     */
    public int originalWidth;

    public int originalHeight;


    /**
     * Preset shown before the latest setCount; cleared by the first drop in LOAD_MODE_INITIAL.
     */
    private Preset mLastPreset;

    /**
     * Drop handler bound to this layout and to every LayerView; the drop payload is cast to
     * VideoSourceSignal, so only signals may be dropped here.
     */
    private final DragUtils.DragStatus  presetDragStatus = new DragUtils.DragStatus(){

        @Override
        public void complete(View dragView, View dragSource, Object obj, int type, DragEvent event) {
            VideoSourceSignal signal = (VideoSourceSignal) obj;
            // 添加新的ImageLayer到预设的图层列表
            if (dragView instanceof LayerViewLayout) {
                SparseArray<Preset.ImageLayer> layerList = mPreset.getImageLayerList();
                LayerView view = new LayerView(getContext());
                int width = (int) Dp2Px.dp2px(getContext(), 200);
                int height = (int) Dp2Px.dp2px(getContext(), 120);
                // Centres the new layer's content on the drop point using the size of the dragged
                // source view, not of the new layer.
                int x = (int) (event.getX() - dragSource.getWidth() / 2);
                int y = (int) (event.getY() - dragSource.getHeight() / 2);
                LayerPosition layerPosition = new LayerPosition();
                // A LayerView extends padding pixels past its content on every side, so its
                // position is shifted back by padding and its size grows by twice padding.
                layerPosition.positionX = x - padding;
                layerPosition.positionY = y - padding ;
                layerPosition.viewWidth = width + padding * 2;
                layerPosition.viewHeight = height + padding * 2;

                // These checks keep the content inside the layout while x and y stay content
                // coordinates. Example with a 960 px wide layout and 200 px content: a drop giving
                // x 850 exceeds 760, so x becomes 760 and positionX becomes 760 minus padding.
                if (layerPosition.positionX < -padding){
                    layerPosition.positionX  = -padding ;
                    x = 0;
                }
                if (layerPosition.positionX > getWidth() - width  - padding){
                    layerPosition.positionX  = getWidth() - width - padding;
                    x = getWidth() - width;
                }
                if (layerPosition.positionY < -padding){
                    layerPosition.positionY  = -padding;
                    y = 0;
                }
                if (layerPosition.positionY > getHeight() - height  - padding){
                    layerPosition.positionY  = getHeight() - height - padding;
                    y = getHeight() - height;
                }
                view.setPosition(layerPosition);
                Preset.ImageLayer imageLayer = new Preset.ImageLayer();
                //将显示尺寸转换为画布尺寸
                imageLayer.setWidth((int) (width / realScale));
                imageLayer.setHeight((int) (height / realScale));
                // Display to canvas divides by realScale; with realScale 0.25, x 760 becomes
                // canvas X 3040.
                imageLayer.setX((int) (x / realScale));
                imageLayer.setY((int) (y / realScale));
                // The new layer takes the lowest index that no layer holds, so a gap left by a
                // deleted layer is filled and no layer is overwritten.
                int freeIndex = 0;
                while (layerList.indexOfKey(freeIndex) >= 0) {
                    freeIndex++;
                }
                imageLayer.setImageLayerIndex(freeIndex);
                imageLayer.setInputVideoName(signal.getInputVideoSourceName());
                imageLayer.setInputBoardSlotIndex(signal.getBoardSlotIndex());
                imageLayer.setInputBoardType(signal.getInputBoardModel());
                imageLayer.setInputBoardIndex(signal.getInputBoardIndex());
                imageLayer.setInputVideoSourceType(signal.getInputVideoSourceType());
                imageLayer.setInputVideoSourceIndex(signal.getInputVideoSourceIndex());

                view.setImageLayer(imageLayer);
                view.setTitleText(imageLayer.getInputVideoName());
                DragUtils.bindDragListener(view, presetDragStatus);
                // The layer is stored under a key equal to its index, so later lookups and
                // removals by index find it.
                layerList.put(freeIndex, imageLayer);
                mPreset.setImageLayerList(layerList);
                addView(view);
                Log.e(TAG, "ImageLayer: " + imageLayer.toString());
                // Replays add, position, restore and multi-operate events for the new layer
                // without first deleting existing layers.
                createNewImageLayer(false, imageLayer);
                invalidate();
            } else {
                // Drop onto an existing layer: the signal's source fields overwrite that layer's
                // preset entry, looked up by its index.
                LayerView layerView = (LayerView) dragView;
                SparseArray<Preset.ImageLayer> imageLayerList = mPreset.getImageLayerList();
                Preset.ImageLayer imageLayer = imageLayerList.get(layerView.getImageLayer().getImageLayerIndex());
                imageLayer.setInputBoardSlotIndex(signal.getBoardSlotIndex());
                imageLayer.setInputBoardType(signal.getInputBoardModel());
                imageLayer.setInputBoardIndex(signal.getInputBoardIndex());
                imageLayer.setInputVideoSourceType(signal.getInputVideoSourceType());
                imageLayer.setInputVideoSourceIndex(signal.getInputVideoSourceIndex());
                layerView.setImageLayer(imageLayer);
                // Only a connected source has a stored preview picture to show.
                if(signal.getIsConnect()==1){
                    // The picture key joins slot index and source index with "_", as the
                    // picture is stored.
                    String key = signal.getBoardSlotIndex() + "_" + signal.getInputVideoSourceIndex();
                    layerView.setImage(PictureDatabase.getInstance(getContext()).queryPicture(key));
                }
                // In LOAD_MODE_INITIAL the dropped layer swaps indexes with whichever layer holds
                // imageLayerIndex, so sources are numbered in the order they are assigned.
                // Example: a first drop onto layer 2 with the counter at 0 gives the dropped layer
                // index 0 and the former layer 0 index 2.
                if (mode == LOAD_MODE_INITIAL) {
                    mLastPreset = null;
                    Preset.ImageLayer targetLayer = mPreset.getImageLayerList().get(imageLayerIndex);
                    targetLayer.setImageLayerIndex(imageLayer.getImageLayerIndex());
                    imageLayer.setImageLayerIndex(imageLayerIndex);
                    // setValueAt takes a position in the array rather than a key; it stores the
                    // two layers at the positions of their new indexes, which match keys while the
                    // keys run from 0 to n-1 as initViews builds them.
                    mPreset.getImageLayerList().setValueAt(imageLayer.getImageLayerIndex(), imageLayer);
                    mPreset.getImageLayerList().setValueAt(targetLayer.getImageLayerIndex(), targetLayer);
                    imageLayerIndex++;
                    // Passing true sends the delete-all event first, so existing layers are
                    // cleared once before the first one is added; the mode then moves to
                    // LOAD_MODE_LOADED so later drops skip that step.
                    createNewImageLayer(true, imageLayer);
                    EventBus.post(new Event(MsgType.REFRESH_CUSTOM_PRESET,mPreset));
                    mode = LOAD_MODE_LOADED;
                } else if (mode == LOAD_MODE_LOADED) {
                    // Same swap without the delete. A null target means the counter is past the
                    // last key, for example 4 in a 2x2 grid, and the drop then keeps only the
                    // source fields set above.
                    Preset.ImageLayer targetLayer = mPreset.getImageLayerList().get(imageLayerIndex);
                    if(targetLayer==null){
                        return;
                    }
                    targetLayer.setImageLayerIndex(imageLayer.getImageLayerIndex());
                    imageLayer.setImageLayerIndex(imageLayerIndex);
                    mPreset.getImageLayerList().setValueAt(imageLayer.getImageLayerIndex(), imageLayer);
                    mPreset.getImageLayerList().setValueAt(targetLayer.getImageLayerIndex(), targetLayer);
                    imageLayerIndex ++;
                    createNewImageLayer(false, imageLayer);
                    EventBus.post(new Event(MsgType.REFRESH_CUSTOM_PRESET,mPreset));
                } else {
                    // EventBus向底层发送数据，切换图层输入源
                    EventBus.post(new Event(MsgType.CHANGE_CURRENT_PRESET_LAYER_INPUT_SOURCE, imageLayer));
                    EventBus.post(new Event(MsgType.SAVE, imageLayer));
                    EventBus.post(new Event(MsgType.SET_MUCH_OPERATE, imageLayer));
                }
            }

        }
    };



    /**
     * 单指拖动回调
     */
    public class ViewDragHelperCallBack extends ViewDragHelper.Callback {

        /**
         * Every child can be dragged; bringing it to front draws it above the others and moves it
         * to the end of the child order.
         */
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            //返回true代表可以拖动child子View
            bringChildToFront(child);
            return true;
        }

        //当拖动位置发生改变时调用
        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx,int dy) {
            super.onViewPositionChanged(changedView,left,top,dx,dy);
            LayerView view = (LayerView) changedView;
            LayerPosition position = view.getPosition();
            // left and top include padding, so the canvas position adds padding back before
            // dividing by realScale; for example, left equal to -padding gives canvas X 0.
            position.positionX = left;
            position.positionY = top;
            Preset.ImageLayer imageLayer = view.getImageLayer();
            //将显示尺寸转换为画布尺寸
            imageLayer.setX((int) ((position.positionX + padding) / realScale));
            imageLayer.setY((int) ((position.positionY + padding) / realScale));
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);

            // Outside LOAD_MODE_INITIAL a timer streams the layer's position while dragging;
            // onViewReleased stops it under the same check, so mode must stay the same for the
            // whole drag.
            if(mode!=LOAD_MODE_INITIAL) {
                scheduledExecutorTask = new ScheduledExecutorTask(iTimerTask, 20);
                scheduledExecutorTask.startTimer();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            LayerView view = (LayerView) releasedChild;
            if(mode!=LOAD_MODE_INITIAL) {
                // Stops the task stored by onViewCaptured; the next capture creates a new one.
                scheduledExecutorTask.stopTimer();
                //松手时发送最终位置
                Preset.ImageLayer imageLayer = view.getImageLayer();
                EventBus.post(new Event(MsgType.SET_CURRENT_PRESET_LAYER_POSITION, imageLayer));
            }
        }

        //限制child子View水平移动的Size
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The child's measured width includes twice padding, so its right edge may pass the
            // layout by padding and its left edge may reach -padding, which keeps the content
            // itself inside. Example: layout 960, child 220, padding 10 limits left to between -10
            // and 750.
            if((child.getMeasuredWidth() + left) >= getMeasuredWidth() + padding){
                return getMeasuredWidth() + padding - child.getMeasuredWidth();
            }else if(left <= -padding){
                return -padding;
            }
            return left;
        }



        //限制child子View垂直移动的Size
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same rule vertically: top stays between -padding and the layout height plus padding
            // minus the child height.
            if((child.getMeasuredHeight() + top) > getMeasuredHeight() + padding){
                return getMeasuredHeight() - child.getMeasuredHeight() + padding;
            }else if(top <= -padding){
                return -padding;
            }
            return top;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // ViewDragHelper consults these ranges when deciding whether movement has passed touch
            // slop; a child as tall as the layout gives zero here.
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMeasuredWidth() - child.getMeasuredWidth();
        }
    }

    /**
     * Created as a field so it exists before the constructor body runs; touch interception, touch
     * handling and the timer task all share this one helper.
     */
    private final ViewDragHelper viewDragHelper = ViewDragHelper.create(this,new ViewDragHelperCallBack());

    public LayerViewLayout(Context context) {
        this(context, null);
    }

    public LayerViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initialisers such as presetDragStatus have already run at this point, so the
        // layout can be bound as a drop target here.
        setOnDragListener();
    }

    /**
     * 根据选择的预设分割画布
     */
    public void setCount(int count, @NonNull Preset preset) {
        // mLastPreset and the counter change before the range check, so an out-of-range count
        // still records the old preset and resets the counter but leaves the layout as it was.
        mLastPreset = mPreset;
        imageLayerIndex = 0;
        if(count>=columns.length){
            return;
        }
        columnCount = columns[count];
        rowCount =rows[count];
        mPreset = preset;
        // All old LayerViews are removed, and initViews adds fresh empty layers to the new preset.
        removeAllViews();
        initViews(mPreset);
        invalidate();
    }


    /**
     * 初始化各个布局 进行分割
     *
     * @param preset 预设
     */
    private void initViews(@NonNull Preset preset) {
        // Grid cells divide the scaled canvas evenly. Example: canvas 3840x2160 at realScale 0.25
        // is 960x540 on screen; a 2x2 grid gives 480x270 cells, stored in canvas units as
        // 1920x1080.
        float totalHeight = CANVAS_HEIGHT * realScale;
        float totalWidth = CANVAS_WIDTH * realScale;
        layerHeight = totalHeight / rowCount;
        layerWidth  = totalWidth / columnCount;
        preset.setImageLayerCount(rowCount * columnCount);

        float x = 0;
        float y = 0;
        for (int i = 0; i < rowCount * columnCount; i++) {
            LayerView view = new LayerView(getContext());
            LayerPosition layerPosition = new LayerPosition();

            layerPosition.positionX = (int) (x - padding);
            layerPosition.positionY = (int) (y - padding);
            layerPosition.viewWidth = (int) (layerWidth + padding * 2);
            layerPosition.viewHeight = (int) (layerHeight + padding * 2);
            layerPosition.videoSignalHeight = (int) CANVAS_WIDTH / columnCount;
            layerPosition.videoSignalWidth = (int) CANVAS_HEIGHT / rowCount;
            view.setPosition(layerPosition);

            Preset.ImageLayer layer = new Preset.ImageLayer();
            // Index i matches the child position. The value -1 in the source fields marks a layer
            // with no input, which loadCustomPreset skips by checking the slot index.
            layer.setImageLayerIndex(i);
            layer.setInputBoardSlotIndex(-1);
            layer.setInputBoardType(-1);
            layer.setInputBoardIndex(-1);
            layer.setInputVideoSourceIndex(-1);
            layer.setInputVideoSourceType(-1);
            //将显示尺寸转换为画布尺寸
            layer.setHeight((int) (layerHeight/realScale));
            layer.setWidth((int) (layerWidth/realScale));
            layer.setX((int) (x/realScale));
            layer.setY((int) (y/realScale));
            preset.addImageLayer(layer);

            view.setImageLayer(layer);
            DragUtils.bindDragListener(view, presetDragStatus);
            addView(view,i);
            x += layerWidth;
            // 一行排满后换到下一行
            if (i+1 >= columnCount && (i+1) % columnCount == 0) {
                y += layerHeight;
                x = 0;
            }
        }
    }


    /**
     * 最大容器的尺寸
     */
    public void setMaxSize(int maxWidth, int maxHeight) {
        // Must be called before setCanvasSize, which divides these bounds by the canvas size; left
        // at 0 they give a realScale of 0.
        this.originalHeight = maxHeight;
        this.originalWidth = maxWidth;
    }

    /**
     * 设置画布大小 单位:px
     * @param width
     * @param height
     */
    public void setCanvasSize(int width, int height,View activity) {
        Log.e(TAG, "setCanvasSize: " + width + " " + height);
        // 计算最大合适比例
        CANVAS_HEIGHT = height;
        CANVAS_WIDTH = width;
        // The smaller ratio makes the whole canvas fit. Example: bounds 1000x600 and canvas
        // 3840x2160 give ratios 0.278 and 0.260, so realScale is 0.260 and the layout becomes
        // about 1000x562.
        realScale = Math.min((float) originalHeight / CANVAS_HEIGHT, (float) originalWidth / CANVAS_WIDTH);
        if(getWidth()!=(int)(CANVAS_WIDTH * realScale)||getHeight()!=(int)(CANVAS_WIDTH * realScale)){
            // New layout params make the parent resize this view; onSizeChanged then leaves
            // realScale alone unless it is exactly 1.
            setLayoutParams(new LayoutParams((int) (CANVAS_WIDTH * realScale), (int) (CANVAS_HEIGHT * realScale)));
            requestLayout();
        }

    }

    /**
     * Rebuilds one LayerView per stored layer, in key order, converting canvas coordinates to
     * display ones; for example, canvas X 1920 at realScale 0.25 gives positionX 480 minus
     * padding.
     */
    public void setLayers(Preset preset){
        removeAllViews();
        mPreset = preset;
        SparseArray<Preset.ImageLayer> layerList = preset.getImageLayerList();
        for (int i = 0; i < layerList.size(); i++) {
            Preset.ImageLayer imageLayer = layerList.get(layerList.keyAt(i));
            LayerView layerView = new LayerView(getContext());
            layerView.setTitleText(imageLayer.getInputVideoName());
            layerView.setImageLayer(imageLayer);
            DragUtils.bindDragListener(layerView, presetDragStatus);
            LayerPosition layerPosition = new LayerPosition();
            layerPosition.positionX = (int) (imageLayer.getX() * realScale) - padding;
            layerPosition.positionY = (int) (imageLayer.getY() * realScale) - padding;
            layerPosition.viewWidth = (int) (imageLayer.getWidth() * realScale) + padding * 2;
            layerPosition.viewHeight = (int) (imageLayer.getHeight() * realScale) + padding * 2;
            layerView.setPosition(layerPosition);
            addView(layerView);
        }
        invalidate();
    }

    /**
     * 根据预设生成对应的图层
     */
    public void setLayers(Preset preset,int[] hasSignalSlots,ArrayList<VideoSourceSignal> list){
        removeAllViews();
        mPreset = preset;
        SparseArray<Preset.ImageLayer> layerList = preset.getImageLayerList();
        Log.e(TAG, "setLayers: layerSize" + layerList.size() );
        for (int i = 0; i < layerList.size(); i++) {
            int key = layerList.keyAt(i);
            // Signals are paired with layers by position, so list needs at least as many entries
            // as the preset has layers, in the same order; a null entry leaves that layer without
            // a picture.
            VideoSourceSignal signal = list.get(i);
            Preset.ImageLayer imageLayer = layerList.get(key);
            LayerView layerView = new LayerView(getContext());
            layerView.setTitleText(imageLayer.getInputVideoName());
            layerView.setImageLayer(imageLayer);
            if(signal!=null){
                if(signal.getIsConnect()==1){
                    String pictureKey = signal.getBoardSlotIndex() + "_" + signal.getInputVideoSourceIndex();
                    layerView.setImage(PictureDatabase.getInstance(getContext()).queryPicture(pictureKey));
                }
            }
            DragUtils.bindDragListener(layerView, presetDragStatus);
            LayerPosition layerPosition = new LayerPosition();
            layerPosition.positionX = (int) (imageLayer.getX() * realScale) - padding;
            layerPosition.positionY = (int) (imageLayer.getY() * realScale) - padding;
            layerPosition.viewWidth = (int) (imageLayer.getWidth() * realScale) + padding * 2;
            layerPosition.viewHeight = (int) (imageLayer.getHeight() * realScale) + padding * 2;
            layerView.setPosition(layerPosition);
            addView(layerView);
        }
        invalidate();
    }

    /**
     * Refreshes the picture of each child whose layer uses the signal's slot and source index, and
     * only while that signal is connected; every child must be a LayerView.
     */
    public void updateImage(VideoSourceSignal signal, int type){
        for (int i = 0; i < getChildCount(); i++) {
            LayerView layerView = (LayerView) getChildAt(i);
            Preset.ImageLayer imageLayer = layerView.getImageLayer();
            if(imageLayer.getInputBoardSlotIndex()==signal.getBoardSlotIndex()&&imageLayer.getInputVideoSourceIndex()==signal.getInputVideoSourceIndex()&&signal.getIsConnect()==1){
                String key = signal.getBoardSlotIndex() + "_" + signal.getInputVideoSourceIndex();
                layerView.setImage(PictureDatabase.getInstance(getContext()).queryPicture(key));
            }
        }
    }

    /**
     * Renames matching layers in the preset only; views take their title from the name when they
     * are built, so titles change on the next rebuild.
     */
    public void updateName(String name,VideoSourceSignal signalCurrent){
        SparseArray<Preset.ImageLayer> layerList = mPreset.getImageLayerList();
        for (int i = 0; i < layerList.size(); i++) {
            Preset.ImageLayer imageLayer = layerList.get(layerList.keyAt(i));
            if(imageLayer.getInputBoardSlotIndex()==signalCurrent.getBoardSlotIndex()&&imageLayer.getInputVideoSourceIndex()==signalCurrent.getInputVideoSourceIndex()){
                imageLayer.setInputVideoName(name);
            }
        }
    }


    public void deleteImageLayer(Preset.ImageLayer layer) {
        deleteImageLayer(layer.getImageLayerIndex());
    }

    public void deleteImageLayer(int position) {
        // Removes by key from the preset only, and removing an absent key does nothing; any
        // LayerView showing the layer stays in this layout until it is rebuilt.
        mPreset.getImageLayerList().remove(position);
    }

    public Preset getPreset() {
        return mPreset;
    }

    public Preset getLastPreset() {
        return mLastPreset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public int getImageLayerIndex() {
        return imageLayerIndex;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        // A realScale still at 1 means setCanvasSize has not set it, so the scale is derived from
        // the measured size instead.
        if(realScale == 1F) {
            // 如果没调用setCanvasSize
            realScale = Math.min((float) getMeasuredHeight()/CANVAS_HEIGHT, (float) getMeasuredWidth() /CANVAS_WIDTH);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure: onMeasure" +MeasureSpec.getSize(widthMeasureSpec)+ "," + MeasureSpec.getSize(heightMeasureSpec));
        //获取容器的宽度 还有子View的数量
        if(getChildCount()<=0)return;
        // Children without a saved size get one grid cell, such as 480x270 in a 960x540 layout
        // with a 2x2 grid, and are placed left to right.
        int defaultHeight = getMeasuredHeight()/rowCount;
        int defaultWidth = getMeasuredWidth()/columnCount;
        int childViewWidth = defaultWidth, childViewHeight = defaultHeight;

        int left = 0;
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // 测量子类
            LayerView layerView = (LayerView) getChildAt(i);
            LayerPosition position = layerView.getPosition();
            // A saved size wins; a zero keeps the size used for the previous child.
            if (position.viewWidth != 0) {
                childViewWidth = position.viewWidth;
            }
            if (position.viewHeight != 0) {
                childViewHeight = position.viewHeight;
            }

            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childViewWidth,MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childViewHeight,MeasureSpec.EXACTLY);
            measureChild(layerView,childWidthMeasureSpec,childHeightMeasureSpec);
            //判断是否超出容器的宽
            if(layerView.getMeasuredWidth() + left > MeasureSpec.getSize(widthMeasureSpec)){
                //换行
                top += childViewHeight;
                measureChild(layerView,childWidthMeasureSpec,childHeightMeasureSpec);
                left = 0;
            }
            //如果没有自定义位置，那么使用占位位置
            if(position.viewWidth == 0 || position.viewHeight == 0) {
                position.positionX = left;
                position.positionY = top;
                position.viewWidth = childViewWidth;
                position.viewHeight = childViewHeight;
            }
            //left累加childView 的宽度
            left += childViewWidth;
        }

        // The layout always takes the full size offered by the parent's specs.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e(TAG, "onLayout: " + getWidth() + getHeight() );
        for (int i = 0; i < getChildCount(); i++) {
            LayerView layerView = (LayerView) getChildAt(i);
            LayerPosition position = layerView.getPosition();
            // A view without a LayerPosition keeps its current bounds; all others are placed from
            // their stored position, padding included.
            if(position==null){
                layerView.layout(layerView.getLeft(), layerView.getTop(),layerView.getRight(),layerView.getBottom());
            }else {
                layerView.layout(position.positionX, position.positionY,
                        position.positionX + position.viewWidth, position.positionY + position.viewHeight);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Lets ViewDragHelper take over the gesture once it decides a child is being dragged.
        return viewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        viewDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, even when no child was
        // touched.
        return true;
    }

    public void setOnDragListener() {
        // Makes the layout itself a drop target, so a drop on empty space reaches the new-layer
        // branch of presetDragStatus.
        DragUtils.bindDragListener(this, presetDragStatus);
    }

    /*
     加载custompreset的线程
      */
    private void createNewImageLayer(boolean isInitial, Preset.ImageLayer imageLayer) {
        // Events go out in a fixed order with 100 ms pauses: optional delete-all (0), add (1),
        // position (2), restore position (3) and multi-operate (4). handleMessage is called
        // directly, so each post runs on this worker thread rather than on the main looper.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isInitial) {
                        handler.handleMessage(Message.obtain(handler, 0, imageLayer));
                        Thread.sleep(100);
                    }
                    handler.handleMessage(Message.obtain(handler, 1, imageLayer));
                    Thread.sleep(100);
                    handler.handleMessage(Message.obtain(handler, 2, imageLayer));
                    Thread.sleep(100);
                    handler.handleMessage(Message.obtain(handler, 3, imageLayer));
                    Thread.sleep(100);
                    handler.handleMessage(Message.obtain(handler, 4, imageLayer));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Replays every layer that has an input slot, starting one thread per layer.
     */
    public void loadCustomPreset(Preset preset){
        SparseArray<Preset.ImageLayer> layerList = preset.getImageLayerList();
        int newImageLayerNum = 0;
        Thread lastThread = null;
        for (int i = 0; i < layerList.size(); i++) {
            Preset.ImageLayer imageLayer = layerList.get(layerList.keyAt(i));
            // A slot of -1 is how initViews marks a layer with no source.
            if(imageLayer.getInputBoardSlotIndex()!=-1){
                // The copies are needed because the anonymous Runnable can capture only
                // effectively final locals.
                int finalNewImageLayerNum = newImageLayerNum;
                Thread previousThread = lastThread;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each layer waits its turn, and for the layer before it to finish, so
                            // the first layer's delete-all goes out before any layer is added.
                            Thread.sleep(300L * finalNewImageLayerNum);
                            if (previousThread != null) {
                                previousThread.join();
                            }
                            // Only the first replayed layer sends the delete-all event. Example:
                            // three layers start after 0, 300 and 600 ms, and each also waits for
                            // the one before it.
                            if (finalNewImageLayerNum == 0) {
                                handler.handleMessage(Message.obtain(handler, 0, imageLayer));
                            }
                            handler.handleMessage(Message.obtain(handler, 1, imageLayer));
                            handler.handleMessage(Message.obtain(handler, 2, imageLayer));
                            handler.handleMessage(Message.obtain(handler, 3, imageLayer));
                            handler.handleMessage(Message.obtain(handler, 4, imageLayer));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                lastThread = thread;
                newImageLayerNum++;
            }
        }
    }


    /*
    加载预设时按消息类型发送图层事件
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // Maps message codes to EventBus posts: 0 deletes layers, 1 adds, 2 sets position, 3
        // restores position, 4 sends multi-operate and 5 saves; any other code posts nothing.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handleMessage: receive message." + msg.what);
            if (msg.what == 0 ) {
                EventBus.post(new Event(MsgType.DELETE_CURRENT_PRESET_LAYER,255));
            } else if (msg.what == 1) {
                EventBus.post(new Event(MsgType.ADD_CURRENT_PRESET_LAYER, msg.obj));
            } else if (msg.what == 2) {
                EventBus.post(new Event(MsgType.SET_CURRENT_PRESET_LAYER_POSITION, msg.obj));
            } else if (msg.what == 3) {
                EventBus.post(new Event(MsgType.SET_CURRENT_PRESET_LAYER_RESTORE_POSITION, msg.obj));
            } else if (msg.what == 4) {
                EventBus.post(new Event(MsgType.SET_MUCH_OPERATE, msg.obj));
            } else if (msg.what == 5) {
                EventBus.post(new Event(MsgType.SAVE));
            }
        }
    };

    //view拖动过程中，后台不断发送设置图层位置数据
    private final ScheduledExecutorTask.ITimerTask iTimerTask = new ScheduledExecutorTask.ITimerTask(){

        @Override
        public void doTask() {
            // Runs on each timer tick; the captured view is null once no drag is active, and the
            // tick then does nothing.
            LayerView capturedChild = (LayerView) viewDragHelper.getCapturedView();
            if(capturedChild==null){
                return;
            }
            // Its X and Y were last written by onViewPositionChanged, so each tick sends the
            // current canvas position.
            Preset.ImageLayer imageLayer = capturedChild.getImageLayer();
            //设置位置信息
            EventBus.post(new Event(MsgType.SET_CURRENT_PRESET_LAYER_POSITION, imageLayer));
            //发送还原状态
            EventBus.post(new Event(MsgType.SET_CURRENT_PRESET_LAYER_RESTORE_POSITION, imageLayer));
            EventBus.post(new Event(MsgType.SET_MUCH_OPERATE, imageLayer));
        }
    };

}
