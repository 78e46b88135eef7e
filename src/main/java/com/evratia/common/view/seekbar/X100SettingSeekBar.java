/*
 * Settings control with a title, a value label, minus and plus buttons, a reset button and a seek
 * bar that works directly in integer progress. The buttons move the progress by step. The reset
 * button or resetSeekBar moves it to the stored reset progress, or to the range midpoint when none
 * is set. Each of these paths rewrites the label through getText and calls its own listener
 * callback, while drags report through onChange and onStop. The max, min, step, scale and tone
 * setters only change stored state, and the label reflects them at the next progress update.
 */
package com.evratia.common.view.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evratia.commonlibrary.R;

/**
 * 带加减和重置按钮的设置用seekbar
 */
public class X100SettingSeekBar extends ConstraintLayout {

    /**
     * Used only by the minus and plus buttons; dragging is not limited to multiples of it.
     */
    private int step = 1; //加减按钮每次改变的进度
    /**
     * Example: progress 12 with scale 0.5 shows as 6.0 when isTone is set, and as 12 otherwise.
     */
    private float scale = 1; //此缩放比例只影响显示值
    private boolean isTone = false; //为true时显示值按scale缩放

    private TextView valueTv;
    private ImageButton subBt;
    private ImageButton addBt;
    private SeekBar seekBar;
    private Button resetBt;
    /**
     * Any negative value counts as unset, since the checks test greater than -1.
     */
    private int progressResetValue = -1; //重置时的进度，-1表示未设置

    private OnSeekBarChangeListener onSeekBarChangeListener;

    public X100SettingSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public X100SettingSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X100SettingSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initEvent();
    }

    private void initEvent() {
        subBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar clamps the result to its min and max: at progress 2 with step 5 and min
                // 0 it stops at 0, and the sub callback receives that clamped value.
                seekBar.setProgress(seekBar.getProgress() - step);
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.sub(X100SettingSeekBar.this, seekBar.getProgress());
                }
                valueTv.setText(getText(seekBar.getProgress()));
            }
        });
        addBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at max in the same way before the add callback reads it back.
                seekBar.setProgress(seekBar.getProgress() + step);
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.add(X100SettingSeekBar.this, seekBar.getProgress());
                }
                valueTv.setText(getText(seekBar.getProgress()));
            }
        });
        resetBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress;
                if (progressResetValue > -1) {
                    progress = progressResetValue;
                } else {
                    //未设置重置值时取中间值
                    progress = (seekBar.getMax() + seekBar.getMin()) / 2;
                }
                seekBar.setProgress(progress);
                if (onSeekBarChangeListener != null) {
                    // Passes the requested progress rather than reading it back from the bar.
                    onSeekBarChangeListener.reset(X100SettingSeekBar.this, progress);
                }
                valueTv.setText(getText(seekBar.getProgress()));
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Tests the pressed state rather than fromUser, so the button and reset paths,
                // which set progress in code, do not also trigger onChange; they call sub, add or
                // reset instead.
                if (!seekBar.isPressed()) {
                    return;
                }
                valueTv.setText(getText(seekBar.getProgress()));
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onChange(X100SettingSeekBar.this, seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStop(X100SettingSeekBar.this, seekBar.getProgress());
                }
            }
        });
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.view_seekbar_layout, this);
        TextView titleTv = findViewById(R.id.v20_seekbar_title);
        subBt = findViewById(R.id.v20_seekbar_sub_ib);
        addBt = findViewById(R.id.v20_seekbar_add_ib);
        seekBar = findViewById(R.id.v20_seekbar);
        resetBt = findViewById(R.id.v20_seekbar_reset_bt);
        valueTv = findViewById(R.id.v20_seekbar_value_tv);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.V20SettingSeekBar);
        String title = typedArray.getString(R.styleable.V20SettingSeekBar_seekBar_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        Drawable seekBarDrawable = typedArray.getDrawable(R.styleable.V20SettingSeekBar_seekBar_drawable);
        if (seekBarDrawable != null) {
            seekBar.setProgressDrawable(seekBarDrawable);
        }
        // Fallback width is 80 pixels when the attribute is missing.
        float titleWidth = typedArray.getDimension(R.styleable.V20SettingSeekBar_seekBar_title_width, 80);
        LayoutParams layoutParams = (LayoutParams) titleTv.getLayoutParams();
        layoutParams.width = (int) titleWidth;
        titleTv.setLayoutParams(layoutParams);
        int max = typedArray.getInt(R.styleable.V20SettingSeekBar_seekBar_max, 100);
        seekBar.setMax(max);

        typedArray.recycle();
    }

    public interface OnSeekBarChangeListener {
        void sub(X100SettingSeekBar build, int progress);

        void add(X100SettingSeekBar build, int progress);

        void reset(X100SettingSeekBar build, int progress);

        void onChange(X100SettingSeekBar build, int progress);

        void onStop(X100SettingSeekBar build, int progress);
    }

    /**
     * 重置
     */
    public void resetSeekBar() {
        // Gives the same result as the reset button's handler, including the midpoint fallback, so
        // a call from code and a tap report a reset the same way.
        if (progressResetValue > -1) {
            seekBar.setProgress(progressResetValue);
            valueTv.setText(getText(seekBar.getProgress()));
            if (onSeekBarChangeListener != null) {
                onSeekBarChangeListener.reset(this, progressResetValue);
            }
        } else {
            int progress = (seekBar.getMax() + seekBar.getMin()) / 2;
            seekBar.setProgress(progress);
            if (onSeekBarChangeListener != null) {
                onSeekBarChangeListener.reset(this, progress);
            }
            valueTv.setText(getText(seekBar.getProgress()));
        }
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        valueTv.setText(getText(seekBar.getProgress()));
    }

    private String getText(int progress) {
        if (isTone) {
            // Float conversion always keeps a decimal part, so scale 1 still shows 12.0 in tone
            // mode.
            return String.valueOf(progress * scale);
        } else {
            return String.valueOf(progress);
        }
    }

    /**
     * Takes effect at the next reset; the bar is not moved now.
     */
    public void setResetValue(int progressResetValue) {
        this.progressResetValue = progressResetValue;
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public int getMaxProgress() {
        return seekBar.getMax();
    }

    public int getMinProgress() {
        return seekBar.getMin();
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setMin(int min) {
        seekBar.setMin(min);
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Changes only how getText formats, so the current label stays as it is until the progress is
     * next set.
     */
    public void isTone(boolean isTone) {
        this.isTone = isTone;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }
}
