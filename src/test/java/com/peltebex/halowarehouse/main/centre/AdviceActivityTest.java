package com.peltebex.halowarehouse.main.centre;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ui.HLImageGridActivity;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.main.centre.activity.AdviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.BackendServer;
import stubserver.Store;
import testutil.CentreSupport;
import testutil.GoodsSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sending feedback: type, text, contact and a picture picked in the grid picker, uploaded, then POSTed. */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {
    private BackendServer server;
    private AdviceActivity screen;

    @Before
    public void setUp() throws Exception {
        server = GoodsSupport.startServer();
        CentreSupport.logIn(server, "小仓", "1");
        screen = Robolectric.buildActivity(AdviceActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String submit() {
        screen.findViewById(R.id.topBarRightTitle).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void everyCheckShowsItsToast() {
        assertEquals("意见反馈", ((TextView) screen.findViewById(R.id.topBarCenterTitle)).getText().toString());
        assertEquals("请选择反馈类型", submit());
        screen.findViewById(R.id.rBtnProduct).performClick();
        assertEquals("请填写您的意见", submit());
        type(R.id.etAdvice, String.join("", Collections.nCopies(201, "好")));
        assertEquals("标题字数超过200个字了", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
        type(R.id.etAdvice, "搜索页打不开");
        assertEquals("194", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("请填写您的联系方式或者邮箱", submit());
        type(R.id.etPhone, "abc");
        assertEquals("请输入正确的手机号或者邮箱", submit());
        assertTrue(server.store.feedback.isEmpty());
    }

    @Test
    public void sendsTheFeedbackWithAnUploadedPicture() throws Exception {
        screen.findViewById(R.id.addPic).performClick();
        ShadowActivity.IntentForResult grid = CentreSupport.started(screen);
        assertEquals(4099, grid.requestCode);
        assertEquals(HLImageGridActivity.class.getName(), grid.intent.getComponent().getClassName());
        CentreSupport.answer(screen, grid, 1004, CentreSupport.picked(CentreSupport.photo("bug.png")));
        assertEquals(View.GONE, screen.findViewById(R.id.addPic).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recyclerAddPicture).getVisibility());

        screen.findViewById(R.id.rBtnBug).performClick();
        type(R.id.etAdvice, "搜索页打不开");
        type(R.id.etPhone, "cang@example.com");
        submit();
        GoodsSupport.await(screen::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Store.Feedback feedback = server.store.feedback.get(0);
        assertEquals("2", feedback.type);
        assertEquals("搜索页打不开", feedback.content);
        assertEquals("cang@example.com", feedback.contact);
        assertEquals(1, feedback.image_ids.size());
        Store.Image picture = server.store.images.get(feedback.image_ids.get(0));
        assertEquals("feedback", picture.module);
        assertTrue(picture.data.length > 0);
    }
}
