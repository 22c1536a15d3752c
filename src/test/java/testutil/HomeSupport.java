package testutil;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home page and its tabs, for the start, tab and centre tests (server and waits: GoodsSupport). */
public final class HomeSupport {

    private HomeSupport() {
    }

    /** The home page as SplashActivity starts it, with the first answers of its tabs in. */
    public static HomePageActivity home() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        GoodsSupport.await(() -> text(home.getWindow().getDecorView(), "二手市场") != null);
        return home;
    }

    /** Taps tab index and returns the fragment of that type. */
    public static <T extends Fragment> T tab(HomePageActivity home, int index, Class<T> type) {
        ((CommonTabLayout) home.findViewById(R.id.commonTabLayout)).getTitleView(index).performClick();
        GoodsSupport.later();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Every view under root with this id. */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    /** The first shown TextView under root whose text starts with prefix, or null. */
    public static TextView text(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
