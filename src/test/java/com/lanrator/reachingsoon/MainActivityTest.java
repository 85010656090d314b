/*
 * Checks the start screen as the launcher starts it, and its delayed move to ControlActivity. The
 * first test takes the launch intent from the package manager, so it also shows the manifest makes
 * MainActivity the launcher. It then moves the main looper clock past 2000 ms: still open at 1900
 * ms, finishing and having started ControlActivity by 2100 ms. The second test closes and destroys
 * the activity at 1000 ms, then runs the clock 2000 ms further to show nothing starts afterwards.
 */
package com.lanrator.reachingsoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app's start: launched as Android launches it, then ControlActivity after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsMainScreenThenOpensControlAfterTwoSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent instead of being named here, so any change to the
        // launcher entry is caught.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertEquals(MainActivity.class, activity.getClass());
        // The content frame's first child is read as the title text.
        assertEquals("Reaching Soon", ((TextView) content.getChildAt(0)).getText().toString());

        // 1900 ms now and 200 ms more below put the checks 100 ms either side of the 2 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertEquals(ControlActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backBeforeTwoSecondsOpensNothingLater() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // 1000 + 2000 = 3000 ms, well past the 2 s mark, so a start still pending would have run
        // by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
