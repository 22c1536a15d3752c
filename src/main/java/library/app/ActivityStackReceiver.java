package library.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by each activity base for the {@link ActivityStack} action: finishes its activity
 * when that broadcast arrives.
 */
public class ActivityStackReceiver extends BroadcastReceiver {

    private final Activity activity;

    public ActivityStackReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ActivityStack.class.getName().equals(intent.getAction()) && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
