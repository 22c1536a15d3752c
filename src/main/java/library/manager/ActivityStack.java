package library.manager;

import android.app.Activity;
import android.content.Intent;

/**
 * Closes the app's open screens together. Every activity base registers a
 * library.app.ActivityStackReceiver, so one broadcast of the library.app.ActivityStack action
 * reaches them all.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes the given activity and every other open screen of the app.
     */
    public void finishAll(Activity activity) {
        Intent intent = new Intent(library.app.ActivityStack.class.getName());
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
