/*
 * Covers the two actions behind a long post's title-bar tools button: sharing and reporting. Setup
 * has an approved author make one long post. It then opens that post as a newly registered reader
 * through PostDetailJobTest.open and clicks the tools button, so each test begins with that dialog
 * as the latest one shown. Both tests also check the server afterwards: the reader's points list
 * after sharing, and the reader's notices after reporting.
 */
package com.dalreno.made.detail;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.ui.activity.ReportPostsActivity;
import com.dalreno.made.ui.activity.ReportPostsReasonActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's post shared, and reported with a reason, a text and pictures (detail ▸ ⋯). */
public class ShareReportJobTest extends AppTestBase {
    /**
     * readerToken reads the reader's points and notices. post is the detail screen the tools
     * dialog was opened from, and the report flow takes the Intent it starts.
     */
    private String title, readerToken;
    private LongPostsDetailActivity post;

    @Before
    public void aLongPostOpenedByAReader() throws Exception {
        String author = registerUser(newPhone()).get("token").getAsString();
        approveAuthentication(author);
        // The title ends in part of a fresh phone number, so open finds only this row and the
        // notice check matches only this report.
        Posts.longPost(author, title = "Bookbinding " + newPhone().substring(7), "Coptic stitch", "Notebook", "");
        JsonObject reader = registerUser(newPhone());
        readerToken = reader.get("token").getAsString();
        keepSession(reader);
        post = PostDetailJobTest.open(LongPostsDetailActivity.class, title);
        // The tools dialog is left open, and both tests start by clicking inside it.
        click(post.findViewById(R.id.title_tools));
    }

    @Test
    public void sharesThePost() throws Exception {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_TextView));
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog's list is laid out explicitly so that its children exist before
        // getChildAt reads them.
        layOutLists(share.getWindow().getDecorView());
        RecyclerView channels = share.findViewById(R.id.share_RecyclerView);
        // The second channel is checked by its label before the first channel is clicked.
        assertTrue(visibleText(channels.getChildAt(1)).contains("朋友圈"));
        click(channels.getChildAt(0)); // 微信好友
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Sharing adds an entry to the reader's points list, which is read with the reader's
        // token.
        String points = api("GET", "make-user/integral/list", null, readerToken).get("body").toString();
        assertTrue(points, points.contains("每日分享"));
    }

    @Test
    public void reportsThePostWithAReasonATextAndPictures() throws Exception {
        allowPictures();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report_TextView));
        // Each step starts the next screen by Intent. The test takes that Intent and starts the
        // activity itself.
        ReportPostsReasonActivity reasons = start(ReportPostsReasonActivity.class, nextStarted(post));
        RecyclerView list = reasons.findViewById(R.id.report_reason_RecyclerView);
        click(list.getChildAt(1)); // 广告骚扰
        ReportPostsActivity report = start(ReportPostsActivity.class, nextStarted(reasons));
        RecyclerView pictures = report.findViewById(R.id.add_Image_RecyclerView);
        // The picture list begins with only the add tile, at position 0.
        click(pictures.getChildAt(0).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        returnPictures(report, jpeg("proof1.jpg", 8, 8), jpeg("proof2.jpg", 8, 8));
        assertEquals(3, pictures.getAdapter().getItemCount()); // two pictures and the add tile
        ((EditText) report.findViewById(R.id.report_desc_EditText)).setText("Sells copies");
        // The text view at the top right submits the report.
        click(report.findViewById(R.id.right_tv));

        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // After a successful report, both the form and the reason list are finishing.
        assertTrue(report.isFinishing() && reasons.isFinishing());
        String notices = api("GET", "make-user/message/notice/list", null, readerToken).get("body").toString();
        // The notice wraps the post title in book-title marks and puts the chosen reason in
        // parentheses.
        assertTrue(notices, notices.contains("《" + title + "》的举报（广告骚扰）"));
    }
}
