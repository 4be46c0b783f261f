/*
 * Drives LoginActivity against the recorded replies. It covers sending a code and logging in,
 * restoring a saved login, refusing empty fields before any request, and showing the server's
 * message on a refused code. waitFor is used wherever a reply comes back on another thread.
 */
package com.app.sence_client.ui.activity;

import static com.app.sence_client.AppTestSupport.logIn;
import static com.app.sence_client.AppTestSupport.reply;
import static com.app.sence_client.AppTestSupport.replyOk;
import static com.app.sence_client.AppTestSupport.requestsTo;
import static com.app.sence_client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.app.sence_client.App;
import com.app.sence_client.AppTestSupport;
import com.app.sence_client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String SEND_CODE = "/forms/FrmLogin.sendVCode";
    private static final String LOGIN = "/forms/FrmLogin.vcodeLogin";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    private static LoginActivity typeIn(String phone, String code) {
        // setupActivity takes the activity through create, start and resume, so its views are
        // ready to fill.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        return activity;
    }

    @Test
    public void codeThenLoginOpensTheMainScreenAsThatUser() throws Exception {
        replyOk(SEND_CODE, "");
        // The session id S-42 comes in the reply's sessionId, outside data, and the test checks
        // that it becomes the user's sid.
        reply(LOGIN, "200", "{\"code_\":\"U7\",\"mobile_\":\"13800000000\",\"name_\":\"Tom\"}", "", "S-42");
        LoginActivity activity = typeIn("13800000000", "");
        final Button getCode = activity.findViewById(R.id.tv_getCode);
        getCode.performClick();
        // The countdown text starting with 剩余 means the send-code reply was handled; waitFor keeps
        // idling the main looper until then.
        waitFor(() -> getCode.getText().toString().startsWith("剩余"));
        assertFalse(getCode.isEnabled());
        // requestsTo URL-decodes query and form text, so the plain pair mobile=13800000000 can be
        // matched.
        assertTrue(requestsTo(SEND_CODE).get(0).contains("mobile=13800000000"));

        ((EditText) activity.findViewById(R.id.et_code)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // Login is done once the reply sets App.sUserInfo.
        waitFor(() -> App.sUserInfo != null);
        assertTrue(requestsTo(LOGIN).get(0).contains("code=123456"));
        assertEquals("S-42", App.sUserInfo.getSid());
        assertEquals("U7", App.sUserInfo.getCode_());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After login the activity starts MainActivity and finishes itself, so Back does not
        // return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSavedLoginGoesStraightToTheMainScreen() {
        logIn();
        // The saved preferences stay but the in-memory user is cleared, so the activity must
        // rebuild the user from what logIn saved.
        App.sUserInfo = null;
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sid-1", App.sUserInfo.getSid());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutAsking() throws Exception {
        LoginActivity activity = typeIn("", "123456");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Idling here runs the runnable ButterKnife posted after the first click; without it the
        // second click would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_code)).setText("");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Neither endpoint was called, so both checks happen before any request is sent.
        assertTrue(requestsTo(SEND_CODE).isEmpty() && requestsTo(LOGIN).isEmpty());
    }

    @Test
    public void aRefusedCodeShowsTheServersMessageAndStays() throws Exception {
        reply(LOGIN, "401", "", "验证码错误", "");
        LoginActivity activity = typeIn("13800000000", "000000");
        activity.findViewById(R.id.btn_login).performClick();
        // The toast joins a fixed prefix with the server's message.
        waitFor(() -> "登录失败: 验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no user and starts no screen.
        assertNull(App.sUserInfo);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
