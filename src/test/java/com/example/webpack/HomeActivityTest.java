/*
 * Runs the splash activity under Robolectric until it starts home, then builds HomeActivity from
 * that intent. It checks that the WebView loaded the url field of the packaged settings.json, with
 * JavaScript on and a plain WebViewClient.
 */
package com.example.webpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void showsTheConfiguredAddressAfterTheSplash() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Five seconds on the paused main looper lets the splash countdown run out, so the next
        // started activity is the home intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(start).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();

        WebView webView = home.findViewById(R.id.webView);
        // The relative path only resolves when the test runs with the module root as its working
        // directory.
        String url = JSON.parseObject(Files.readString(Paths.get("src/main/assets/settings.json"))).getString("url");
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebViewClient.class, webView.getWebViewClient().getClass());
    }
}
