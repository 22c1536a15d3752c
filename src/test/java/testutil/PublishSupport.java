package testutil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import library.http.HttpRequestManager;
import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** A full stored login (tokens and phone, as LoginStorage keeps them) and result hand-back, for the publish screens' tests. */
public final class PublishSupport {
    private PublishSupport() {
    }

    /** Logs the phone in at the stand-in and stores the session the way a real login does. */
    public static void logIn(BackendServer server, String phone) {
        String token = server.issueToken(phone);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_login_token", Context.MODE_PRIVATE).edit().putString("login_token", token)
                .putString("up_token", server.user(phone).upToken).commit();
        app.getSharedPreferences("user_login_info", Context.MODE_PRIVATE).edit().putString("user_phone", phone)
                .putString("user_id", server.user(phone).id).commit();
        HttpRequestManager.getInstance(app).setLoginToken(token);
    }

    /** Starts the activity the caller started for a result, as the system would. */
    public static <T extends Activity> T startNext(Activity caller, Class<T> type) {
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        if (!type.getName().equals(next.intent.getComponent().getClassName())) {
            throw new AssertionError("started " + next.intent.getComponent());
        }
        return Robolectric.buildActivity(type, copied(next.intent)).setup().get();
    }

    /** The intent with its extras copied as the system copies them between screens. */
    private static Intent copied(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Hands a finished screen's result back to the caller under the request code it was started with, its
     *  extras copied as the system copies them (not the finished screen's own objects). */
    public static void handBack(Activity caller, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        Intent result = done.getResultIntent();
        shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), result == null ? null : copied(result));
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a button of the MaterialDialog on screen. */
    public static void tapDialog(DialogAction which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(which).performClick();
    }
}
