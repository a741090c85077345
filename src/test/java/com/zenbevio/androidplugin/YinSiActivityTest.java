/*
 * Runs the consent prompt under Robolectric the way a first launch opens it, then checks its three
 * buttons, its scaling and its key handling. openPrompt builds the game without stored consent,
 * then builds the prompt from the intent the game started. Both activities therefore exist, so
 * each test can check what a button did to the game.
 */
package com.zenbevio.androidplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevel.DoctorToolsDIY.vivo.R;
import com.elrevel.DoctorToolsDIY.vivo.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class YinSiActivityTest {
    private UnityPlayerActivity game;
    private YinSiActivity prompt;

    /** A first launch of the game, which opens the prompt. */
    @Before
    public void openPrompt() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        prompt = Robolectric.buildActivity(YinSiActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    @Test
    public void agreeStoresConsentBuildsThePlayerAndClosesThePrompt() {
        prompt.findViewById(R.id.button2).performClick();

        // The empty default makes a missing key fail as well as a wrong value.
        assertEquals("true", prompt.getSharedPreferences("onClick", Context.MODE_PRIVATE).getString("Pass", ""));
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void refuseFinishesTheGameAndExitsTheProcess() {
        // The manager allows every permission, so finally can remove it again. It turns
        // System.exit into a SecurityException carrying the status, which keeps the test JVM
        // running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            prompt.findViewById(R.id.button).performClick();
            // Reaching this line means the click returned without calling exit.
            fail("the process did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void privacyPolicyOpensThePolicyPageAndBackReturns() {
        prompt.findViewById(R.id.button3).performClick();
        Intent started = shadowOf(prompt).getNextStartedActivity();
        YinSiZhengCeActivity page = Robolectric.buildActivity(YinSiZhengCeActivity.class, started).setup().get();

        // The page content must hold a scrolling container whose first child shows the policy
        // text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertEquals(page.getString(R.string.privacy_policy), text.getText().toString());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Back closes only the policy page; the prompt beneath stays open.
        assertFalse(prompt.isFinishing());
    }

    @Test
    @Config(qualifiers = "w720dp-h1600dp-mdpi")
    public void promptIsScaledByWidthAndCentredInPortraitAndLandscape() {
        // At mdpi one dp is one pixel, so the screen here is 720 by 1600 pixels.
        assertScaledAndCentred(prompt.findViewById(R.id.layoutRoot));

        RuntimeEnvironment.setQualifiers("w1600dp-h720dp-land");
        // The prompt is rebuilt so the landscape qualifiers apply. The same scale and offsets are
        // expected as in portrait.
        openPrompt();
        assertScaledAndCentred(prompt.findViewById(R.id.layoutRoot));
    }

    private static void assertScaledAndCentred(View root) {
        assertEquals(0.6667f, root.getScaleX(), 0.0001f);
        assertEquals(0.6667f, root.getScaleY(), 0.0001f);
        assertEquals(-180f, root.getTranslationX(), 0f);
        assertEquals(-400f, root.getTranslationY(), 0f);
    }

    @Test
    public void backAndHomeAreConsumedOtherKeysGoToTheSystem() {
        // Back and Home return true, so neither leaves the prompt. Other keys return false for the
        // system to handle.
        assertTrue(prompt.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(prompt.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(prompt.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }
}
