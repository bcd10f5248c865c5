package com.telriren.mfzgmb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shown on the first launch, before the game. Accepting is stored where SplashActivity reads it,
 * so later launches go straight to PlatformActivity; declining closes the guide and stores nothing.
 */
public class PersonInfoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(PersonInfoGuideActivity.this).setTitle("个人信息保护指引")
                .setMessage("请阅读并同意《用户协议》和《隐私政策》，我们将按其收集和使用您的个人信息。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // SplashActivity reads its getPreferences file, which is named after it.
                        getSharedPreferences(SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                                .putBoolean(SplashActivity.SP_IS_FIRST_ENTER_APP, false).apply();
                        startActivity(new Intent(PersonInfoGuideActivity.this, PlatformActivity.class));
                        finish();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }
}
