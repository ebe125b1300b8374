/*
 * Simulates a phone launch under Robolectric. It builds whatever activity the manifest marks as
 * launcher, then advances the main looper one second at a time. Each started intent is turned into
 * the new front activity, and a flattened text view of its content tree is printed.
 */
package com.example.webpack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, as a phone's home screen: starts the MAIN/LAUNCHER activity, follows each activity started
 * and prints the screen each second for -Dseconds (default 6).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity front = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The count includes second 0, which prints before any time passes, so the default of 6
        // prints seven lines, 0s to 6s.
        int seconds = Integer.getInteger("seconds", 6);
        for (int second = 0; second <= seconds; second++) {
            if (second > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // getNextStartedActivity removes the intent it returns, so at most one newly started
            // activity is followed per second.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                front = start(next);
            }
            System.out.println(second + "s " + front.getClass().getSimpleName() + ":"
                    + describe(front.findViewById(android.R.id.content)));
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // This expects the intent to name an explicit component. asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    private static String describe(View view) {
        // WebView is itself a ViewGroup, so it is matched first to print its URL instead of
        // walking its internal children.
        if (view instanceof WebView) {
            return " WebView loaded " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        // Buttons extend TextView, so a skip button prints as its label plus visibility, and the
        // recursion stops there.
        if (view instanceof TextView) {
            return " '" + ((TextView) view).getText() + "' "
                    + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden");
        }
        String text = "";
        // A leaf that is neither a WebView nor a TextView, or an empty group, contributes the
        // empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += describe(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }
}
