// Stand-in for the channel SDK (com.bgwlkjuc), which no registry serves.
package com.bgwlkjuc;

import android.app.Activity;
import android.util.Log;

import com.bgwlkjuc.entity.GameRoleInfo;
import com.bgwlkjuc.entity.OrderInfo;

import java.util.UUID;

/** Takes an order; no billing service stands behind it, so it answers unpaid. */
public class Payment {
    private static final Payment INSTANCE = new Payment();
    private static boolean answerPaid = false;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For tests only: makes later orders answer paid. */
    public static void setAnswerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i("Sdk", "pay " + orderInfo + " role " + roleInfo);
        if (answerPaid) {
            Platform.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            Platform.getInstance().payNotifier.onFailed("", orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }
}
