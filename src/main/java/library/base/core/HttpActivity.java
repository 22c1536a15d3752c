package library.base.core;

import android.view.View;

/**
 * Plain activity that answers requests (ExplorerActivity cancels its pending ones on destroy). Subclasses handle
 * their clicks.
 */
public abstract class HttpActivity extends ExplorerActivity implements View.OnClickListener {
}
