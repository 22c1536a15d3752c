package library.app;

/**
 * The open activities as one group. Its class name is the broadcast action that the activity
 * bases register an {@link ActivityStackReceiver} for; sending it finishes every one of them
 * (see library.manager.ActivityStack#finishAll).
 */
public final class ActivityStack {

    private ActivityStack() {
    }
}
