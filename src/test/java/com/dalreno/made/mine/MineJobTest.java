/*
 * Exercises the Mine tab of MainActivity end to end: each test logs in or out, opens the tab
 * through mine(), clicks rows and follows the activities or dialogs they start. It then checks
 * both the screen and the user record read back through the API. Server state is often prepared
 * with direct api() calls (sign-in, share, invite, apply), so the screen shows the result when the
 * tab is opened or reopened. Dialogs come from dialog(), which lays them out so their children can
 * be clicked. Pictures are small JPEG files returned to the picker.
 */
package com.dalreno.made.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dalreno.made.R;
import com.dalreno.made.ui.activity.ApproveBenefitActivity;
import com.dalreno.made.ui.activity.InviteActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and what its rows open. */
public class MineJobTest extends MineTestBase {

    @Test
    public void mineShowsMyProfileAndSendsAGuestToLogin() throws Exception {
        // Guest check first: logout clears the stored user and token, so the tab shows the login
        // prompt and the profile row starts LoginActivity instead of the info screen.
        logout();
        MainActivity guest = mine();
        assertEquals("请先登录", textOnMine(guest, R.id.name_TextView));
        click(onMine(guest, R.id.personal_info_Layout));
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        JsonObject me = login();
        // Signing in through the API before opening the tab makes the points field show 5, the
        // same award the sign-in dialog test expects.
        api("POST", "make-user/user/signin", "{}", token(me));
        MainActivity main = mine();
        assertEquals(me.get("nickName").getAsString(), textOnMine(main, R.id.name_TextView));
        assertEquals("5", textOnMine(main, R.id.integral_TextView));
        assertEquals(View.GONE, onMine(main, R.id.approved_TextView).getVisibility());

        approveAuthentication(token(me)); // applied, then reviewed: approved
        // mine() starts a fresh MainActivity, so the badge reflects the approval as read when the
        // tab loads.
        assertEquals(View.VISIBLE, onMine(mine(), R.id.approved_TextView).getVisibility());
    }

    @Test
    public void personalInfoEditsReachTheServer() throws Exception {
        JsonObject me = login();
        MainActivity main = mine();
        click(onMine(main, R.id.personal_info_Layout));
        Activity info = follow(main);

        click(info.findViewById(R.id.name_Layout));
        Activity name = follow(info);
        // An empty nickname is refused with a toast and the screen stays open; the retry with a
        // name finishes it.
        type(name, R.id.content_EditText, "");
        click(name.findViewById(R.id.right_tv));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(name, R.id.content_EditText, "小明");
        click(name.findViewById(R.id.right_tv));
        assertTrue(name.isFinishing());

        click(info.findViewById(R.id.sex_Layout));
        // The sex picker is the latest dialog; withText searches its decor view for the option to
        // tap.
        click(withText(dialog().getWindow().getDecorView(), "男"));
        click(info.findViewById(R.id.address_Layout));
        // pickArea picks wheels by position, so province 2 and city 1 must match the area id 4403
        // asserted below.
        pickArea(2, 1); // 广东省 深圳市
        click(info.findViewById(R.id.birthday_Layout));
        // The date picker is confirmed without being moved, which keeps today's date; that is why
        // the stored birthday is compared with today formatted as yyyy-MM-dd.
        click(withText(dialog().getWindow().getDecorView(), "确定"));

        // Both permissions are granted first so the avatar dialog's album choice can go on to the
        // picker.
        allow(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        click(info.findViewById(R.id.avatar_Layout));
        click(dialog().findViewById(R.id.album_TextView));
        String picked = jpeg();
        // The picked path goes to a crop screen started for result; feeding a new JPEG back as
        // select_result completes the avatar change, and idle() lets the response update the
        // screen.
        returnPictures(info, picked);
        android.content.Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getStringExtra("imagePath"));
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new android.content.Intent().putExtra("select_result", jpeg()));
        idle();

