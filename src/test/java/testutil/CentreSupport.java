package testutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.peltebex.halowarehouse.login.bean.UserLoginBean;
import com.peltebex.halowarehouse.login.bean.UserLoginData;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import stubserver.BackendServer;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** A stored login as LoginActivity keeps it, picked pictures and handed-back results, for the my-section screens' tests. */
public final class CentreSupport {

    private CentreSupport() {
    }

    /** Logs the stand-in's user in and stores token, upload token and user as a real login does. */
    public static Store.User logIn(BackendServer server, String name, String sex) {
        String token = server.issueToken(GoodsSupport.PHONE);
        Store.User user = server.user(GoodsSupport.PHONE);
        user.username = name;
        user.sex = sex;
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("up_token", user.upToken);
        data.add("user", server.store.user(user));
        UserLoginBean bean = new UserLoginBean();
        bean.data = new Gson().fromJson(data, UserLoginData.class);
        LoginStorage.saveUserLoginAll(RuntimeEnvironment.getApplication(), bean);
        return user;
    }

    /** A small real PNG in the app's files folder, standing for a photo on the device. */
    public static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** What the image picker hands back (result 1004) for these paths. */
    public static Intent picked(String... paths) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        return new Intent().putExtra("extra_result_items", items);
    }

    /** The screen the caller started for a result last; the request intent. */
    public static ShadowActivity.IntentForResult started(Activity caller) {
        return shadowOf(caller).getNextStartedActivityForResult();
    }

    /** Hands the caller the answer to its request. */
    public static void answer(Activity caller, ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(request.intent, resultCode, data);
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
