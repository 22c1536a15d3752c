/*
 * Drives the personal-info screen with Robolectric for a user who is logged in and held in the
 * test server's store. setUp logs the user in and launches the screen, and each test clicks views,
 * then checks both the UI and the store. pickAvatar covers the avatar path end to end: it picks
 * the first media-store image in the grid picker, hands the grid's result back and checks the crop
 * request. It then either runs the crop screen for real or delivers a prepared result. The save
 * test edits every field and relaunches to read them back, the failure test spoils the stored
 * upload token so the avatar upload fails, and the last test sends touch events to a crop screen
 * whose image never loaded.
 */
package com.peltebex.halowarehouse.main.centre;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.districtchoose.lib.WheelView;
import com.lzy.imagepicker.ui.HLImageGridActivity;
import com.lzy.imagepicker.ui.HLImageGridActivityTest.MediaStoreImages;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.activity.CropImageActivity;
import com.peltebex.halowarehouse.main.centre.activity.PersonalInfoActivity;
import com.peltebex.halowarehouse.session.LoginStorage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubserver.Store;
import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile: avatar picked, cropped and uploaded, nickname, sex, region, saved by PATCH and stored. */
public class PersonalInfoActivityTest extends AppTest {
    /**
     * The store's own record for the logged-in user, so assertions see what the save requests
     * changed on the server side.
     */
    private Store.User user;
    private PersonalInfoActivity screen;

    @Before
    public void setUp() {
        // Sex code "2" is what the first test sees shown as 女 before any edit.
        user = logIn(PHONE, "小仓", "2");
        screen = launch(PersonalInfoActivity.class);
    }

    /** Picks one photo in the grid picker; answers the crop request with the given result, or runs the real crop. */
    private void pickAvatar(Intent cropResult) throws Exception {
        // Registering the provider under MediaStore.AUTHORITY makes the picker's media queries
        // land on it, which is where its three items come from.
        Robolectric.setupContentProvider(MediaStoreImages.class, MediaStore.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The returned path is what the crop request must carry, checked below against its "path"
        // extra.
        String picked = photo("p1.jpg");
        screen.findViewById(R.id.rlPersonalInfo).performClick();
        HLImageGridActivity grid = startNext(screen, HLImageGridActivity.class);
        RecyclerView photos = (RecyclerView) grid.findViewById(R.id.recycler);
        // The picker loads on its own, so wait until the adapter holds three items before ticking
        // the row at position 0.
        await(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 3);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_check).performClick();
        grid.findViewById(R.id.commit).performClick();
        // Returns the grid's result to the screen, which must answer by starting the crop for a
        // result.
        handBack(screen, grid);
        ShadowActivity.IntentForResult crop = nextForResult(screen);
        // The request code is compared as a literal, so the screen's crop request code must stay
        // this value.
        assertEquals(4104, crop.requestCode);
        assertEquals(picked, crop.intent.getStringExtra("path"));
        // A null cropResult means the real crop screen runs with the same intent and its result is
        // taken; the failure test passes a ready result instead.
        if (cropResult == null) {
            final CropImageActivity cropScreen = launch(CropImageActivity.class, crop.intent);
            cropScreen.findViewById(R.id.topBarRightTitle).performClick();
            // Clicking the crop screen's right title finishes it only after its work is done, so
            // the result is read after waiting on isFinishing.
            await(cropScreen::isFinishing);
            cropResult = shadowOf(cropScreen).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        }
        // Delivers the crop result with RESULT_OK, as returning from the crop activity would.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, cropResult);
    }

