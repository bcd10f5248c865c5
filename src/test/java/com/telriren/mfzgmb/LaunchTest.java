/*
 * Robolectric tests of the launch path: the launcher's splash shows white and finishes once its
 * delay has run, then starts either the guide or, once the first-run flag is stored false, the
 * game. The guide is driven through its dialog buttons, and each guide test launches again
 * afterwards to see what the choice left behind. PlatformActivityTest reuses clickDialogButton.
 */
package com.telriren.mfzgmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The launcher's splash and the personal-information guide. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the manifest's launcher activity, lets the splash run out and returns it. */
    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is read from the package's launch intent, so the test follows
        // whichever activity the manifest marks as launcher.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, intent).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        // Three seconds of main-looper time runs the splash's delayed callback, which must have
        // finished the splash by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return splash;
    }

    static String started(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so this gives the next
        // activity started, or null when none was.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void clickDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling runs what the click posted to the main looper, so its effects are in place when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsGuideFirstThenGoesStraightToGame() throws Exception {
        Activity splash = launch();
        assertEquals(SplashActivity.class.getName(), splash.getClass().getName());
        assertEquals(PersonInfoGuideActivity.class.getName(), started(splash));

        // Stores the first-run flag as false in the file named after SplashActivity, as accepting
        // the guide does; commit rather than apply finishes the write before the next launch reads
        // it.
        splash.getSharedPreferences("SplashActivity", Context.MODE_PRIVATE).edit()
                .putBoolean("SP_IS_FIRST_ENTER_APP", false).commit();
        assertEquals(PlatformActivity.class.getName(), started(launch()));
    }

    @Test
    public void acceptingGuideStartsGameAndIsRemembered() throws Exception {
        Activity guide = Robolectric.buildActivity(PersonInfoGuideActivity.class).setup().get();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(PlatformActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
        assertEquals(PlatformActivity.class.getName(), started(launch()));
    }

    @Test
    public void decliningGuideClosesWithoutGameAndAsksAgain() throws Exception {
        Activity guide = Robolectric.buildActivity(PersonInfoGuideActivity.class).setup().get();
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertNull(started(guide));
        assertTrue(guide.isFinishing());
        assertFalse(PlatformActivity.class.getName().equals(started(launch())));
    }
}
