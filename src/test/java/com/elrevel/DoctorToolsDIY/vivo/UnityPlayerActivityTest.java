package com.elrevel.DoctorToolsDIY.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.zenbevio.androidplugin.YinSiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /** Starts the app as the launcher does, with or without the stored consent. */
    private static ActivityController<UnityPlayerActivity> launch(boolean consented, String unity) {
        Context context = RuntimeEnvironment.getApplication();
        if (consented) {
            context.getSharedPreferences("onClick", 0).edit().putString("Pass", "true").commit();
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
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
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        assertSame(activity, activity._ad._activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