        assertEquals("小明", textOf(info, R.id.name_TextView));
        assertEquals("男", textOf(info, R.id.sex_TextView));
        assertEquals("深圳市", textOf(info, R.id.address_TextView));
        // The record read back from the API proves each edit was sent, not only shown; sex 1 is
        // the value stored for the option picked above.
        JsonObject stored = info(me);
        assertEquals("小明", stored.get("nickName").getAsString());
        assertEquals(1, stored.get("sex").getAsInt());
        assertEquals("4403", stored.get("addressId").getAsString());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), stored.get("birthday").getAsString());
        // The avatar URL is checked only by its prefix; the part after files/ is not fixed by the
        // test.
        assertTrue(stored.get("headImg").getAsString().startsWith(com.dalreno.made.net.NetWorkClient.getBaseUrl() + "files/"));
    }

    @Test
    public void adeptLabelsAreChosenAddedAndDeleted() throws Exception {
        JsonObject me = login();
        MainActivity main = mine();
        click(onMine(main, R.id.personal_info_Layout));
        Activity info = follow(main);
        click(info.findViewById(R.id.adept_Layout));
        Activity adept = follow(info);
        RecyclerView system = adept.findViewById(R.id.adept_label_RecyclerView);
        // Tapping the first four system labels selects three and the fourth is refused with a
        // toast; unselecting the first leaves two, so one custom label still fits under the limit
        // of three.
        for (int i = 0; i < 4; i++) click(system.getChildAt(i).findViewById(R.id.label_layout));
        assertEquals("最多只能选择3个擅长标签", ShadowToast.getTextOfLatestToast());
        click(system.getChildAt(0).findViewById(R.id.label_layout)); // 手工皮具 off again

        // The empty label comes first and is refused with a toast; the other two are added, each
        // pass opening a new input screen.
        for (String label : new String[]{"", "漆艺", "竹编"}) {
            click(adept.findViewById(R.id.custom_Layout));
            Activity custom = follow(adept);
            type(custom, R.id.content_EditText, label);
            click(custom.findViewById(R.id.right_tv));
            if (label.isEmpty()) assertEquals("请输入自定义标签", ShadowToast.getTextOfLatestToast());
        }
        // The lists are laid out again so the custom list has child views to click after the adds.
        layOutLists(adept.getWindow().getDecorView());
        RecyclerView own = adept.findViewById(R.id.custom_label_RecyclerView);
        assertEquals(2, own.getAdapter().getItemCount());
        // Deleting the first custom row shifts the second to position 0, so after the new layout
        // the same index reaches the remaining label.
        click(own.getChildAt(0).findViewById(R.id.delete_ImageView)); // 漆艺
        layOutLists(adept.getWindow().getDecorView());
        click(own.getChildAt(0).findViewById(R.id.name_TextView)); // 竹编
        click(adept.findViewById(R.id.right_tv));

        assertTrue(adept.isFinishing());
        // goods holds the selected labels as a JSON array: the two system labels left selected
        // plus the one custom label chosen.
        assertEquals("[\"木作\",\"陶艺\",\"竹编\"]", info(me).get("goods").toString());
        layOutLists(info.getWindow().getDecorView());
        assertTrue(visibleText(info.findViewById(R.id.adept_RecyclerView)).contains("竹编"));
    }

    @Test
    public void pointsListShowsEachAwardAndOpensTheRules() throws Exception {
        JsonObject me = login();
        api("POST", "make-user/user/signin", "{}", token(me));
        api("POST", "system/share/appShared?shareId=2", "{}", token(me));
        MainActivity main = mine();
        click(onMine(main, R.id.integral_Layout));
        Activity points = follow(main);
        // 7 is the sign-in award of 5 plus the share award of 2, both prepared through the API
        // before the screen opens.
        assertEquals("7", textOf(points, R.id.integral_TextView));
        String rows = visibleText(points.findViewById(R.id.integral_RecyclerView));
        assertTrue(rows, rows.contains("每日分享") && rows.contains("+2") && rows.contains("每日签到") && rows.contains("+5"));

        click(points.findViewById(R.id.integral_rule_TextView));
        Activity rules = follow(points);
        assertEquals(com.dalreno.made.net.NetWorkClient.getBaseUrl() + "make-posts/h5/rule/integral",
                ((WebView) rules.findViewById(R.id.web_view)).getUrl());
        // The rules page takes its title from the text of the row that opened it.
        assertEquals(textOf(points, R.id.integral_rule_TextView), textOf(rules, R.id.title_tv));
    }

    @Test
    public void dailySignInAddsPointsOncePerDay() throws Exception {
        JsonObject me = login();
        MainActivity main = mine();
        click(onMine(main, R.id.sign_Layout));
        Dialog sign = dialog();
        // A new user starts at 0 days; one tap on the sign button raises the count to 1 and adds 5
        // points, which the Mine tab shows without being reopened.
        assertEquals("0天", ((android.widget.TextView) sign.findViewById(R.id.days_TextView)).getText().toString());
        click(sign.findViewById(R.id.sign_TextView));
        assertEquals("今日已成功签到+5积分，明日再来哟！", ((android.widget.TextView) sign.findViewById(R.id.sign_success)).getText().toString());
        assertEquals("1天", ((android.widget.TextView) sign.findViewById(R.id.days_TextView)).getText().toString());
        assertEquals("5", textOnMine(main, R.id.integral_TextView));
        click(sign.findViewById(R.id.cancel_ImageView));

        // Reopening the dialog on the same day hides the sign button, and the server total stays
        // at 5, so the award is not paid twice.
        click(onMine(main, R.id.sign_Layout));
        assertEquals(View.GONE, dialog().findViewById(R.id.sign_TextView).getVisibility());
        assertEquals(5, info(me).get("integral").getAsInt());
    }

    @Test
    public void sharingTheAppIsReportedAndRewarded() throws Exception {
        JsonObject me = login();
        MainActivity main = mine();
        click(onMine(main, R.id.share_app_Layout));
        Dialog share = dialog();
        RecyclerView targets = share.findViewById(R.id.share_RecyclerView);
        // The share sheet lists five targets; tapping the second reports success, closes the sheet
        // and adds 2 points both on the tab and on the server.
        assertEquals(5, targets.getAdapter().getItemCount());
        click(targets.getChildAt(1)); // 朋友圈
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
        assertEquals("2", textOnMine(main, R.id.integral_TextView));
        assertEquals(2, info(me).get("integral").getAsInt());
    }

    @Test
    public void inviteACreatorWithCityPicturesAndRemark() throws Exception {
        JsonObject me = login();
        // A phone registered beforehand makes the first submit fail with a toast; the form stays
        // filled, so only the phone is changed for the second try.
        String registered = newPhone();
        registerUser(registered);
        MainActivity main = mine();
        click(onMine(main, R.id.my_invite_Layout));
        InviteActivity invite = follow(main);
        assertTrue(visibleText(invite.findViewById(R.id.rule_RecyclerView)).contains("已注册或已被邀请的手机号不能重复邀请"));
        type(invite, R.id.name_EditText, "王五");
        type(invite, R.id.phone_EditText, registered);
        // Commit stays disabled with name and phone filled until a location is picked.
        assertFalse(invite.findViewById(R.id.commit_TextView).isEnabled());
        click(invite.findViewById(R.id.location_TextView));
        pickArea(3, 1); // 浙江省 宁波市
        // The location text joins country, province and city with commas.
        assertEquals("中国,浙江省,宁波市", textOf(invite, R.id.location_TextView));
        assertEquals("上传图片（上传说明）", textOf(invite, R.id.upload_explain_TextView));
        addPictures(invite, R.id.upload_product_RecyclerView, 2);
        type(invite, R.id.remark_EditText, "皮具做得好");
        click(invite.findViewById(R.id.commit_TextView));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(invite, R.id.phone_EditText, phone);
        click(invite.findViewById(R.id.commit_TextView));
        Activity result = follow(invite);
        assertEquals("邀请资料已提交成功", textOf(result, R.id.result_TextView));
        click(result.findViewById(R.id.commit_TextView));
        // The result screen's button opens the same five-target share sheet as the Mine tab.
        assertEquals(5, ((RecyclerView) dialog().findViewById(R.id.share_RecyclerView)).getAdapter().getItemCount());

        // Only the successful invite is in the server list; the submit with the registered phone
        // stored nothing.
        JsonArray list = api("GET", "make-user/user/inviteList", null, token(me)).getAsJsonObject("body").getAsJsonArray("list");
        assertEquals(1, list.size());
        assertEquals(phone, list.get(0).getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void myInvitationsCountTheRegisteredOnesAndShowTheRules() throws Exception {
        JsonObject me = login();
        String joined = newPhone();
        // Two invites go through the API and only the first phone is registered afterwards, so the
        // count shows 1 while both names are listed.
        api("POST", "make-user/user/invite?name=Li&phone=" + joined, "{}", token(me));
        api("POST", "make-user/user/invite?name=Zhao&phone=" + newPhone(), "{}", token(me));
        registerUser(joined);
        MainActivity main = mine();
        click(onMine(main, R.id.my_invite_Layout));
        Activity invite = follow(main);
        click(invite.findViewById(R.id.right_iv));
        Activity mine = follow(invite);
        assertEquals("1", textOf(mine, R.id.invite_TextView));
        String rows = visibleText(mine.findViewById(R.id.my_invite_RecyclerView));
        // The registered phone is listed masked: its first three characters and those from index 7
        // on are kept, with four asterisks between, so 13912345678 shows as 139****5678.
        assertTrue(rows, rows.contains("Li") && rows.contains("Zhao") && rows.contains(joined.substring(0, 3) + "****" + joined.substring(7)));

        click(mine.findViewById(R.id.invite_rule_TextView));
        Activity rules = follow(mine);
        assertEquals(com.dalreno.made.net.NetWorkClient.getBaseUrl() + "make-posts/h5/rule/invite",
                ((WebView) rules.findViewById(R.id.web_view)).getUrl());
    }

    @Test
    public void authenticationFromApplicationToApproval() throws Exception {
        login();
        MainActivity main = mine();
        click(onMine(main, R.id.my_approve_Layout));
        Activity benefit = follow(main);
        click(benefit.findViewById(R.id.go_Approve));
        Activity apply = follow(benefit);
        click(apply.findViewById(R.id.upload_explain_TextView));
        assertTrue(visibleText(dialog().getWindow().getDecorView()).contains("请上传清晰的作品照片，至少3张"));
        click(dialog().findViewById(R.id.sure_TextView));
        type(apply, R.id.name_EditText, "李四");
        type(apply, R.id.phone_EditText, "13800001111");
        type(apply, R.id.address_EditText, "世纪大道1号");
        // Only two pictures are added here: commit becomes enabled once the location is picked,
        // but the submit is refused for having fewer than three works until one more is added.
        addPictures(apply, R.id.upload_product_RecyclerView, 2);
        assertFalse(apply.findViewById(R.id.commit_TextView).isEnabled());
        click(apply.findViewById(R.id.location_TextView));
        pickArea(1, 2); // 上海市 浦东新区, picked last
        assertTrue(apply.findViewById(R.id.commit_TextView).isEnabled());
        click(apply.findViewById(R.id.commit_TextView));
        assertEquals("请至少上传3张作品图片", ShadowToast.getTextOfLatestToast());
        addPictures(apply, R.id.upload_product_RecyclerView, 1);
        click(apply.findViewById(R.id.commit_TextView));
        Activity result = follow(apply);
        assertEquals("认证资料已提交成功", textOf(result, R.id.result_TextView));
        click(result.findViewById(R.id.commit_TextView));
        // Closing the result screen finishes the whole application chain, leaving the Mine tab in
        // front.
        assertTrue(result.isFinishing() && benefit.isFinishing() && apply.isFinishing());

        click(onMine(main, R.id.my_approve_Layout));
        // Each tap on the row fetches the status anew; the first shows the pending state and the
        // second the approved one.
        assertEquals("资料审核中...", ((android.widget.TextView) dialog().findViewById(R.id.status_TextView)).getText().toString());
        click(dialog().findViewById(R.id.sure_TextView));
        click(onMine(main, R.id.my_approve_Layout)); // reviewed: the picked city and 3 works pass
        assertEquals("您已通过酱人认证", ((android.widget.TextView) dialog().findViewById(R.id.status_TextView)).getText().toString());
        click(dialog().findViewById(R.id.sure_TextView));
        // Once approved, confirming the dialog starts InviteActivity rather than the application.
        assertEquals(InviteActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test // a refused application sends the user back to apply again
    public void aRefusedApplicationLeadsBackToTheApplication() throws Exception {
        JsonObject me = login();
        // An application with a single work is sent through the API, and the review refuses it.
        api("POST", "make-user/user/apply", "{\"name\":\"Li\",\"phone\":\"13800001111\",\"cityId\":\"1101\",\"works\":\"a.jpg\"}", token(me));
        MainActivity main = mine();
        click(onMine(main, R.id.my_approve_Layout));
        // The first dialog is only dismissed; reopening fetches the status again, now refused, and
        // confirming it starts ApproveBenefitActivity so the user can apply again.
        click(dialog().findViewById(R.id.cancel_ImageView));
        click(onMine(main, R.id.my_approve_Layout));
        assertEquals("资料审核不通过", ((android.widget.TextView) dialog().findViewById(R.id.status_TextView)).getText().toString());
        click(dialog().findViewById(R.id.sure_TextView));
        assertEquals(ApproveBenefitActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
