// Stand-in for the channel SDK (com.bgwlkjuc), which no registry serves.
package com.bgwlkjuc;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/** Initialises the SDK, takes the host's lifecycle calls (logged, so a run sees them) and exits. */
public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i("Sdk", "init " + productCode + " " + productKey);
        Platform.getInstance().initNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.d("Sdk", "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d("Sdk", "onStart");
    }

    public void onResume(Activity activity) {
        Log.d("Sdk", "onResume");
    }

    public void onRestart(Activity activity) {
        Log.d("Sdk", "onRestart");
    }

    public void onStop(Activity activity) {
        Log.d("Sdk", "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.d("Sdk", "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d("Sdk", "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("Sdk", "onActivityResult " + requestCode);
    }

    public void exit(Activity activity) {
        Platform.getInstance().exitNotifier.onSuccess();
    }
}
