/*
 * Walks the settings reached from the main screen after Host.login. The tests switch the language
 * to English and check that it holds across screens and a restart, change the account name and
 * password after trying refused inputs, and log out. The helper methods chain Host.login, the
 * settings screen and the user management screen, so each test starts one tap from its subject.
 * Effects on the processor side are read straight from Host.processor, the X100StandIn whose user
 * name, password and connection count the app's commands change.
 */
package com.evratia.x100app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evratia.x100app.activity.DevicesActivity;
import com.evratia.x100app.activity.LanguageActivity;
import com.evratia.x100app.activity.LoginActivity;
import com.evratia.x100app.activity.MainActivity;
import com.evratia.x100app.activity.SettingActivity;
import com.evratia.x100app.activity.UserManageActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: language, user name and password, log out, reached from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Logs in through Host.login, then taps the main screen's settings entry, so every call starts
     * a fresh login.
     */
    private static Activity settings() {
        Host.login().findViewById(R.id.main_setting_tv).performClick();
        return Host.follow(SettingActivity.class, 2000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds on settings(), so it also logs in anew before opening user management.
     */
    private static Activity userManage() {
        settings().findViewById(R.id.setting_user_tv).performClick();
        return Host.follow(UserManageActivity.class, 2000);
    }

    @Test
    public void choosingEnglishChangesEveryScreenAndIsKept() {
        Activity setting = settings();
        // Chinese is expected before any language has been chosen.
        assertEquals("语言", text(setting, R.id.setting_language_tv));
        setting.findViewById(R.id.setting_language_tv).performClick();
        Activity language = Host.follow(LanguageActivity.class, 2000);
        RecyclerView rows = language.findViewById(R.id.language_rv);
        // Waits for both language rows; the second one is English, as the later checks show.
        Host.waitFor(() -> rows.getChildCount() == 2, 2000);
        rows.getChildAt(1).performClick();
        // The tap opens a LanguageActivity once more, and later lookups go through that new
        // instance.
        language = Host.follow(LanguageActivity.class, 2000);
        // The choice is stored under KeyS.MMKV_LANGUAGE_TYPE as 2; the 0 passed in is only what
        // decodeInt returns when the key is absent.
        assertEquals(2, MMKV.defaultMMKV().decodeInt(KeyS.MMKV_LANGUAGE_TYPE, 0));

        language.findViewById(R.id.language_back_iv).performClick();
        assertEquals("Language", text(Host.follow(SettingActivity.class, 2000), R.id.setting_language_tv));

        // Stopping and starting again must show the device list in English, so the choice outlives
        // the activities that made it.
        Host.stop();
        assertEquals("Refresh", text(Host.start(), R.id.device_list_refresh_tv));
    }

    @Test
    public void changingTheUserRefusesBadInputAndTheNewPairLogsIn() {
        Activity userManage = userManage();
        userManage.findViewById(R.id.user_manager_change_tv).performClick();
        EditText name = userManage.findViewById(R.id.pop_user_change_account_et);
        EditText password = userManage.findViewById(R.id.pop_user_change_password_et);
        EditText confirm = userManage.findViewById(R.id.pop_user_change_password_confirm_et);
        // Each row holds a name, a password, a confirmation and a label for the failure; messages
        // gives the expected string for the same row.
        String[][] refused = {{"", "abc", "abc", "tip_username_empty"}, {"operator", "", "", "tip_password_empty"},
                {"operator", "abc", "abd", "password_tip"}};
        int[] messages = {R.string.tip_username_empty, R.string.tip_password_empty, R.string.password_tip};
        for (int i = 0; i < refused.length; i++) {
            name.setText(refused[i][0]);
            password.setText(refused[i][1]);
            confirm.setText(refused[i][2]);
            userManage.findViewById(R.id.pop_user_change_change_tv).performClick();
            // Toasts are not reset between rounds, so a round that raised no toast is caught only
            // if its message differs from the previous round's.
            assertEquals(refused[i][3], userManage.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // After the loop the fields still hold operator, abc and abd; matching the confirmation
        // makes the pair valid.
        confirm.setText("abc");
        userManage.findViewById(R.id.pop_user_change_change_tv).performClick();
        Activity devices = Host.follow(DevicesActivity.class, 2000);
        // The processor updates its fields on its own socket thread when the change command
        // arrives, hence the wait.
        assertTrue(Host.waitFor(() -> "operator".equals(Host.processor.userName) && "abc".equals(Host.processor.password), 3000));

        RecyclerView list = devices.findViewById(R.id.device_list_rv);
        // The change sent the app back to the device list, so a refresh and a tap are needed to
        // log in again.
        devices.findViewById(R.id.device_list_refresh_tv).performClick();
        Host.waitFor(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(0).performClick();
        Activity login = Host.follow(LoginActivity.class, 5000);
        EditText account = login.findViewById(R.id.device_login_account_et);
        assertTrue(Host.waitFor(() -> "operator".equals(account.getText().toString()), 5000));
        ((EditText) login.findViewById(R.id.device_login_password_et)).setText("123456");
        login.findViewById(R.id.device_login_tv).performClick();
        // Waits for the login failure text itself, because the latest toast may still be one left
        // from the refused inputs above.
        Host.waitFor(() -> login.getString(R.string.login_fail).equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertEquals(login.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.device_login_password_et)).setText("abc");
        login.findViewById(R.id.device_login_tv).performClick();
        assertTrue(Host.follow(MainActivity.class, 5000) instanceof MainActivity);
        // The connection from before the change was closed when the processor was picked again.
        assertEquals(1, Host.processor.connections());
    }

    @Test
    public void logOutClosesTheConnectionAndCancelOrCloseLeaveThingsAsTheyAre() {
        Activity userManage = userManage();
        // This button opens a popup with both logout and close controls; cancel and close must
        // each remove it, shown by pop_user_logout_message no longer being found.
        userManage.findViewById(R.id.user_manager_new_tv).performClick();
        userManage.findViewById(R.id.pop_user_logout_cancel_tv).performClick();
        assertNull(userManage.findViewById(R.id.pop_user_logout_message));
        userManage.findViewById(R.id.user_manager_new_tv).performClick();
        userManage.findViewById(R.id.pop_user_add_close_iv).performClick();
        assertNull(userManage.findViewById(R.id.pop_user_logout_message));

        userManage.findViewById(R.id.user_manager_new_tv).performClick();
        // A connection must be open before logging out, or the later count of zero would prove
        // nothing.
        assertTrue(Host.processor.connections() > 0);
        userManage.findViewById(R.id.pop_user_logout_confirm_tv).performClick();
        assertTrue(Host.follow(DevicesActivity.class, 2000) instanceof DevicesActivity);
        // The processor drops a client only when that client's serving loop ends, so reaching 0
        // means the app closed its socket.
        assertTrue(Host.waitFor(() -> Host.processor.connections() == 0, 2000));
        // The connection's write thread ends with it.
        assertTrue(Host.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("socket write")), 2000));
        assertTrue(userManage.isFinishing());
    }
}
