package com.dalreno.made.core;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.base.BaseModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the core classes carry: BaseSubscriber's error path and UserManager's saved session. */
public class CoreRulesTest extends AppTestBase {

    private static BaseModel reply(boolean status, int code, String msg) {
        BaseModel model = new BaseModel();
        model.status = status;
        model.code = code;
        model.msg = msg;
        return model;
    }

    @Test
    public void refusedRepliesAndFailedRequestsAreShownOrEndTheSession() {
        BaseSubscriber<BaseModel> subscriber = new BaseSubscriber<>(app(), false);
        subscriber.onNext(reply(false, 400, "refused"));
        assertEquals("refused", ShadowToast.getTextOfLatestToast());

        subscriber.onError(new IOException("offline"));
        assertEquals(app().getString(R.string.connection_fail), ShadowToast.getTextOfLatestToast());

        LoginData user = GSON.fromJson("{\"id\":\"7\",\"nickName\":\"a\"}", LoginData.class);
        UserManager.getIns().saveUserInfo(user);
        UserManager.getIns().saveToken("t");
        List<String> events = new ArrayList<>();
        RxBus.getInstance().toObservable(String.class).subscribe(events::add);
        subscriber.onNext(reply(false, 403, "expired"));
        assertNull(UserManager.getIns().getUser());
        assertEquals("", UserManager.getIns().getToken());
        assertTrue(events.contains("LOGOUT_REFERSH"));
    }

    @Test
    public void theSessionOutlivesTheProcess() throws Exception {
        UserManager.getIns().saveUserInfo(GSON.fromJson("{\"id\":\"42\",\"nickName\":\"maker\"}", LoginData.class));
        UserManager.getIns().saveToken("tok");
        newProcess();
        assertEquals("42", UserManager.getIns().getUser().getId());
        assertEquals("tok", UserManager.getIns().getToken());
        UserManager.getIns().clearUserInfo();
        newProcess();
        assertNull(UserManager.getIns().getUser());
    }
}
