/*
 * Each test starts the app through Host, adds the common library's widgets to the launcher screen,
 * lets the main looper run layout, and then checks their text, sizes, grid cells, touch scaling
 * and listener callbacks.
 */
package com.evratia.x100app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evratia.common.view.SmartLightView;
import com.evratia.common.view.editview.IpEditView;
import com.evratia.common.view.layer.LayerViewLayout;
import com.evratia.common.view.seekbar.CustomSeekBar;
import com.evratia.common.view.seekbar.X100SeekBar;
import com.evratia.common.view.seekbar.X100SettingSeekBar;
import com.evratia.common.view.testview.VerticalTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The common library's widgets are created and shown with their resources, the layer grid
 * fits its laid-out size and any cell count and scales once, fractional seek bar steps show plainly,
 * styled vertical text draws, and the settings seek bar's buttons report through their own
 * callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {

    /**
     * Every test starts the app, so every test ends by destroying its screens and stopping the
     * service.
     */
    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void widgetsAreCreatedAndShownWithTheirResources() {
        // The widgets go into a real activity so that they inflate their layouts and resources
        // under the app's theme.
        Activity activity = Host.start();
        // The root view of any view on the launcher screen leads to its content frame. The device
        // list is the view used here.
        ViewGroup root = activity.findViewById(R.id.device_list_rv).getRootView().findViewById(android.R.id.content);

        IpEditView ip = new IpEditView(activity, null);
        ip.setIpString("10.1.2.3");
        X100SeekBar seekBar = new X100SeekBar(activity, null);
        // With these arguments the value text reads 50, as checked below.
        seekBar.initSeekBar(50, 100, 0, 100, 1);
        X100SettingSeekBar settingSeekBar = new X100SettingSeekBar(activity);
        LayerViewLayout layers = new LayerViewLayout(activity);
        VerticalTextView vertical = new VerticalTextView(activity);
        // All seven widgets get the same fixed 400 x 200 params. Their laid-out widths are checked
        // against 400 after the looper runs.
        View[] widgets = {ip, seekBar, settingSeekBar, new CustomSeekBar(activity), new SmartLightView(activity, null),
                vertical, layers};
        for (View widget : widgets) {
            root.addView(widget, new ViewGroup.LayoutParams(400, 200));
        }
        // This is called before the looper has run a layout pass, so the cells exist but have no
        // size yet.
        layers.setCount(2, 2);
        // The condition is never true, so this idles the looper in 20 ms steps until 100 ms are
        // counted: six idles, 120 ms of looper time.
        Host.waitFor(() -> false, 100);

        assertEquals("10.1.2.3", ip.getIpString());
        assertEquals("50", ((TextView) seekBar.findViewById(R.id.simple_seekbar_value_tv)).getText().toString());
        // 2 columns x 2 rows = 4 cells.
        assertEquals(4, layers.getChildCount());
        assertNotNull(layers.getChildAt(0).findViewById(R.id.layer_delete_iv));
        // The grid is 400 wide with 2 columns, so each cell should come out 200 wide.
        for (View widget : widgets) {
            assertEquals(400, widget.getWidth());
        }
        // The grid set before the first layout takes the laid-out size.
        assertEquals(200, layers.getChildAt(0).getWidth());

        // The bottom-right handle doubles a 200x100 cell: the new size replaces the preview scale.
        View cell = layers.getChildAt(0);
        // A move from (100, 100) to (300, 200) drags 200 right and 100 down, turning a 200 x 100
        // cell into 400 x 200.
        View handle = cell.findViewById(R.id.layer_scale_right_bottom_iv);
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 200, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 200, 0));
        Host.waitFor(() -> false, 100);
        assertEquals(400, cell.getWidth());
        // A scale of exactly 1 shows that the drag's preview scale is dropped once the new size is
        // applied.
        assertEquals(1f, cell.getScaleX(), 0f);

        // Called after layout, this replaces the 4 cells with 5 x 4 = 20.
        layers.setCount(5, 4);
        assertEquals(20, layers.getChildCount());

        // The last argument is a step of 0.1. Progress 3 at that step must read as the plain text
        // 0.3, not a long float expansion.
        seekBar.initSeekBar(0, 0, 0, 1, 0.1f);
        seekBar.setProgress(3);
        assertEquals("0.3", ((TextView) seekBar.findViewById(R.id.simple_seekbar_value_tv)).getText().toString());

        vertical.setText(new SpannableString("V"));
        // The draw goes into an offscreen 400 x 200 bitmap. The test passes as long as drawing the
        // spanned text does not throw.
        vertical.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));

        // The progress is set before the listener is attached, so only the button presses below
        // report anything.
        settingSeekBar.setProgress(50);
        // A one-slot array lets the anonymous listener store a value that the test reads back.
        String[] reported = new String[1];
        settingSeekBar.setOnSeekBarChangeListener(new X100SettingSeekBar.OnSeekBarChangeListener() {
            public void sub(X100SettingSeekBar build, int progress) { reported[0] = "sub " + progress; }
            public void add(X100SettingSeekBar build, int progress) { reported[0] = "add " + progress; }
            // Left empty because only sub and add are checked.
            public void reset(X100SettingSeekBar build, int progress) { }
            public void onChange(X100SettingSeekBar build, int progress) { }
            public void onStop(X100SettingSeekBar build, int progress) { }
        });
        settingSeekBar.findViewById(R.id.v20_seekbar_sub_ib).performClick();
        // One press of sub takes 50 to 49 and reports the new value through sub.
        assertEquals("sub 49", reported[0]);
        settingSeekBar.findViewById(R.id.v20_seekbar_add_ib).performClick();
        // Add then takes 49 back to 50 and reports through add, not through onChange.
        assertEquals("add 50", reported[0]);
    }
}
