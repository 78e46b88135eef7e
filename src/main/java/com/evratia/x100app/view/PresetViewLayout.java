/*
 * Shows a preset's image layers as coloured PresetView tiles, shrunk uniformly so the box holding
 * all layers fits inside this view. The showPreset methods first remove every child and then add
 * one tile per layer. The one-argument form also recomputes the content extent from the layers'
 * right and bottom edges. The three-argument form keeps the extent already set, through
 * setCanvasWidth/Height or an earlier call, and adds source names and stored pictures. On each
 * layout pass, calculateScale derives one factor from the current size and that extent, and
 * onLayout places each child at its real coordinates times the factor. addLayerView colours a tile
 * by its layer index modulo 16 and records it in childViewList.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.evratia.x100app.db.PictureDatabase;
import com.evratia.x100app.entity.Preset;
import com.evratia.x100app.entity.VideoSourceSignal;

import java.util.ArrayList;

public class PresetViewLayout extends FrameLayout {

    /*Child views, keyed by layer index*/
    public SparseArray<PresetView> childViewList = new SparseArray<PresetView>(16);

    private int maxHeight;

    private int maxWidth;

    /**
     * Set by calculateScale on each layout: below 1 for content larger than the view, else 1.
     */
    private float scale = 0f;

    /**
     * Right-most layer edge in content units, and layerContentHeight below is the bottom-most
     * edge. Both are zero until a preset or canvas size is set, which yields a scale of 1.
     */
    private int layerContentWidth;

    private int layerContentHeight;

    /**
     * Sixteen colours, matching the modulo 16 in addLayerView, so every non-negative layer index
     * maps to an entry.
     */
    private int colorArr[] = {

            Color.parseColor("#4C92C9"),    //浅兰

            Color.parseColor("#4CC976"),    //浅绿

            Color.parseColor("#6F4CC9"),    //紫色


            Color.parseColor("#C94C6A"),    //玫瑰红

            Color.parseColor("#CD2626"),    //深红

            Color.parseColor("#CD6090"),  //灯蕾梅红


            Color.parseColor("#00CED1"),  //深青

            Color.parseColor("#A2B5CD"),    //亮粉蓝

            Color.parseColor("#00C5CD"),    //青绿

            Color.parseColor("#F5F5DC"),    //米白

            Color.parseColor("#FFD700"),    //金色

            Color.parseColor("#FFEBCD"),      //杏仁白

            Color.parseColor("#8B4513"),    //*马鞍种

            Color.parseColor("#F08080"),    //现脂红粉

            Color.parseColor("#8B0000"),    //深红

            Color.parseColor("#EE82EE"),    //罗兰紫
    };

    public PresetViewLayout(Context context) {
        this(context,null);
    }

    public PresetViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PresetViewLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public void setCanvasHeight(int h){
        layerContentHeight = h;
    }

    public void setCanvasWidth(int w){
        layerContentWidth = w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The scale must be fresh before children are placed, because it depends on this view's
        // current width and height.
        calculateScale();
        int childCount = getChildCount();
        //Complete all layout rearrangements of the child views
        for(int index = 0;index< childCount;index++){
            // Every child must be a PresetView. Any other child type added to this layout makes
            // the cast throw.
            PresetView child = (PresetView) getChildAt(index);
            int actX = child.getRealX();
            int actY = child.getRealY();
            int actW = child.getRealWidth();

            actX = child.getRealX();
            actY = child.getRealY();
            actW = child.getRealWidth();
            actY = child.getRealY();
            int actH = child.getRealHeight();
            // Casting truncates each edge. For example, with scale 0.5, a layer at x=960, y=0,
            // w=960, h=540 is placed at left 480, top 0, right 960, bottom 270.
            child.layout((int) (actX * scale), (int) (actY * scale),
                    (int) ((actX + actW) * scale), (int) ((actY + actH) * scale));

        }
    }

    /**
     * 显示预案
     */
    public void showPreset(Preset preset){
        // Resets the extent so it reflects only this preset's layers and not a larger one shown
        // before.
        layerContentWidth = 0;
        layerContentHeight = 0;
        removeAllViews();
        childViewList.clear();
        SparseArray<Preset.ImageLayer> layerList = preset.getImageLayerList();
        for(int i=0;i < layerList.size(); i++){
            Preset.ImageLayer layer = layerList.get(layerList.keyAt(i));
            int x = layer.getX();
            int y = layer.getY();
            int w = layer.getWidth();
            int h = layer.getHeight();

            // The layer's right edge. For example, x=1920 and w=1920 give 3840, which becomes the
            // width if no other layer reaches further.
            int lastW =x+w;
            int lastH = y+h;
            if(lastW > layerContentWidth){
                layerContentWidth = lastW;
            }

            if(lastH > layerContentHeight){
                layerContentHeight = lastH;
            }
        }
        // The second pass builds the tiles in the SparseArray's ascending key order. Each is
        // coloured and stored under its own layer index.
        for(int i = 0;i<layerList.size();i++){
            Preset.ImageLayer layer = layerList.get(layerList.keyAt(i));
            PresetView.Builder builder = new PresetView.Builder(getContext());
            builder.setLayerIndex(layer.getImageLayerIndex())
                    .setSize(layer.getWidth(),layer.getHeight())
                    .setLocation(layer.getX(), layer.getY())
                    .setInputSignalName(getInputVideoSourceType(layer.getInputVideoSourceType()));
            PresetView view = builder.build();
            addLayerView(layer.getImageLayerIndex(), view);
        }
    }

    /**
     * 显示预案
     */
    public void showPreset(Preset preset ,int[] colorArr, ArrayList<VideoSourceSignal> inputSourceList){
        // This form does not reset or update the extent fields, so scaling uses whatever extent
        // was set before the call.
        removeAllViews();
        childViewList.clear();
        SparseArray<Preset.ImageLayer> layerList = preset.getImageLayerList();
        for(int i=0;i < layerList.size(); i++){
            Preset.ImageLayer layer = layerList.get(layerList.keyAt(i));
            int x = layer.getX();
            int y = layer.getY();
            int w = layer.getWidth();
            int h = layer.getHeight();

            int lastW =x+w;
            int lastH = y+h;
        }
        for(int i = 0;i<layerList.size();i++){
            Preset.ImageLayer layer = layerList.get(layerList.keyAt(i));
            PresetView.Builder builder = new PresetView.Builder(getContext());
            builder.setLayerIndex(layer.getImageLayerIndex())
                    .setSize(layer.getWidth(),layer.getHeight())
                    .setLocation(layer.getX(), layer.getY())
                    .setInputSignalName(getInputVideoSourceType(layer.getInputVideoSourceType()));
            PresetView view = builder.build();

            // Sources are matched to layers by position i in key order. The list must hold at
            // least as many entries as there are layers, or get throws IndexOutOfBoundsException.
            VideoSourceSignal inputSource = inputSourceList.get(i);
            view.setText(inputSource.getInputVideoSourceName());
            // Joins slot and source index with "_", as the picture is stored.
            String idx = ""+inputSource.getBoardSlotIndex()+"_"+inputSource.getInputVideoSourceIndex();
            PictureDatabase db = PictureDatabase.getInstance(getContext());
            // Loads the stored picture for this source from the database, keyed by the joined slot
            // and source string.
            view.setImageView(db.queryPicture(idx));
            addLayerView(layer.getImageLayerIndex(), view);
        }
    }

    public void  addLayerView(int index, PresetView targetView){
        // The colour is picked by remainder. For example, layer 17 uses colorArr[1], the same
        // colour as layer 1, and a negative index would give a negative position and throw.
        int j = index%16;
        targetView.setBackgroundColor(colorArr[j]);
        // A repeated index replaces the map entry, but addView still adds the new tile, so the
        // earlier tile stays a child and is still laid out.
        childViewList.put(index,targetView);
        addView(targetView);
    }

    /*计算显示缩放比例*/
    private void calculateScale() {
        //父控件的宽高
        int canvasWidth = this.getWidth();
        int canvasHeight = this.getHeight();
        // Only shrinks: content that fits is shown at scale 1. Example: canvas 960x540 and
        // content 1920x1080 give 0.5.
        if(layerContentHeight > canvasHeight || layerContentWidth > canvasWidth){
            // Taking the smaller ratio keeps the aspect ratio and fits the tighter dimension. For
            // example, a 960x540 canvas with 1920x2160 content gives min(0.5, 0.25) = 0.25.
            scale = Math.min((float)canvasWidth/layerContentWidth,
                    (float)canvasHeight/layerContentHeight);
        } else {
            scale = 1f;
        }
    }

    /**
     * Turns a layer's input type code into a display label. Codes 17 and 32 both map to HDMI, and
     * any unlisted code gives "unknown".
     */
    public String getInputVideoSourceType(int type) {
        // Only the low byte is compared, so higher bits are ignored. For example, 0x0111 masks to
        // 17 and yields "HDMI".
        int VideoInType = type & 0xFF;
        switch( VideoInType) {
            case 16:
                return "DVI";
            case 17:
            case 32:
                return "HDMI";
            case 33:
                return "DP";
            case 34:
                return "SDI";
            default:
                return "unknown";
        }
    }

}
