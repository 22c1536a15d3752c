// Stand-in for the Ping++ payment SDK's com.pingplusplus.android.Pingpp (billing; not served). It takes
// no payment and ALWAYS answers unpaid: createPayment hands the caller, on the main thread, the result
// the real SDK's payment screen would return to onActivityResult (request code REQUEST_CODE_PAYMENT,
// RESULT_OK, extras pay_result / error_msg / extra_msg) with pay_result "cancel" ("invalid" when the
// charge is not a JSON object). Only tests may call answerPaidForTests(true) to get "success" instead;
// the app never calls it.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;

    private static boolean answerPaid;

    private Pingpp() {
    }

    /** For tests only: makes the following payments answer "success" (true) or unpaid again (false). */
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public static void createPayment(final Activity activity, String charge) {
        final Intent result = new Intent();
        if (!isCharge(charge)) {
            result.putExtra("pay_result", "invalid");
            result.putExtra("error_msg", "invalid_charge");
        } else if (answerPaid) {
            result.putExtra("pay_result", "success");
        } else {
            result.putExtra("pay_result", "cancel");
            result.putExtra("error_msg", "user_cancelled");
        }
        result.putExtra("extra_msg", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, result);
            }
        });
    }

    private static boolean isCharge(String charge) {
        try {
            new JSONObject(charge);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void deliver(Activity activity, Intent result) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, result);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
