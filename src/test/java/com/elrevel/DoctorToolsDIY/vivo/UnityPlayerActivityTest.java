/*
 * Drives the game activity under Robolectric through launch, lifecycle, input and player
 * callbacks. Each result is checked against the stub player's told list, which records every call
 * in order. Each test starts through launch, which can first store the consent flag. Without that
 * flag the activity is expected to open the prompt and leave mUnityPlayer null. Tests that inspect
 * calls clear told first, so calls made during setup are not counted.
 */
package com.elrevel.DoctorToolsDIY.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.zenbevio.androidplugin.YinSiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /** Starts the app as the launcher does, with or without the stored consent. */
    private static ActivityController<UnityPlayerActivity> launch(boolean consented, String unity) {
        Context context = RuntimeEnvironment.getApplication();
        if (consented) {
            // commit writes synchronously, so the flag is in place before setup runs onCreate.
            context.getSharedPreferences("onClick", Context.MODE_PRIVATE).edit().putString("Pass", "true").commit();
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package's launch intent is what the launcher sends. setup runs create, start,
        // post-create, resume and visible, so the returned activity has already made its consent
        // decision.
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent.putExtra("unity", unity)).setup();
    }

    @Test
    public void firstLaunchOpensThePromptAndBuildsNoPlayer() {
        UnityPlayerActivity activity = launch(false, null).get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YinSiActivity.class.getName(), started.getComponent().getClassName());
        assertNull(activity.mUnityPlayer);
    }

    @Test
    public void launchAfterConsentShowsThePlayerWithItsAdManager() {
        UnityPlayerActivity activity = launch(true, null).get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player must be the first child of the content frame and hold focus, which it can
        // take because the stub makes itself focusable in touch mode.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        assertSame(activity, activity._ad._activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lifecycleReachesThePlayerOnlyOnceItExists() {
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Before consent, every call below must pass with a null player; the test fails only if
        // one throws.
        ActivityController<UnityPlayerActivity> before = launch(false, null);
        before.pause().resume().windowFocusChanged(true).newIntent(new Intent()).configurationChange(landscape);
        before.get().onLowMemory();
        before.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        before.pause().stop().destroy();

        ActivityController<UnityPlayerActivity> after = launch(true, null);
        UnityPlayer player = after.get().mUnityPlayer;
        // Setup already reached the player, so told is cleared to count only the calls below.
        player.told.clear();
        Intent intent = new Intent();
        after.pause().resume().windowFocusChanged(false).newIntent(intent).configurationChange(landscape);
        after.get().onLowMemory();
        // RUNNING_LOW is expected to reach nothing, while onLowMemory and RUNNING_CRITICAL each
        // add one lowMemory entry.
        after.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        after.get().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        after.pause().stop().destroy();
        // The configuration sits at index 4, after pause, resume, focus and the intent. It is
        // checked by orientation, then removed so the rest compares as one list, where stop adds
        // no entry.
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, ((Configuration) player.told.remove(4)).orientation);
        assertEquals(Arrays.asList("pause", "resume", "windowFocusChanged false", intent, "lowMemory",
                "lowMemory", "pause", "destroy"), player.told);
    }

    @Test
    public void inputReachesThePlayerAndOnlyMultipleKeysAreInjectedOnDispatch() {
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // Without a player, Back down then up must finish the activity and touches stay unhandled.
        UnityPlayerActivity waiting = launch(false, null).get();
        waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waiting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(waiting.onTouchEvent(touch));
        assertTrue(waiting.isFinishing());

        UnityPlayerActivity activity = launch(true, null).get();
        UnityPlayer player = activity.mUnityPlayer;
        player.told.clear();
        List<KeyEvent> passedOn = new ArrayList<>();
        // The listener returns the result of add, which is true, so it consumes the key before the
        // activity's onKeyDown.
        player.setOnKeyListener((view, keyCode, event) -> passedOn.add(event));
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
        KeyEvent multiple = new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3);

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, down));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, up));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        // ACTION_MULTIPLE is injected from dispatchKeyEvent. An ordinary key goes through normal
        // dispatch to the focused player's listener, so down appears once in told, from onKeyDown,
        // and once in passedOn.
        assertTrue(activity.dispatchKeyEvent(multiple));
        assertTrue(activity.dispatchKeyEvent(down));
        assertEquals(Arrays.asList(down, up, touch, touch, multiple), player.told);
        assertEquals(Arrays.asList(down), passedOn);
    }

    @Test
    public void playerCallbacksMoveTheTaskBackOrKillTheProcess() {
        UnityPlayerActivity activity = launch(true, null).get();

        // Unloading moves the task back; quitting kills this process, which ShadowProcess only
        // records.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unityCommandLineExtraPassesThroughUnchanged() {
        UnityPlayerActivity activity = launch(false, "-force-gles").get();

        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));
    }
}
