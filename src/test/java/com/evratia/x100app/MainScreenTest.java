package com.evratia.x100app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratia.x100app.activity.DevicesActivity;
import com.evratia.x100app.activity.MainActivity;
import com.evratia.x100app.activity.SettingActivity;
import com.evratia.x100app.view.LayerViewLayout;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import standin.X100StandIn;

/**
 * The main screen, from the launcher through login, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Every test starts the app, so every test ends by destroying its screens and stopping the
     * service.
     */
    @After
    public void tearDown() {
        Host.stop();
    }

    private Activity main;

    private Activity open() {
        main = Host.login();
        assertTrue(Host.waitFor(() -> presets().getChildCount() == 3 && canvas().getChildCount() == 1, 8000));
        return main;
    }

    private RecyclerView presets() {
        return main.findViewById(R.id.main_preset_rv);
    }

    private LayerViewLayout canvas() {
        return main.findViewById(R.id.main_screen_container);
    }

    private View row(int position) {
        return presets().getChildAt(position);
    }

    private String rowTitle(int position) {
        return ((TextView) row(position).findViewById(R.id.item_preset_tv)).getText().toString();
    }

    private void typeInDialogAndConfirm(String text) {
        // The dialog most recently shown, which the action just before opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_content)).setText(text);
        dialog.findViewById(R.id.edit_dialog_confirm).performClick();
    }

    @Test
    public void liveViewShowsInputsPresetsCanvasStatesAndUserAndRefreshes() {
        open();
        RecyclerView inputs = main.findViewById(R.id.main_input_source_rv);
        assertEquals(4, inputs.getChildCount());
        assertEquals("HDMI 1", ((TextView) inputs.getChildAt(0).findViewById(R.id.item_input_source_tv)).getText().toString());
        assertEquals("Preset 3", rowTitle(2));
        assertEquals("HDMI 1", ((TextView) canvas().getChildAt(0).findViewById(R.id.layer_title_tv)).getText().toString());
        assertTrue(canvas().getWidth() > 0);
        assertEquals("admin", ((TextView) main.findViewById(R.id.main_user_tv)).getText().toString());
        assertFalse(main.findViewById(R.id.main_frozen_iv).isSelected());

        // Nothing in the app is touched, so the selected state can only come from the app's own
        // updates.
        Host.processor.black = 1;
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.main_black_iv).isSelected(), 5000));
    }

    @Test
    public void tappingAPresetLoadsItsLayersAndFocusesIt() {
        open();
        row(2).performClick();
        assertTrue(Host.waitFor(() -> canvas().getChildCount() == 4, 5000));
        // Row positions match preset numbers here, so row 2 is preset 2.
        assertEquals(2, Host.processor.currentPreset);
        assertTrue(row(2).isSelected());
        assertFalse(row(0).isSelected());
    }

    @Test
    public void renamingAPresetShowsTheNewName() {
        open();
        // A long press enters edit mode. The wait's result is not asserted, and the click below is
        // what must work.
        row(0).performLongClick();
        Host.waitFor(() -> row(0).findViewById(R.id.item_preset_edit_iv).getVisibility() == View.VISIBLE, 2000);
        row(0).findViewById(R.id.item_preset_edit_iv).performClick();
        // 22 three-byte characters pass the 64-byte limit: the last whole one is dropped.
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.edit_dialog_content);
        // 22 x 3 = 66 bytes, over 64, while 21 x 3 = 63 bytes fits.
        name.setText("中".repeat(22));
        assertEquals("中".repeat(21), name.getText().toString());
        typeInDialogAndConfirm("Opening");
        assertTrue(Host.waitFor(() -> "Opening".equals(rowTitle(0)), 5000));
        assertEquals("Opening", Host.processor.presets.get(0).name);
    }

    /**
     * A long press shows delete marks on every row. Deleting one drops that preset, and Finish
     * hides the marks.
     */
    @Test
    public void deletingAPresetRemovesItsRowAndFinishLeavesTheMode() {
        open();
        row(0).performLongClick();
        Host.waitFor(() -> row(1).findViewById(R.id.item_preset_delete_iv).getVisibility() == View.VISIBLE, 2000);
        View finish = main.findViewById(R.id.main_preset_delete_finish_bt);
        assertEquals(View.VISIBLE, finish.getVisibility());
        row(1).findViewById(R.id.item_preset_delete_iv).performClick();
        assertTrue(Host.waitFor(() -> presets().getChildCount() == 2, 5000));
        // Preset 1 is gone by key, and Preset 3 moves up to position 1 without being renumbered.
        assertFalse(Host.processor.presets.containsKey(1));
        assertEquals("Preset 3", rowTitle(1));

        finish.performClick();
        // Waits for any post-Finish update before the visibilities are read.
        Host.waitFor(() -> false, 200);
        assertEquals(View.GONE, finish.getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.item_preset_delete_iv).getVisibility());
    }

    /**
     * Saving uses the name typed in the dialog and stores the canvas's single layer as a new
     * preset.
     */
    @Test
    public void savingTheCanvasAddsANamedPreset() {
        open();
        ((RecyclerView) main.findViewById(R.id.main_toolbar_rv)).getChildAt(6).performClick();
        typeInDialogAndConfirm("Saved");
        assertTrue(Host.waitFor(() -> presets().getChildCount() == 4, 5000));
        assertEquals("Saved", rowTitle(3));
        // Presets 0 to 2 exist, so the new one is number 3.
        assertEquals(1, Host.processor.presets.get(3).layers.size());
    }

    @Test
    public void freezeFollowsTheProcessor() {
        open();
        View frozen = main.findViewById(R.id.main_frozen_iv);
        frozen.performClick();
        assertTrue(Host.waitFor(frozen::isSelected, 5000));
        assertEquals(1, Host.processor.frozen);
        frozen.performClick();
        assertTrue(Host.waitFor(() -> !frozen.isSelected(), 5000));
        assertEquals(0, Host.processor.frozen);
    }

    @Test
    public void blackOutFollowsTheProcessor() {
        open();
        View black = main.findViewById(R.id.main_black_iv);
        black.performClick();
        assertTrue(Host.waitFor(black::isSelected, 5000));
        assertEquals(1, Host.processor.black);
    }

    /**
     * Lock adds two views over the canvas, saves the flag in MMKV, and blocks taps on layers.
     * Unlock undoes all three.
     */
    @Test
    public void lockCoversTheCanvasFromTouchesAndIsKept() {
        open();
        android.view.ViewGroup container = main.findViewById(R.id.main_container);
        int children = container.getChildCount();
        View layer = canvas().getChildAt(0);
        // The handles' visibility before any tap. A tap on a layer changes it only when unlocked.
        int handles = layer.findViewById(R.id.layer_delete_iv).getVisibility();
        main.findViewById(R.id.main_lock_iv).performClick();
        // Locking adds exactly two children, and unlocking removes both.
        assertEquals(children + 2, container.getChildCount());
        assertEquals(1, MMKV.defaultMMKV().decodeInt(KeyS.PARAMS_LOCK, 0));
        tapThroughTheWindow(layer);
        assertEquals(handles, layer.findViewById(R.id.layer_delete_iv).getVisibility());

        main.findViewById(R.id.main_lock_iv).performClick();
        assertEquals(children, container.getChildCount());
        assertEquals(0, MMKV.defaultMMKV().decodeInt(KeyS.PARAMS_LOCK, 0));
        tapThroughTheWindow(layer);
        assertTrue(handles != layer.findViewById(R.id.layer_delete_iv).getVisibility());
    }

    /**
     * The tap goes through the activity at window coordinates, so any view covering the layer can
     * catch it first. Dispatching to the layer itself would skip the cover.
     */
    private void tapThroughTheWindow(View view) {
        // Lets layout settle so that the position and size read next are current.
        Host.waitFor(() -> false, 100);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.waitFor(() -> false, 200);
    }

    @Test
    public void presetCyclingRunsTheChosenPresetsAtTheSetIntervalAndFocusFollows() {
        open();
        main.findViewById(R.id.main_cycle_rb).performClick();
        assertTrue(Host.waitFor(() -> Host.processor.cycleMode == 1, 3000));
        assertEquals(1, MMKV.defaultMMKV().decodeInt(KeyS.PRESET_CYCLE_MODE, 0));
        Host.waitFor(() -> row(0).findViewById(R.id.item_preset_select_iv).getVisibility() == View.VISIBLE, 2000);
        // Tapping row 2's select mark leaves presets 0 and 1 as the list that is sent.
        row(2).findViewById(R.id.item_preset_select_iv).performClick();

        main.findViewById(R.id.main_time_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String interval = ((TextView) main.findViewById(R.id.main_time_tv)).getText().toString();
        // The dialog opens filled with the interval that is currently shown.
        assertEquals(interval, ((EditText) dialog.findViewById(R.id.custom_dialog_content)).getText().toString());
        ((EditText) dialog.findViewById(R.id.custom_dialog_content)).setText("1");
        dialog.findViewById(R.id.custom_dialog_confirm).performClick();
        assertEquals("1", ((TextView) main.findViewById(R.id.main_time_tv)).getText().toString());

        main.findViewById(R.id.main_preset_start_end_cb).performClick();
        assertTrue(Host.waitFor(() -> Host.processor.cycleRun == 1, 3000));
        assertEquals(1, Host.processor.cycleInterval);
        assertEquals(Arrays.asList(0, 1), Host.processor.cycleList);
        assertTrue(Host.waitFor(() -> Host.processor.currentPreset == 1 && row(1).isSelected(), 8000));

        main.findViewById(R.id.main_preset_start_end_cb).performClick();
        assertTrue(Host.waitFor(() -> Host.processor.cycleRun == 0, 3000));
    }

    @Test
    public void toolbarShowsAndHides() {
        open();
        View toolbar = main.findViewById(R.id.main_toolbar_rv);
        main.findViewById(R.id.main_toolbar_expand).performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        main.findViewById(R.id.main_toolbar_expand).performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    /**
     * Settings finishes the main screen. Going back starts a new one, and the finishing one is
     * destroyed when Host launches the next, so only one main screen is left to act on.
     */
    @Test
    public void settingsOpenAndBackReturnsToOneMainScreen() {
        open();
        main.findViewById(R.id.main_setting_tv).performClick();
        Activity setting = Host.follow(SettingActivity.class, 2000);
        assertTrue(main.isFinishing());
        setting.findViewById(R.id.setting_back_iv).performClick();
        main = Host.follow(MainActivity.class, 2000);
        assertTrue(Host.waitFor(() -> presets().getChildCount() == 3, 8000));
        row(1).performClick();
        assertTrue(Host.waitFor(() -> Host.processor.currentPreset == 1, 3000));
    }

    @Test
    public void aLostConnectionReturnsOnceToTheDeviceList() throws IOException {
        open();
        int toasts = ShadowToast.shownToastCount();
        // Each drop that the processor comes back from is reconnected, however many there are.
        for (int drop = 0; drop < 3; drop++) {
            Host.processor.close();
            // The closed listener lets go of its port once its accept thread has left.
            Host.waitFor(() -> false, 200);
            Host.processor = X100StandIn.start();
            assertTrue(Host.waitFor(() -> Host.processor.connections() == 1, 5000));
        }
        // Wall-clock time, because the retries are counted in real sleeps.
        long lost = System.currentTimeMillis();
        Host.processor.close();
        Host.processor = null;
        // Up to 20 s for the app to give up and show a toast.
        assertTrue(Host.waitFor(() -> ShadowToast.shownToastCount() > toasts, 20000));
        // Three retries, a second apart, come before the app gives up.
        assertTrue(System.currentTimeMillis() - lost >= 3000);
        // One more second shows that the toast, and the return below, happen only once.
        Host.waitFor(() -> false, 1000);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.disconnect), ShadowToast.getTextOfLatestToast());
        // A wait of 0 still idles once and checks once, since waitFor stops only after its first
        // check.
        assertTrue(Host.follow(DevicesActivity.class, 0) instanceof DevicesActivity);
        // No second start was queued, so the return happens once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(main.isFinishing());
    }
}
