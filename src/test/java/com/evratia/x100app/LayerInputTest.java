package com.evratia.x100app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratia.x100app.adpter.InputSourceAdapter;
import com.evratia.x100app.db.PictureDatabase;
import com.evratia.x100app.view.LayerView;
import com.evratia.x100app.view.LayerViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

import standin.X100StandIn;

/**
 * The main screen's canvas, its layers and the inputs, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LayerInputTest {

    /**
     * Set by open() in each test. Every view helper looks its views up through this field.
     */
    private Activity main;

    /**
     * Destroys this test's screens and stops the service, so the next test starts with a fresh
     * app.
     */
    @After
    public void tearDown() {
        Host.stop();
    }

    private void open() {
        main = Host.login();
        assertTrue(Host.waitFor(() -> inputs().getChildCount() == 4 && canvas().getChildCount() == 1, 8000));
    }

    private RecyclerView inputs() {
        return main.findViewById(R.id.main_input_source_rv);
    }

    private LayerViewLayout canvas() {
        return main.findViewById(R.id.main_screen_container);
    }

    private int currentLayers() {
        synchronized (Host.processor) {
            return Host.processor.current.size();
        }
    }

    /**
     * A deleted layer reads as null here, as the delete test expects, so lookups go by the layer's
     * index and not by list position.
     */
    private X100StandIn.Layer currentLayer(int index) {
        synchronized (Host.processor) {
            return Host.processor.current.get(index);
        }
    }

    private String title(View layer) {
        return ((TextView) layer.findViewById(R.id.layer_title_tv)).getText().toString();
    }

    /** Drags input row {@code input} as the app starts it (a long press) and drops it on target. */
    private void drop(int input, View target, float x, float y) throws Exception {
        View row = inputs().getChildAt(input);
        // The long press is what the app itself needs to start a drag from a row.
        row.performLongClick();
        // The input's entry in the adapter list and its row view, passed to the target as the
        // drag's local state.
        Object state = new Object[]{((InputSourceAdapter) inputs().getAdapter()).getmInputList().get(input), row};
        ClipDescription description = new ClipDescription("drag", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
        // callDragEventHandler is not public, so it is found by reflection and made accessible
        // before it is invoked.
        Method handler = View.class.getDeclaredMethod("callDragEventHandler", DragEvent.class);
        handler.setAccessible(true);
        // STARTED, ENTERED and DROP are sent in the order the system delivers them. The drop lands
        // at (x, y) in the target's own coordinates, and no ENDED event is sent.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) {
            handler.invoke(target, DragEvent.obtain(action, x, y, 0, 0, 0, state, description,
                    new ClipData(description, new ClipData.Item("dragview")), null, null, false));
        }
    }

    /**
     * The tests use position 1 to split the canvas in two, 5 to clear it and 6 to save it as a
     * preset.
     */
    private void toolbar(int position) {
        ((RecyclerView) main.findViewById(R.id.main_toolbar_rv)).getChildAt(position).performClick();
    }

    /**
     * Covers the split, how an empty cell resizes, filling each cell from an input, and the Custom
     * preset row that resends the layout.
     */
    @Test
    public void splittingInTwoAndFillingTheCellsSendsTheLayoutAndTheCustomRowResendsIt() throws Exception {
        open();
        toolbar(1);
        assertEquals(2, canvas().getChildCount());
        RecyclerView presets = main.findViewById(R.id.main_preset_rv);
        // Four rows: the Custom row first, then the three stored presets.
        assertTrue(Host.waitFor(() -> presets.getChildCount() == 4, 2000));
        assertEquals(main.getString(R.string.custom), ((TextView) presets.getChildAt(0).findViewById(R.id.item_preset_tv)).getText().toString());

        // Resizing an empty cell with its left handle stays on the screen: the processor's layer is
        // left as it was.
        int w = currentLayer(0).w;
        // The handle's touch coordinates are in its own space, so the move is 20 px.
        View handle = canvas().getChildAt(0).findViewById(R.id.layer_scale_left_bottom_iv);
        long now = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120, 100, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 120, 100, 0));
        Host.waitFor(() -> false, 500);
        assertEquals(w, currentLayer(0).w);

        // Input row 0 feeds slot 16.
        drop(0, canvas().getChildAt(0), 10, 10);
        assertTrue(Host.waitFor(() -> currentLayers() == 1 && currentLayer(0).slot == 16, 3000));
        drop(2, canvas().getChildAt(1), 10, 10);
        // Input row 2 feeds slot 17. The second half of a split starts at mid-canvas, with 2 px
        // allowed for rounding.
        assertTrue(Host.waitFor(() -> currentLayers() == 2 && currentLayer(1).slot == 17
                && Math.abs(currentLayer(1).x - Host.processor.canvasWidth / 2) <= 2, 3000));

        synchronized (Host.processor) {
            // The table is emptied, so the two layers awaited next can only come from the Custom
            // row resending the layout.
            Host.processor.current.clear();
        }
        presets.getChildAt(0).performClick();

        assertTrue(Host.waitFor(() -> currentLayers() == 2, 3000));
    }

    @Test
    public void clearingEmptiesTheCanvasAndItStaysEmpty() {
        open();
        toolbar(5);
        assertEquals(0, canvas().getChildCount());
        assertTrue(Host.waitFor(() -> currentLayers() == 0, 3000));
        Host.waitFor(() -> false, 3500);
        assertEquals(0, canvas().getChildCount());
    }

    @Test
    public void droppingAnInputOnAnEmptyPartOpensANewLayer() throws Exception {
        open();
        // The drop goes to the canvas view itself at its centre, not to the existing layer, so a
        // second layer is made.
        drop(2, canvas(), canvas().getWidth() / 2f, canvas().getHeight() / 2f);
        assertEquals(2, canvas().getChildCount());
        // The new layer takes the dragged row's name, and row 2 is DP 1.
        assertEquals("DP 1", title(canvas().getChildAt(1)));
        assertTrue(Host.waitFor(() -> currentLayers() == 2 && currentLayer(1).slot == 17, 3000));
        Host.waitFor(() -> false, 3500);
        assertEquals(2, canvas().getChildCount());
    }

    /**
     * Dropping row 3 onto the only layer changes that layer's input instead of adding one.
     */
    @Test
    public void droppingAnInputOnALayerSwitchesItsInput() throws Exception {
        open();
        drop(3, canvas().getChildAt(0), 10, 10);
        assertEquals("DP 2", title(canvas().getChildAt(0)));
        // Rows 2 and 3 both use slot 17. Row 3 is told apart by video index 1.
        assertTrue(Host.waitFor(() -> currentLayer(0).slot == 17 && currentLayer(0).videoIndex == 1, 3000));
    }

    @Test
    public void layersMoveResizeExpandAndClose() throws Exception {
        open();
        ((RecyclerView) main.findViewById(R.id.main_preset_rv)).getChildAt(2).performClick();
        // Row 2's preset carries four layers.
        assertTrue(Host.waitFor(() -> canvas().getChildCount() == 4, 5000));
        LayerView first = (LayerView) canvas().getChildAt(0);
        int index = first.getImageLayer().getImageLayerIndex();

        first.findViewById(R.id.layer_expand_iv).performClick();
        assertTrue(Host.waitFor(() -> currentLayer(index).w == Host.processor.canvasWidth, 3000));

        View handle = first.findViewById(R.id.layer_scale_right_bottom_iv);
        long now = SystemClock.uptimeMillis();
        // A move from (500, 500) to (300, 300) pulls the bottom-right corner 200 px inward.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 300, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 300, 0));
        assertTrue(Host.waitFor(() -> currentLayer(index).w < Host.processor.canvasWidth, 3000));
        // A fast inward drag stops at the smallest size.
        int w = currentLayer(index).w;
        // Event times carry on from the previous gesture's UP, so the touch stream stays in order.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_DOWN, 300, 300, 0));
        // Pulls far past the layer's own size. The check below only asks that width and height
        // stay above zero.
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 140, MotionEvent.ACTION_MOVE, -2000, -2000, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(now, now + 160, MotionEvent.ACTION_UP, -2000, -2000, 0));
        assertTrue(Host.waitFor(() -> currentLayer(index).w != w, 3000));
        assertTrue(currentLayer(index).w > 0 && currentLayer(index).h > 0);

        int x = currentLayer(index).x;
        float cx = first.getLeft() + first.getWidth() / 2f, cy = first.getTop() + first.getHeight() / 2f;
        // The drag starts on the canvas at the layer's centre, so the canvas moves the layer under
        // the finger.
        canvas().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_DOWN, cx, cy, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 20 px, 20 ms apart, take the finger 100 px to the right.
            canvas().dispatchTouchEvent(MotionEvent.obtain(now, now + 200 + 20 * i, MotionEvent.ACTION_MOVE, cx + 20 * i, cy, 0));
        }
        canvas().dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, cx + 100, cy, 0));
        assertTrue(Host.waitFor(() -> currentLayer(index).x > x, 3000));

        first.findViewById(R.id.layer_delete_iv).performClick();
        // Delete takes effect on the canvas at once, leaving three layers.
        assertEquals(3, canvas().getChildCount());
        assertTrue(Host.waitFor(() -> currentLayer(index) == null, 3000));

        // A new layer fills the deleted one's place and leaves the other three as they are.
        drop(2, canvas(), canvas().getWidth() / 2f, canvas().getHeight() / 2f);
        // The new layer is stored under the freed index with slot 17 from row 2, bringing the
        // count back to four.
        assertTrue(Host.waitFor(() -> currentLayers() == 4 && currentLayer(index) != null && currentLayer(index).slot == 17, 3000));
    }


    @Test
    public void screenColourPopUpShowsTheProcessorsValuesAndResetSendsThem() {
        open();
        Host.processor.screenColor[0] = 5000;
        main.findViewById(R.id.main_light_iv).performClick();
        View popUp = main.findViewById(R.id.main_color_light_container);
        assertNotNull(popUp);
        TextView light = main.findViewById(R.id.main_light_seekbar).findViewById(R.id.simple_seekbar_value_tv);
        // 5000 is shown as 50.
        assertTrue(Host.waitFor(() -> "50".equals(light.getText().toString()), 3000));

        main.findViewById(R.id.main_reset_tv).performClick();
        // Reset sends 10000 for the same first entry.
        assertTrue(Host.waitFor(() -> Host.processor.screenColor[0] == 10000, 3000));
        main.findViewById(R.id.main_color_light_close_iv).performClick();
        assertNull(main.findViewById(R.id.main_color_light_container));
    }

    @Test
    public void anInputsColourPopUpShowsItsValuesAndResetSendsThem() {
        open();
        // Key 16 * 256 + 1 = 4097 is input row 1. Row 0 is 4096, with the same 16 that row 0's
        // layers report as their slot.
        Host.processor.sources.get(16 * 256 + 1).color[0] = 4000;
        inputs().getChildAt(1).performClick();
        TextView light = main.findViewById(R.id.main_signal_light_seekbar).findViewById(R.id.simple_seekbar_value_tv);
        // 4000 is shown as 40, the same hundredths as the screen colour.
        assertTrue(Host.waitFor(() -> "40".equals(light.getText().toString()), 3000));
        main.findViewById(R.id.main_signal_reset_tv).performClick();
        assertTrue(Host.waitFor(() -> Host.processor.sources.get(16 * 256 + 1).color[0] == 10000, 3000));
    }

    /**
     * A new name typed in the input pop-up is sent when the pop-up closes, then shown on the row
     * and on the layer fed by that input.
     */
    @Test
    public void renamingAnInputShowsTheNameOnTheRowAndTheLayers() {
        open();
        inputs().getChildAt(0).performClick();
        ((EditText) main.findViewById(R.id.main_signal_name_tv)).setText("Camera");
        main.findViewById(R.id.main_signal_close_iv).performClick();
        assertTrue(Host.waitFor(() -> "Camera".equals(new String(Host.processor.sources.get(16 * 256).name)), 3000));
        assertEquals("Camera", ((TextView) inputs().getChildAt(0).findViewById(R.id.item_input_source_tv)).getText().toString());
        assertEquals("Camera", title(canvas().getChildAt(0)));
    }

    @Test
    public void anInputsPictureIsStoredShownSentAndHidden() throws Exception {
        open();
        inputs().getChildAt(0).performClick();
        // The permission is granted first, so the tap leads straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.main_signal_file_tv).performClick();
        // Only the intent is checked. The test plays the picker itself below.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        // A solid 64 x 36 image, written as PNG into the app's cache directory.
        picked.eraseColor(0xFF00FF00);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picked file's URI as the picker's result.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The database key pairs the same 16 with row index 0.
        assertNotNull(PictureDatabase.getInstance(main).queryPicture("16_0"));
        assertTrue(Host.waitFor(() -> Host.processor.pictures.containsKey(16 * 256), 3000));
        ImageView row = inputs().getChildAt(0).findViewById(R.id.item_input_source_iv);
        // The row may fill in its image after the result arrives, so the test waits for a loaded
        // bitmap.
        assertTrue(Host.waitFor(() -> row.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) row.getDrawable()).getBitmap() != null, 2000));

        main.findViewById(R.id.main_signal_hide_iv).performClick();
        assertTrue(Host.waitFor(() -> !Host.processor.pictures.containsKey(16 * 256), 3000));
        assertNull(PictureDatabase.getInstance(main).queryPicture("16_0"));
        // The row keeps a BitmapDrawable, which makes the cast here work, but its bitmap is gone.
        assertTrue(Host.waitFor(() -> ((BitmapDrawable) row.getDrawable()).getBitmap() == null, 2000));
    }
}
