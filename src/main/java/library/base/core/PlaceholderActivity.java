/*
 * Concrete BaseDialogActivity whose bundle and data hooks do nothing, so it needs no extras or
 * data to open.
 */
package library.base.core;

import android.os.Bundle;

import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;

public class PlaceholderActivity extends BaseDialogActivity {

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }
}
