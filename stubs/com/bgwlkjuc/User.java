// Stand-in for the channel SDK (com.bgwlkjuc), which no registry serves.
package com.bgwlkjuc;

import android.app.Activity;
import android.util.Log;

import com.bgwlkjuc.entity.GameRoleInfo;
import com.bgwlkjuc.entity.UserInfo;

import java.util.UUID;

/** Signs in a local guest: one UID while the process lives, a fresh token at each login. */
public class User {
    private static final User INSTANCE = new User();
    static final String GUEST_UID = UUID.randomUUID().toString();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        Platform.getInstance().loginNotifier.onSuccess(new UserInfo(GUEST_UID, UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        Platform.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i("Sdk", "setGameRoleInfo " + roleInfo + " isCreateRole=" + isCreateRole);
    }
}
