// Stand-in for the channel SDK (com.bgwlkjuc), which no registry serves.
package com.bgwlkjuc;

import com.bgwlkjuc.notifier.ExitNotifier;
import com.bgwlkjuc.notifier.InitNotifier;
import com.bgwlkjuc.notifier.LoginNotifier;
import com.bgwlkjuc.notifier.LogoutNotifier;
import com.bgwlkjuc.notifier.PayNotifier;
import com.bgwlkjuc.notifier.SwitchAccountNotifier;

/** Holds the notifiers the game registers; the other SDK classes report through them. */
public class Platform {
    private static final Platform INSTANCE = new Platform();

    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return INSTANCE;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    /** The stand-in has no exit dialog of its own, so the game asks. */
    public boolean isShowExitDialog() {
        return false;
    }
}
