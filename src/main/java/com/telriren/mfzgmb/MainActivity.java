package com.telriren.mfzgmb;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's main activity, hosting the Unity player. The game's scripts call
 * MainHandleUnityCall with a JSON request; PlatformActivity answers it.
 */
public abstract class MainActivity extends UnityPlayerActivity {
    public abstract void MainHandleUnityCall(String content);
}
