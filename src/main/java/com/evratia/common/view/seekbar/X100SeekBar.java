/*
 * Combines an inflated title, value label, seek bar and reset button into a control that maps
 * integer progress onto a float range. initSeekBar sets rangeStart, step and the reset progress,
 * and both progress and the shown value are derived from these. Until it runs, rangeStart and step
 * are zero and every progress shows as 0. User drags refresh the label and call onChange, and
 * releasing calls onStop. The reset button or resetSeekBar jumps to the stored reset progress and
 * calls reset.
 */
package com.evratia.common.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evratia.commonlibrary.R;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用Seekbar
 *
 * 获取数值公式： 数值 = SeekBar's Progress * 间距  + 下限
 * 获取Progress公式： SeekBar's Progress = （数值 - 下限） / 间距
 */

public class X100SeekBar extends ConstraintLayout {

    private TextView resetBt;
    private TextView valueTv;
    private SeekBar seekBar;

    private float step; //间距
    private int resetValue; //默认值
    private float rangeStart; //数值下限
    private float rangeEnd; //数值上限
    /**
     * Stays 0 until initSeekBar runs, so a reset before that moves the bar to its start.
     */
    private int resetProgress; //默认值的Progress
    private int progressCount; //总Progress

    public X100SeekBar(@NonNull Context context) {
        this(context, null);
    }

    public X100SeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X100SeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initEvent();
    }

    private void initEvent() {
        resetBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSeekBar();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set in code is skipped here; setProgress and resetSeekBar update the
                // label themselves and never call onChange.
                if (!fromUser) {
                    return;
                }
                setValueText();
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onChange(X100SeekBar.this, seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStop(X100SeekBar.this, seekBar.getProgress());
                }
            }
        });
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.view_simple_seekbar_layout, this);

        TextView titleTv = findViewById(R.id.simple_seekbar_title);
        seekBar = findViewById(R.id.simple_seekbar);
        resetBt = findViewById(R.id.simple_seekbar_reset_bt);
        valueTv = findViewById(R.id.simple_seekbar_value_tv);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.X100SeekBar);
        String title = typedArray.getString(R.styleable.X100SeekBar_seekBar_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        Drawable seekBarDrawable = typedArray.getDrawable(R.styleable.X100SeekBar_x100_seekBar_drawable);
        if (seekBarDrawable != null) {
            seekBar.setProgressDrawable(seekBarDrawable);
        }
        // The fallback 100 is in pixels, as getDimension returns, and max is replaced whenever
        // initSeekBar succeeds.
        float titleWidth = typedArray.getDimension(R.styleable.X100SeekBar_x100_seekBar_title_width, 100);
        LayoutParams layoutParams = (LayoutParams) titleTv.getLayoutParams();
        layoutParams.width = (int) titleWidth;
        titleTv.setLayoutParams(layoutParams);
        int max = typedArray.getInt(R.styleable.X100SeekBar_x100_seekBar_max, 100);
        seekBar.setMax(max);

        typedArray.recycle();
        setClickable(true);
        setFocusable(true);
    }

    private OnSeekBarChangeListener onSeekBarChangeListener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public void initSeekBar(int value, int resetValue, float start, float end, float step) {
        // Rejected input returns without feedback, leaving any earlier range, step and progress in
        // place; resetValue is not checked against the range.
        if (value < start || value > end || start >= end) {
            return;
        }
        rangeStart = start;
        rangeEnd = end;
        this.step = step;
        // Example: start 0, end 10, step 0.5 gives (10 - 0) / 0.5 = 20, so the bar's max is 20 and
        // progress 20 maps back to 10.
        progressCount = getProgress(rangeEnd, rangeStart, this.step);
        seekBar.setMax(progressCount);

        this.resetValue = resetValue;
        resetProgress = getProgress(resetValue, rangeStart, this.step);

        // Values between steps fall back toward the start: value 3.7 with the range above gives
        // 7.4, cast to progress 7, which displays as 3.5.
        int currentProgress = getProgress(value, rangeStart, this.step);
        setProgress(currentProgress);
    }

    /**
     * Same steps as the int overload, except the current value may be fractional.
     */
    public void initSeekBar(float value, int resetValue, float start, float end, float step) {
        if (value < start || value > end || start >= end) {
            return;
        }
        rangeStart = start;
        rangeEnd = end;
        this.step = step;
        progressCount = getProgress(rangeEnd, rangeStart, this.step);
        seekBar.setMax(progressCount);

        this.resetValue = resetValue;
        resetProgress = getProgress(resetValue, rangeStart, this.step);

        int currentProgress = getProgress(value, rangeStart, this.step);
        setProgress(currentProgress);
    }

    /**
     * 重置
     */
    public void resetSeekBar() {
        // The bar clamps progress to its range, and the reset callback is given the value read
        // back after that.
        setProgress(resetProgress);
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.reset(this, seekBar.getProgress());
        }
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        setValueText();
    }

    private void setValueText() {
        float valueF = getProgressValue();
        // The float's own shortest decimal string is used, so 0.1f * 3 style sums print as e.g.
        // 0.3 rather than a long binary expansion, and stripTrailingZeros turns 2.0 into 2.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(valueF));
        String valueString = bigDecimal.stripTrailingZeros().toPlainString();
        valueTv.setText(valueString);
    }

    public float getProgressValue() {
        // Inverse of getProgress: with start 0 and step 0.5, progress 7 gives 3.5.
        return rangeStart + seekBar.getProgress() * step;
    }

    private boolean isInteger(String value) {
        String reg = "^[-\\+]?[\\d]*$"; //正则表达式
        Pattern pattern = Pattern.compile(reg); //正则表达式对象
        Matcher matcher = pattern.matcher(value); //获取是否匹配
        return matcher.matches(); //返回是否匹配结果
    }

    /**
     * The int cast truncates toward zero, so a value slightly below rangeStart gives 0. A step of
     * 0 makes the quotient infinite or NaN, which the cast turns into Integer.MAX_VALUE or 0.
     */
    public int getProgress(float currentValue, float rangeStart, float step) {
        return (int) ((currentValue - rangeStart) / step);
    }

    /**
     * Each callback gets this control and the raw seek bar progress, not the mapped value;
     * getProgressValue supplies that.
     */
    public interface OnSeekBarChangeListener {

        void reset(X100SeekBar build, int progress);

        void onChange(X100SeekBar build, int progress);

        void onStop(X100SeekBar build, int progress);
    }
}
