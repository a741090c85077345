/*
 * Stand-in for the Unity engine's player view, which is not rebuilt here: it renders nothing and
 * only keeps, in order, what each call told it, so a run can see that the call reached the player.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public final List<Object> told = new ArrayList<>();

    /**
     * Events are ignored here; Unity calls them on unload and quit.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public void newIntent(Intent intent) {
        told.add(intent);
    }

    public void destroy() {
        told.add("destroy");
    }

    public void pause() {
        told.add("pause");
    }

    public void resume() {
        told.add("resume");
    }

    public void lowMemory() {
        told.add("lowMemory");
    }

    public void configurationChanged(Configuration configuration) {
        told.add(configuration);
    }

    public void windowFocusChanged(boolean hasFocus) {
        told.add("windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        return told.add(event);
    }
}
