/*
 * A start screen that opens MainActivity from its button. On each creation it updates the
 * app_rater1 preferences: the launch count, the latest launch time and, once only, the first
 * launch time.
 */
package com.KP97.passwordkey.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.KP97.passwordkey.R;

/**
 * Start screen: records each opening in the rater preferences that MainActivity.onBackPressed
 * reads, and opens MainActivity from its one button.
 */
public class Activity_Start_screen extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        findViewById(R.id.startbtn).setOnClickListener(this);

        SharedPreferences prefs = getSharedPreferences("app_rater1", MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        // A missing count reads as 0, so the first creation stores 1.
        editor.putInt("total_launch_count", prefs.getInt("total_launch_count", 0) + 1);
        editor.putLong("launch_date_time", now);
        // This is written only while unset, so later launches keep the first timestamp. apply
        // writes in the background.
        if (prefs.getLong("first_launch_date_time", 0) == 0) {
            editor.putLong("first_launch_date_time", now);
        }
        editor.apply();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
    }
}
