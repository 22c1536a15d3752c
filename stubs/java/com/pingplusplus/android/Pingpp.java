// Stand-in for the Ping++ payment SDK's com.pingplusplus.android.Pingpp (billing; not served). It takes
// no payment and ALWAYS answers unpaid: createPayment hands the caller, on the main thread, the result
// the real SDK's payment screen would return to onActivityResult (request code REQUEST_CODE_PAYMENT,
// RESULT_OK, extras pay_result / error_msg / extra_msg) with pay_result "cancel" ("invalid" when the
// charge is not a JSON object). The stand-in itself never answers paid: only a test may put its own Answer
// in place of the unpaid one; the app never does.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;

    /** The result the payment screen hands back for a charge. */
    public interface Answer {
        Intent answer(String charge);
    }

    /** Always unpaid. */
    public static final Answer UNPAID = new Answer() {
        @Override
        public Intent answer(String charge) {
            Intent result = new Intent();
            if (!isCharge(charge)) {
                result.putExtra("pay_result", "invalid");
                result.putExtra("error_msg", "invalid_charge");
            } else {
                result.putExtra("pay_result", "cancel");
                result.putExtra("error_msg", "user_cancelled");
            }
            result.putExtra("extra_msg", "");
            return result;
        }
    };

    /** Tests only may put another answer here. */
    public static Answer answer = UNPAID;

    private Pingpp() {
    }

    public static void createPayment(final Activity activity, String charge) {
        final Intent result = answer.answer(charge);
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
