/*
 * Hosts a Unity player inside an Android activity, gated by a stored consent flag. onCreate reads
 * the "Pass" entry of the "onClick" preferences and either builds the player right away through
 * CreateUnityPlayer or launches YinSiActivity instead. CreateUnityPlayer sets isInitFinish, and
 * every lifecycle, memory, focus and input callback checks that flag before forwarding to
 * mUnityPlayer. Callbacks fall back to the normal Activity behaviour until the player exists. The
 * static Instance field exposes the current activity.
 */
package com.elrevel.DoctorToolsDIY.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.zenbevio.androidplugin.ADManager;
import com.zenbevio.androidplugin.YinSiActivity;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Assigned at the start of onCreate, so it refers to the most recently created activity.
     * onCreate also uses it as the Context for launching YinSiActivity.
     */
    public static UnityPlayerActivity Instance = null;
    public ADManager _ad;
    /**
     * Becomes true only inside CreateUnityPlayer. Until then mUnityPlayer is null, which is why
     * every forwarding callback tests this flag first.
     */
    boolean isInitFinish = false;
    protected UnityPlayer mUnityPlayer;



    protected void onCreate(Bundle bundle) {
        System.out.println("初始化 onCreate开始");
        Instance = this;
        // A window feature must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        // Passes the "unity" extra through the overridable hook and writes it back. With the
        // default hook the value is unchanged, including null when the extra is absent.
        getIntent().putExtra("unity", updateUnityCommandLineArguments(getIntent().getStringExtra("unity")));
        // The Unity player is only created once the privacy prompt has been accepted
        if (getSharedPreferences("onClick", MODE_PRIVATE).getString("Pass", "").equals("true")) {
            System.out.println("初始化 1");
            CreateUnityPlayer();
        } else {
            System.out.println("初始化 2");
            // On this path no player is built and isInitFinish stays false, so the callbacks below
            // use only the Activity defaults until CreateUnityPlayer is invoked.
            startActivity(new Intent(Instance, YinSiActivity.class));
        }
    }

    /**
     * Sets the flag, then builds the player with this activity as both context and lifecycle
     * listener. It shows the player as the content view and requests focus so key input reaches
     * it. It then creates the ad manager bound to this activity.
     */
    public void CreateUnityPlayer() {
        System.out.println("初始化 8");
        isInitFinish = true;
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();



        _ad = new ADManager();
        _ad.setActivity(this);
        System.out.println("初始化 9");
    }

    /**
     * Subclasses can override this to alter the command-line string. The default returns it as
     * given.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    public void onUnityPlayerUnloaded() {
        // Sends the task to the background instead of finishing, so this activity instance
        // survives the unload.
        moveTaskToBack(true);
    }

    public void onUnityPlayerQuitted() {
        // Ends the whole process, so onDestroy and the other teardown callbacks do not run
        // afterwards.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected void onNewIntent(Intent intent) {
        System.out.println("初始化 onNewIntent");
        // The intent is stored before forwarding so that later getIntent calls return the newest
        // intent.
        setIntent(intent);
        if (isInitFinish) {
            mUnityPlayer.newIntent(intent);
        }
    }

    protected void onDestroy() {
        System.out.println("初始化 onDestroy");
        if (isInitFinish) {
            // The player is torn down before the Activity's own destroy step.
            mUnityPlayer.destroy();
        }
        super.onDestroy();
    }

    protected void onPause() {
        System.out.println("初始化 onPause");
        super.onPause();
        if (isInitFinish && mUnityPlayer != null) {
            mUnityPlayer.pause();
        }
    }

    protected void onResume() {
        System.out.println("初始化 onResume");
        super.onResume();
        if (isInitFinish && mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void onLowMemory() {
        System.out.println("初始化 onLowMemory");
        super.onLowMemory();
        if (isInitFinish) {
            mUnityPlayer.lowMemory();
        }
    }

    public void onTrimMemory(int level) {
        System.out.println("初始化 onTrimMemory");
        super.onTrimMemory(level);
        // Other trim levels are not passed to the player.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL && isInitFinish) {
            mUnityPlayer.lowMemory();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        System.out.println("初始化 onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        if (isInitFinish) {
            mUnityPlayer.configurationChanged(configuration);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        System.out.println("初始化 onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        if (isInitFinish && mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        System.out.println("初始化 dispatchKeyEvent");
        // Only ACTION_MULTIPLE events bypass normal dispatch, while down and up events reach
        // onKeyDown and onKeyUp.
        if (isInitFinish && keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        System.out.println("初始化 onKeyUp");
        // Once initialised, the player's result is returned and the Activity's default key
        // handling is skipped entirely.
        return isInitFinish ? mUnityPlayer.injectEvent(keyEvent) : super.onKeyUp(keyCode, keyEvent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        System.out.println("初始化 onKeyDown");
        return isInitFinish ? mUnityPlayer.injectEvent(keyEvent) : super.onKeyDown(keyCode, keyEvent);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        System.out.println("初始化 onTouchEvent");
        // Once initialised, touches go only to the player. Before that, the default handler
        // receives them.
        return isInitFinish ? mUnityPlayer.injectEvent(motionEvent) : super.onTouchEvent(motionEvent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean onGenericMotionEvent(MotionEvent motionEvent) {
        System.out.println("初始化 onGenericMotionEvent");
        return isInitFinish ? mUnityPlayer.injectEvent(motionEvent) : super.onGenericMotionEvent(motionEvent);
    }
}
