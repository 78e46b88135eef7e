/*
 * One rectangular tile of a preset preview, made of an inflated layout that holds an image view
 * and a title text. Its constructors are all private, so the nested Builder is the only way to
 * create one. The builder's unscaled position and size are copied into the view, and
 * PresetViewLayout reads them back through the real* getters to place the tile after scaling.
 * Background colour and image calls are sent to the inner image view, so the frame itself keeps
 * its own background. A debug paint is prepared at construction, and onDraw measures the
 * coordinate and size strings with it into a shared Rect.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evratia.x100app.R;

public class PresetView extends FrameLayout {

    private static final String TAG = "LayerView";

    private static final boolean DBG = true;

    private ImageView contentIv;

    private TextView titleTv;



    private Paint textPaint;

    private int realX;
    
    private int realY;
    
    private int realWidth;
    
    private int realHeight;

    private int index;

    private String inputSignalName;

    /**
     * Reused on every draw as the bounds holder for getTextBounds, so onDraw does not allocate a
     * Rect.
     */
    Rect rect = new Rect();

    private PresetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PresetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initPaint();
    }

    private PresetView(Context context, int index, int realX, int realY, int realWidth, int realHeight,
                       String inputSignalName) {
        // Runs the inflating constructor first with null attributes, so the child views and paint
        // exist before the layer values are stored.
        this(context, null);
        this.index = index;
        this.realX =realX;
        this.realY = realY;
        this.realWidth = realWidth;
        this.realHeight = realHeight;
        this.inputSignalName = inputSignalName;
    }

    private void init() {
        inflate(getContext(), R.layout.view_preset_layout, this);
        contentIv = this.findViewById(R.id.preset_layer_content_iv);
        titleTv = this.findViewById(R.id.preset_layer_title_tv);
    }

    public int getRealX() {
        return realX;
    }
    
    public int getRealY() {
        return realY;
    }
    
    public int getRealWidth() {
        return realWidth;
    }
    
    public int getRealHeight() {
        return realHeight;
    }


    private float textOffset;

    private void initPaint(){

        if (DBG) {
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(23f);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The ascent is negative and the descent positive, so half their sum is the shift that
            // centres text on a baseline. For example, an ascent of -20 and a descent of 5 give
            // -7.5.
            textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        }
    }

    /**
     * Despite the parameter name, this takes a Bitmap and puts it on the content image.
     */
    public void setImageView(Bitmap bitmapResId) {
        this.contentIv.setImageBitmap(bitmapResId);
    }

    @Override
    public void setBackgroundColor(int colorResId) {
        // Overrides the frame's background setter so the colour lands on the content image
        // instead. PresetViewLayout passes parsed colour ints here.
        this.contentIv.setBackgroundColor(colorResId);
    }

    public void setText(String text){
        this.titleTv.setText(text);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(DBG){
            String x_y = realX+","+realY;
            // The same rect is overwritten by the next measurement, so only the size string's
            // bounds remain after this block.
            textPaint.getTextBounds(x_y,0,x_y.length(),rect);
            String  width_height = realWidth+","+realHeight;
            textPaint.getTextBounds(width_height,0,width_height.length(),rect);
        }
    }


    /**
     * Fields left unset stay at 0 or null, so a tile built without setSize has zero size.
     */
    public static class Builder {
        private int realX;
        private int realY;
        private int realWidth;
        private int realHeight;
        private int index;
        private Context context;
        private String inputSignalName;

        public Builder(Context context){
            this.context = context;
        }

        public Builder setSize(int width, int height) {
            this.realWidth = width;
            this.realHeight = height;
            return this;
        }


        public Builder setLocation(int x, int y) {
            this.realX = x;
            this.realY = y;
            return this;
        }

        public Builder setLayerIndex(int index){
            this.index = index;
            return this;
        }

        public Builder setInputSignalName(String inputSignalName){
            this.inputSignalName = inputSignalName;
            return this;
        }

        /**
         * Copies the current builder values. The builder can be reused, and later changes do not
         * affect tiles already built.
         */
        public PresetView build(){
            return new PresetView(this.context,index,realX,realY,realWidth,realHeight,
                    inputSignalName);
        }



    }
}