    @Test
    public void savesAvatarNicknameSexAndRegionAndReadsThemBack() throws Exception {
        assertEquals("个人资料", text(screen, R.id.topBarCenterTitle));
        assertEquals("小仓", text(screen, R.id.et_nick_name));
        assertEquals("女", text(screen, R.id.tv_sex));

        pickAvatar(null);
        type(screen, R.id.et_nick_name, "阿仓");
        // Pressing OK in the sex popup without turning it gives 男, as the next assertion checks.
        screen.findViewById(R.id.rlSex).performClick();
        PopupWindow sexPicker = shadowOf(app()).getLatestPopupWindow();
        sexPicker.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals("男", text(screen, R.id.tv_sex));
        screen.findViewById(R.id.rlDistrict).performClick();
        // The main looper is advanced 300 ms before the region wheel is looked up, since the
        // picker is not there straight after the click.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        ((WheelView) screen.findViewById(com.bigkoo.pickerview.R.id.district)).setCurrentItem(5);   // 北京市 / 北京城区 / 海淀区
        // Index 5 on the district wheel is what ends up stored as district 110108 after saving.
        screen.findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();

        // Saving ends with the screen finishing on success, so the store is checked only after
        // that.
        screen.findViewById(R.id.topBarRightTitle).performClick();
        await(screen::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("阿仓", user.username);
        // Code "1" is the sex shown as 男.
        assertEquals("1", user.sex);
        assertEquals("110108", user.district);
        // The user's avatar path must belong to an uploaded image filed under module "avatar".
        assertTrue(server.store.images.values().stream().anyMatch(im -> im.path.equals(user.avatar) && "avatar".equals(im.module)));
        // Locally the app keeps the full file URL built from the path, not the bare path, under
        // "user_avatar".
        assertEquals(server.store.fileUrl(user.avatar), LoginStorage.getUserValue(screen, "user_avatar"));

        // A second instance must show the saved nickname, sex and region name, not just the edited
        // fields of the first.
        PersonalInfoActivity again = launch(PersonalInfoActivity.class);
        assertEquals("阿仓", text(again, R.id.et_nick_name));
        assertEquals("男", text(again, R.id.tv_sex));
        assertEquals(user.region_name, text(again, R.id.tvDistrict));
        assertTrue(user.region_name.contains("海淀区"));
    }

    @Test
    public void checksAndAFailedUploadKeepTheScreen() throws Exception {
        // A single space counts as no nickname.
        type(screen, R.id.et_nick_name, " ");
        screen.findViewById(R.id.topBarRightTitle).performClick();
        assertEquals("请输入您的昵称", toast());
        type(screen, R.id.et_nick_name, "阿仓");
        // With a nickname set but no region chosen, saving stops at the region check.
        screen.findViewById(R.id.topBarRightTitle).performClick();
        assertEquals("请选择您的地区", toast());
        // Neither check got as far as opening the progress dialog.
        assertNull(screen.progressDialog);

        // Replaces the middle colon-delimited segment of the stored upload token, so the avatar
        // upload made with it fails.
        app().getSharedPreferences("user_login_token", 0).edit().putString("up_token", user.upToken.replaceFirst(":[^:]+:", ":forged:")).commit();
        // The crop step is skipped: the prepared result points at a separate photo.
        pickAvatar(new Intent().putExtra("path", photo("cropped.png")));
        screen.findViewById(R.id.topBarRightTitle).performClick();
        // The failure toast arrives asynchronously; afterwards the screen stays open and nothing
        // is saved.
        await(() -> "头像上传失败,请重试".equals(toast()));
        assertEquals("头像上传失败,请重试", toast());
        assertFalse(screen.isFinishing());
        // The profile was not sent either, so the nickname is still the one from setUp.
        assertEquals("小仓", user.username);
        // No image was stored under the avatar module.
        assertTrue(server.store.images.values().stream().noneMatch(im -> "avatar".equals(im.module)));
    }

    @Test
    public void aPhotoThatIsGoneShowsAToastAndAPinchOnTheCropViewIsHarmless() {
        // The path names no file, so loading fails and a toast says so.
        CropImageActivity crop = launch(CropImageActivity.class, new Intent().putExtra("path", "/sdcard/gone.jpg"));
        assertEquals("图片加载失败", toast());
        View frame = crop.findViewById(R.id.id_clipImageLayout);
        // One finger goes down first; a second finger joins and the pair moves apart.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        // Each row holds both fingers' x values, with y fixed at 200: the second finger lands at
        // 20, then moves to 310 and 330 while the first stays at 10.
        float[][] pinch = {{10, 20}, {10, 310}, {10, 330}};
        for (int i = 0; i < pinch.length; i++) {
            MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int f = 0; f < 2; f++) {
                fingers[f].id = f;
                at[f].x = pinch[i][f];
                at[f].y = 200;
            }
            // The first event is ACTION_POINTER_DOWN for pointer index 1, the index shifted into
            // the action bits; the later ones are moves.
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Event times step by 10 ms and each event carries two pointers.
            frame.dispatchTouchEvent(MotionEvent.obtain(0, 10 * (i + 1), action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Scaling with no image loaded must not close the screen.
        assertFalse(crop.isFinishing());
    }
}
