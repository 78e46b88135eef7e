/*
 * Drives the launcher's device list under Robolectric against an X100StandIn listening on
 * 127.0.0.1. The tests cover discovery and refresh, connecting by a tapped row or a typed address,
 * logging in, and what happens while the background service cannot be bound. Each test gets its
 * first activity from Host.start, moves between screens with Host.follow and polls with
 * Host.waitFor, because discovery, connect and login answers come back on socket threads.
 * Host.processor holds the X100StandIn that the tests close, replace or read.
 */
package com.evratia.x100app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratia.common.view.editview.IpEditView;
import com.evratia.x100app.activity.ConnectActivity;
import com.evratia.x100app.activity.LoginActivity;
import com.evratia.x100app.activity.MainActivity;
import com.evratia.x100app.services.BackgroundService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.X100StandIn;

/**
 * Finding, connecting to and logging in to the stand-in processor from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ReachTest {

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Reads the address label of the first row the RecyclerView has laid out; getChildAt(0) gives
     * null on an empty list, so callers wait for a row count first.
     */
    private static String firstRow(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.item_device_ip_tv)).getText().toString();
    }

    @Test
    public void findsTheProcessorAndRefreshDropsItWhileSilentAndFindsItAgain() throws IOException {
        Activity devices = Host.start();
        RecyclerView list = devices.findViewById(R.id.device_list_rv);
        assertTrue(Host.waitFor(() -> list.getChildCount() == 1, 5000));
        // The expected label has two spaces between the model name and "IP:".
        assertEquals("X100-4U  IP:127.0.0.1", firstRow(list));

        // With the processor closed, nothing answers discovery, so a refresh must empty the list
        // within 2000 ms.
        Host.processor.close();
        devices.findViewById(R.id.device_list_refresh_tv).performClick();
        assertTrue(Host.waitFor(() -> list.getChildCount() == 0, 2000));

        // The new X100StandIn binds the same ports again, which its reuse-address option allows,
        // and is stored back in Host.processor.
        Host.processor = X100StandIn.start();
        devices.findViewById(R.id.device_list_refresh_tv).performClick();
        assertTrue(Host.waitFor(() -> list.getChildCount() == 1, 5000));
        assertEquals("X100-4U  IP:127.0.0.1", firstRow(list));
    }

    @Test
    public void tappingAListedProcessorConnectsAndOpensLogin() {
        Activity devices = Host.start();
        RecyclerView list = devices.findViewById(R.id.device_list_rv);
        // The result of waitFor is not asserted here: if no row shows up, getChildAt(0) returns
        // null and the click fails with a NullPointerException instead.
        Host.waitFor(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performClick();
        assertTrue(Host.follow(LoginActivity.class, 5000) instanceof LoginActivity);
    }

    @Test
    public void connectByTypedIpRefusesEmptyAndMalformedAndConnectsAGoodOne() {
        Activity devices = Host.start();
        devices.findViewById(R.id.device_list_connect_tv).performClick();
        Activity connect = Host.follow(ConnectActivity.class, 2000);
        // The condition never holds, so the call returns at its 300 ms limit, giving the new
        // screen that time to settle.
        Host.waitFor(() -> false, 300);
        IpEditView ip = connect.findViewById(R.id.device_connect_ip_et);
        String formatError = connect.getString(R.string.ip_format_error);

        // The address field is still empty here, which is the first refused case.
        connect.findViewById(R.id.device_connect_connect_tv).performClick();
        Host.waitFor(() -> false, 300);
        assertEquals(formatError, ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next assertion prove that the malformed address
        // raised its own toast rather than leaving the earlier one.
        ShadowToast.reset();

        // The last octet, 256, is above 255, so the address must be refused.
        ip.setIpString("127.0.0.256");
        connect.findViewById(R.id.device_connect_connect_tv).performClick();
        Host.waitFor(() -> false, 300);
        assertEquals(formatError, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ip.setIpString("127.0.0.1");
        connect.findViewById(R.id.device_connect_connect_tv).performClick();
        assertTrue(Host.follow(LoginActivity.class, 5000) instanceof LoginActivity);
        // The connect screen must finish once it hands over to login.
        assertTrue(connect.isFinishing());
    }

    @Test
    public void withoutTheServiceBoundTapsAndBackDoNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, BackgroundService.class);
        Activity devices = Host.start();
        RecyclerView list = devices.findViewById(R.id.device_list_rv);
        Host.waitFor(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performClick();
        // From here on Robolectric refuses binds to BackgroundService; the device list's binding
        // made earlier stays in place until it is disconnected below.
        shadowOf(app).declareComponentUnbindable(service);
        Activity login = Host.follow(LoginActivity.class, 5000);
        ((EditText) login.findViewById(R.id.device_login_password_et)).setText("123456");
        // Both the login button and the keyboard's Done action on the password field are tried;
        // neither may open a screen without the service.
        login.findViewById(R.id.device_login_tv).performClick();
        ((EditText) login.findViewById(R.id.device_login_password_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        Host.waitFor(() -> false, 300);
        assertNull(shadowOf(app).peekNextStartedActivity());

        devices.findViewById(R.id.device_list_connect_tv).performClick();
        Activity connect = Host.follow(ConnectActivity.class, 2000);
        ((IpEditView) connect.findViewById(R.id.device_connect_ip_et)).setIpString("127.0.0.1");
        connect.findViewById(R.id.device_connect_connect_tv).performClick();
        Host.waitFor(() -> false, 300);
        assertNull(shadowOf(app).peekNextStartedActivity());

        // The list's service goes away, as when its process dies.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(service);
        }
        // This tap has no assertion: the test only needs it not to throw once the service is gone.
        list.getChildAt(0).performClick();
        devices.onBackPressed();
        assertTrue(devices.isFinishing());
    }

    @Test
    public void loginFillsTheAccountRefusesAWrongPasswordAndOpensTheMainScreen() {
        Activity devices = Host.start();
        RecyclerView list = devices.findViewById(R.id.device_list_rv);
        Host.waitFor(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performClick();
        Activity login = Host.follow(LoginActivity.class, 5000);
        EditText account = login.findViewById(R.id.device_login_account_et);
        // The account is filled in from the processor, whose starting user name in
        // X100StandIn.reset is admin; it arrives asynchronously, hence the wait.
        assertTrue(Host.waitFor(() -> "admin".equals(account.getText().toString()), 5000));

        ((EditText) login.findViewById(R.id.device_login_password_et)).setText("wrong");
        login.findViewById(R.id.device_login_tv).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 2000);
        assertEquals(login.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        // A failed login must leave the login screen open.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.device_login_password_et)).setText("123456");
        // 123456 is the starting password in X100StandIn.reset.
        login.findViewById(R.id.device_login_tv).performClick();
        assertTrue(Host.follow(MainActivity.class, 5000) instanceof MainActivity);
        assertTrue(login.isFinishing());
    }
}
