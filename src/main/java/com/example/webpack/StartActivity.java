/*
 * Splash screen that loads settings.json from the app assets into the static Settings fields and
 * then, after a countdown or a tap, opens HomeActivity. init parses the file, builds a Runnable
 * that reposts itself through mHandler once a second to update the skip button, and starts it.
 * Navigation happens in one of three ways: the countdown passing -1, a tap on the skip button, or
 * startImg being false. onDestroy and the click handler both remove the pending Runnable so that
 * it cannot open HomeActivity a second time.
 */
package com.example.webpack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StartActivity extends AppCompatActivity {
    private static final String TAG = "Start";
    public static String skipText;
    private Button mBtnSkip;
    private Runnable mRunnableToMain;
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the countdown, replaced by Settings.seconds in init; the value -1 means it
     * is time to leave.
     */
    private int seconds = 3;

    private void toHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so that it cannot start HomeActivity after this activity is gone.
        this.mHandler.removeCallbacks(this.mRunnableToMain);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        init();
    }

    public void init() {
        String str = "";
        try {
            InputStream inputStream = getResources().getAssets().open("settings.json");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Lines are joined with no separator, which JSON allows because line breaks are
                // only whitespace between tokens.
                str = str + readLine;
            }
            Log.d(TAG, "json配置: " + str);
            bufferedReader.close();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject parseObject = JSON.parseObject(str);
        Log.d(TAG, "url配置: " + ((String) parseObject.get("url")));
        // Every key must be present: a missing one ends in a NullPointerException, here or at
        // unboxing. seconds must parse to an Integer, or the cast fails.
        Settings.url = parseObject.get("url").toString();
        Settings.seconds = (Integer) parseObject.get("seconds");
        Settings.countdown = (Boolean) parseObject.get("countdown");
        Settings.startImg = (Boolean) parseObject.get("startImg");
        this.mRunnableToMain = new Runnable() {
            @Override
            public void run() {
                // With seconds = 3, the ticks at 1, 2, 3 and 4 s show "跳过 3", "跳过 2", "跳过 1" and
                // "跳过". The tick at 5 s opens HomeActivity.
                if (StartActivity.this.seconds == -1) {
                    StartActivity.this.toHomeActivity();
                    return;
                }
                if (StartActivity.this.seconds == 0) {
                    StartActivity.skipText = "跳过";
                } else {
                    StartActivity.skipText = "跳过 " + StartActivity.this.seconds;
                }
                StartActivity.this.mBtnSkip.setText(StartActivity.skipText);
                // The next tick is queued before the decrement. Both run on the main thread, so
                // the next run sees the lowered value.
                StartActivity.this.mHandler.postDelayed(StartActivity.this.mRunnableToMain, 1000L);
                StartActivity.this.seconds--;
            }
        };
        // init keeps running after this call, so the countdown is still queued. onDestroy removes
        // it once finish takes effect.
        if (!Settings.startImg) {
            toHomeActivity();
        }
        this.mBtnSkip = findViewById(R.id.startImage);
        if (!Settings.countdown) {
            // The countdown still runs and navigates even when the button is
            // hidden.
            this.mBtnSkip.setVisibility(View.GONE);
        }
        this.seconds = Settings.seconds.intValue();
        // The first tick shows the same number, so the starting value stays on screen for about
        // two seconds.
        this.mBtnSkip.setText("跳过 " + Settings.seconds);
        this.mHandler.postDelayed(this.mRunnableToMain, 1000L);
        this.mBtnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pending tick is cancelled first so that the countdown cannot launch
                // HomeActivity again.
                StartActivity.this.mHandler.removeCallbacks(StartActivity.this.mRunnableToMain);
                StartActivity.this.toHomeActivity();
            }
        });
    }
}
