// Stand-in for the Unity engine's player view: the engine is not part of this project.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

    public UnityPlayer(Context context) {
        super(context);
        // One solid colour where the game would render.
        setBackgroundColor(Color.rgb(32, 48, 96));
    }

    /** Hands a message to the game's scripts; there are none here, so it goes to the log. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + " " + message);
    }
}
