/*
 * Stand-in for the Unity engine's player callbacks, which this project does not ship.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
