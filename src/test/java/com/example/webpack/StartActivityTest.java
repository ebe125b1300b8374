/*
 * Drives the splash activity on Robolectric's paused main looper and checks when, and how often,
 * it starts HomeActivity. The first two tests use the packaged settings. The others install
 * SettingsAssetShadow and set its static json before building the activity, because the settings
 * are expected to be read during setup.
 */
package com.example.webpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Timers posted to the main looper run only when this advances the clock.
     */
    private static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertHomeStarted(StartActivity activity) {
        // Reading the intent also removes it, so a later null check proves no second start
        // happened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countsDownOnTheSkipButtonThenOpensHome() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Button button = activity.findViewById(R.id.startImage);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("跳过 3", button.getText().toString());
        // After each of the first four seconds the label shows 3, 2, 1, then no number, and
        // nothing has started yet. Home opens on the fifth second.
        for (String text : new String[] {"跳过 3", "跳过 2", "跳过 1", "跳过"}) {
            tick(1);
            assertEquals(text, button.getText().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        tick(1);
        assertHomeStarted(activity);
    }

    @Test
    public void skipOpensHomeAtOnceAndOnlyOnce() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.startImage).performClick();
        assertHomeStarted(activity);
        // Ten idle seconds pass any pending countdown, yet no second home intent appears after the
        // click.
        tick(10);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @Config(shadows = SettingsAssetShadow.class)
    public void withoutCountdownTheButtonIsGoneAndHomeStillOpens() {
        // With seconds set to 2, home is still absent after 3 seconds and appears after the 4th.
        SettingsAssetShadow.json = "{\"url\":\"https://example.org/\",\"seconds\":2,\"countdown\":false,\"startImg\":true}";
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.startImage).getVisibility());
        tick(3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tick(1);
        assertHomeStarted(activity);
    }

    @Test
    @Config(shadows = SettingsAssetShadow.class)
    public void withoutStartImageHomeOpensAtOnce() {
        // startImg false makes home start inside setup, with no clock advance.
        SettingsAssetShadow.json = "{\"url\":\"https://example.org/\",\"seconds\":3,\"countdown\":true,\"startImg\":false}";
        assertHomeStarted(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    @Test
    @Config(shadows = SettingsAssetShadow.class)
    public void unreadableSettingsFailTheStart() {
        // Empty settings content is expected to abort creation with a NullPointerException, not
        // fall back to defaults.
        SettingsAssetShadow.json = "";
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(StartActivity.class).setup().get());
    }
}
