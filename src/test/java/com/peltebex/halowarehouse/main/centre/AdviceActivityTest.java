/*
 * Checks AdviceActivity's feedback form. Each missing or invalid field stops the submit with its
 * own toast, checked in the order type, text, contact. A valid form with one picked picture
 * uploads the image and then posts the feedback to the server. Submitting is the top bar's right
 * title, and the helpers wrap typing and submitting on the one screen and return the toast that
 * follows.
 */
package com.peltebex.halowarehouse.main.centre;

import android.view.View;

import com.lzy.imagepicker.ui.HLImageGridActivity;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.activity.AdviceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import stubserver.Store;
import testutil.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending feedback: type, text, contact and a picture picked in the grid picker, uploaded, then POSTed. */
public class AdviceActivityTest extends AppTest {
    private AdviceActivity screen;

    @Before
    public void setUp() {
        // The screen is always opened by a logged-in user.
        logIn(PHONE);
        screen = launch(AdviceActivity.class);
    }

    private void type(int id, String text) {
        type(screen, id, text);
    }

    private String submit() {
        screen.findViewById(R.id.topBarRightTitle).performClick();
        return toast();
    }

    @Test
    public void everyCheckShowsItsToast() {
        assertEquals("意见反馈", text(screen, R.id.topBarCenterTitle));
        assertEquals("请选择反馈类型", submit());
        screen.findViewById(R.id.rBtnProduct).performClick();
        assertEquals("请填写您的意见", submit());
        // 201 characters is one over the 200 limit, so the screen shows a toast and the counter
        // reads 200 - 201 = -1.
        type(R.id.etAdvice, String.join("", Collections.nCopies(201, "好")));
        assertEquals("标题字数超过200个字了", toast());
        assertEquals("-1", text(screen, R.id.tvCount));
        type(R.id.etAdvice, "搜索页打不开");
        // Six characters leave 200 - 6 = 194.
        assertEquals("194", text(screen, R.id.tvCount));
        assertEquals("请填写您的联系方式或者邮箱", submit());
        type(R.id.etPhone, "abc");
        // Neither a phone number nor an e-mail address, so the contact check fails.
        assertEquals("请输入正确的手机号或者邮箱", submit());
        // No failed check sends anything to the server.
        assertTrue(server.store.feedback.isEmpty());
    }

    @Test
    public void sendsTheFeedbackWithAnUploadedPicture() throws Exception {
        screen.findViewById(R.id.addPic).performClick();
        ShadowActivity.IntentForResult grid = nextForResult(screen);
        // 4099 is the request code the add-picture button uses for the grid picker.
        assertEquals(4099, grid.requestCode);
        assertEquals(HLImageGridActivity.class.getName(), grid.intent.getComponent().getClassName());
        // The screen takes result code 1004 with the picked photo as the grid picker's answer.
        shadowOf(screen).receiveResult(grid.intent, 1004, picked(photo("bug.png")));
        // Once a picture is chosen, the add button is replaced by the picture list.
        assertEquals(View.GONE, screen.findViewById(R.id.addPic).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerAddPicture).getVisibility());

        screen.findViewById(R.id.rBtnBug).performClick();
        type(R.id.etAdvice, "搜索页打不开");
        type(R.id.etPhone, "cang@example.com");
        submit();
        await(screen::isFinishing);
        assertEquals("感谢您的反馈", toast());
        Store.Feedback feedback = server.store.feedback.get(0);
        // The bug option is sent as type "2".
        assertEquals("2", feedback.type);
        assertEquals("搜索页打不开", feedback.content);
        assertEquals("cang@example.com", feedback.contact);
        assertEquals(1, feedback.image_ids.size());
        // The feedback refers to the image by the id its upload got; the stored image was uploaded
        // under module "feedback" with non-empty content.
        Store.Image picture = server.store.images.get(feedback.image_ids.get(0));
        assertEquals("feedback", picture.module);
        assertTrue(picture.data.length > 0);
    }
}
