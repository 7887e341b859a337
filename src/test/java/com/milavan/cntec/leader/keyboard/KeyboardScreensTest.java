/*
 * Checks keyboard pieces that run without the input method being shown. These are the icon
 * configuration kept in SharedPreferences with its version migration, the keyboard-type preference
 * and its change listeners, the picker and storage-permission activities, the test keyboard's
 * candidates view, and the verification-code view. Each icon test writes the stored JSON and
 * version into the "ime_icon_config" file first and only then calls initIcons, because IconManager
 * reads that file when it is initialised. Both activity tests move the main looper forward in
 * time, because those screens act after a delay.
 */
package com.milavan.cntec.leader.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.support.v4.util.Pair;

import com.milavan.android.keyboard.widget.InputCodeView;
import com.milavan.cntec.leader.R;
import com.milavan.cntec.leader.application.ActivityInfoProvider;
import com.milavan.cntec.leader.keyboard.base.IconConfiguration;
import com.milavan.cntec.leader.keyboard.base.IconManager;
import com.milavan.cntec.leader.keyboard.base.WDIMEIconMigration;
import com.milavan.cntec.leader.keyboard.service.KeyboardManager;
import com.milavan.cntec.leader.keyboard.test.FastInputIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The keyboard's screens and helpers outside the input method: icon configuration, keyboard
 * type preference, the IME picker and storage permission screens, the test keyboard
 * and the verification-code input.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardScreensTest {

    /**
     * Version 7 is the current version: stored data with a lower version goes through
     * WDIMEIconMigration, and data at version 7 is read as it is.
     */
    private static void initIcons(Application app) {
        // as MainApplication.initIconManager does
        IconManager.init(IconConfiguration.Builder.newBuilder(app)
                .fileName("ime_icon_config").version(7L).migration(new WDIMEIconMigration()).build());
    }

    @Test
    public void iconConfigurationOfVersion6IsMigratedToTheDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences("ime_icon_config", Context.MODE_PRIVATE);
        // Stored version 6 is below the built version 7, so the migration runs and the user's rows
        // (9 in the first, 1 and 4 in the second) are replaced.
        sp.edit().putString("user_config", "{\"first\":[9],\"second\":[1,4]}").putLong("version", 6).commit();
        initIcons(app);
        Pair<List<Integer>, List<Integer>> icons = IconManager.getIcons();
        // Both rows come back as the defaults, negative ids included, and the stored version is
        // raised to 7.
        assertEquals(Arrays.asList(2, 7, 8, 9, 10, 11, 12, -1, -2, -3, -4, -5, -6), icons.first);
        assertEquals(Arrays.asList(1, 3, 4, 5, 6), icons.second);
        assertEquals(7L, sp.getLong("version", 0));
    }

    @Test
    public void iconConfigurationOfTheCurrentVersionIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences("ime_icon_config", Context.MODE_PRIVATE);
        // The same JSON at version 7 is not migrated, so the stored rows are read back unchanged.
        sp.edit().putString("user_config", "{\"first\":[9],\"second\":[1,4]}").putLong("version", 7).commit();
        initIcons(app);
        assertEquals(Arrays.asList(9), IconManager.getIcons().first);
        // the custom view of the list hides icon 1; saving puts it back in front
        Pair<List<Integer>, List<Integer>> custom = IconManager.getIconsForCustom();
        // The custom view shows the second row as [4] with icon 1 hidden; adding 5 and saving
        // gives [1, 4, 5], with 1 restored at the front.
        assertEquals(Arrays.asList(4), custom.second);
        custom.second.add(5);
        IconManager.setIconsForCustom(custom);
        assertEquals(Arrays.asList(1, 4, 5), IconManager.getIcons().second);
    }

    @Test
    public void unreadableIconConfigurationReadsAsDefaults() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ime_icon_config", Context.MODE_PRIVATE).edit()
                .putString("user_config", "{\"first\":[9]}").putLong("version", 7).commit();
        initIcons(app);
        assertEquals(Arrays.asList(1, 3, 4, 5, 6), IconManager.getIcons().second);
    }

    @Test
    public void keyboardTypeChangesReachTheListenersUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        // changes[0] counts keyboard-type changes, changes[1] counts scroll-type changes.
        final int[] changes = new int[2];
        KeyboardManager.OnKeyboardChangedListener listener = new KeyboardManager.OnKeyboardChangedListener() {
            @Override
            public void onKeyboardChanged() {
                changes[0]++;
            }

            @Override
            public void onScrollTypeChanged() {
                changes[1]++;
            }
        };
        KeyboardManager.addChangedListener(app, listener);
        // The same listener is added twice but must be called only once per change, since the
        // expected counts below are 1 and not 2.
        KeyboardManager.addChangedListener(app, listener);
        KeyboardManager.setKeyboardT9Type(app);
        KeyboardManager.setWritesScrollType(app);
        assertTrue(KeyboardManager.isT9KeyboardType(app));
        assertTrue(KeyboardManager.isWritesScrollType(app));
        // After removal the hand-write switch below must not reach the listener, so the counts
        // stay at {1, 1}.
        KeyboardManager.removeChangedListener(app, listener);
        KeyboardManager.setKeyboardHandWriteType(app);
        assertArrayEquals(new int[]{1, 1}, changes);
    }

    @Test
    public void pickerScreenClosesTheAppScreensOnTap() {
        Application app = RuntimeEnvironment.getApplication();
        // ActivityInfoProvider sees the activities this test starts only while it is registered
        // for lifecycle callbacks; it is unregistered at the end.
        app.registerActivityLifecycleCallbacks(ActivityInfoProvider.getInstance());
        ActivityController<KeyboardPermissionActivity> controller =
                Robolectric.buildActivity(KeyboardPermissionActivity.class).setup();
        // the picker is asked for 100 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        KeyboardPermissionActivity activity = controller.get();
        // Before the tap the screen is still open; clicking the first child of the content view
        // must finish it.
        assertFalse(activity.isFinishing());
        ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        app.unregisterActivityLifecycleCallbacks(ActivityInfoProvider.getInstance());
    }

    @Test
    public void storageScreenAsksForStorageAfter100Ms() {
        KeyboardFilePermissionActivity activity =
                Robolectric.buildActivity(KeyboardFilePermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Right after setup nothing has been requested; 150 ms of looper time passes the 100 ms
        // delay.
        assertEquals(null, shadow.getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request uses code 1 and asks for read and then write storage, in that order.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void testKeyboardShowsItsPanels() {
        // The service is only created, never shown; onCreateCandidatesView builds the bar view
        // directly, and that view must contain the dismiss button.
        FastInputIME ime = Robolectric.buildService(FastInputIME.class).create().get();
        // (its input view also asks for its window, which needs the system's window token)
        assertNotNull(ime.onCreateCandidatesView().findViewById(R.id.dismiss_keyboard));
    }

    @Test
    public void codeInputCollectsDigitsAndConfirmsOnlyWhenEnabled() {
        InputCodeView view = new InputCodeView(RuntimeEnvironment.getApplication());
        final String[] completed = new String[1];
        // confirms counts confirm callbacks, and completed holds the code handed over once all
        // boxes are filled.
        final int[] confirms = new int[1];
        view.setOnInputCompleteListener(code -> completed[0] = code);
        view.setOnConfirmListener(() -> confirms[0]++);
        view.onKeyAction('4', null);
        view.onKeyAction('2', null);
        view.onKeyAction('7', null);
        // Delete removes the last digit, so 4, 2, 7 and then delete leave "42".
        view.onKeyAction(Keyboard.KEYCODE_DELETE, null);
        // fewer digits than boxes
        assertEquals("42", view.getCurrentCode());
        // With confirm enabled, Done fires the confirm listener even though the code is
        // incomplete. After disabling, the second Done is ignored, so the count is 1.
        view.onKeyAction(Keyboard.KEYCODE_DONE, null);
        view.setEnableConfirm(false);
        view.onKeyAction(Keyboard.KEYCODE_DONE, null);
        assertEquals(1, confirms[0]);
        // Four more digits after "42" make six; the completion listener receives "423456".
        for (char c : "3456".toCharArray()) {
            view.onKeyAction(c, null);
        }
        assertEquals("423456", completed[0]);
    }
}
