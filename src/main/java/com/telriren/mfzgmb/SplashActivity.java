/*
 * Routes the app once the splash screen ends: while the first-launch flag is unset it opens
 * PersonInfoGuideActivity, otherwise PlatformActivity, and the splash always finishes itself.
 */
package com.telriren.mfzgmb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.bgwlkjuc.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
    static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    @Override
    public void onSplashStop() {
        if(isFirstEnterApp()){
            Intent intent = new Intent(this, PersonInfoGuideActivity.class);
            startActivity(intent);
            this.finish();
        }else{
            Intent intent = new Intent(this, PlatformActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * The key defaults to true when absent.
     */
    private boolean isFirstEnterApp(){
        return getPreferences(Context.MODE_PRIVATE).getBoolean(SP_IS_FIRST_ENTER_APP, true);
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE; //设置背景色为白色
    }

}
