package com.evratia.x100app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evratia.x100app.activity.DevicesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void launcherShowsTheDeviceListWithItsControls() {
        Activity activity = Host.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertTrue(activity instanceof DevicesActivity);
        assertEquals(activity, BaseApplication.currentActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.device_list_rv).getVisibility());
        assertEquals(activity.getString(R.string.refresh), ((TextView) activity.findViewById(R.id.device_list_refresh_tv)).getText().toString());
        assertEquals(activity.getString(R.string.manual_connect), ((TextView) activity.findViewById(R.id.device_list_connect_tv)).getText().toString());
    }
}
