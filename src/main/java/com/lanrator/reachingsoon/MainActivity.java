package com.lanrator.reachingsoon;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //show this screen for two seconds before opening ControlActivity
        // 2000 ms in total. The 500 ms ticks do nothing, and only onFinish acts.
        timer = new CountDownTimer(2000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                end();
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Back before the two seconds must not open ControlActivity later
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Finishing first means Back from ControlActivity does not return to this screen.
     */
    public void end() {
        finish();
        Intent intent = new Intent(this, ControlActivity.class);
        startActivity(intent);
    }

}
