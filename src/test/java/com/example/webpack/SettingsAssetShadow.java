package com.example.webpack;

import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/** Test-only shadow: every asset opened reads as {@link #json}, so a test gives its own settings.json. */
@Implements(AssetManager.class)
public class SettingsAssetShadow extends ShadowArscAssetManager14 {
    /**
     * Static, so it carries over between tests; every test using this shadow sets it first.
     */
    static String json;

    @Implementation
    protected InputStream open(String fileName) {
        // fileName is ignored, and a null json throws NullPointerException here.
        return new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
    }
}
