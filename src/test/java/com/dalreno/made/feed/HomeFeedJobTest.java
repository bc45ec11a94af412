/*
 * Tests the Home tab's horizontal feed of long-post cards. It covers switching to the official
 * order, liking a card, reading a card's post in place, commenting with a picture, and a video
 * card starting to play. Setup has an approved author make two long posts, keeps a new reader's
 * session and starts MainActivity, then takes the card list from inside its pull-to-refresh
 * wrapper. feedTitles reads the adapter's data rather than the laid-out views. stored fetches a
 * long post's detail as the reader to confirm each action on the server.
 */
package com.dalreno.made.feed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.adapter.HomeAdapter;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.widget.pulltorefresh.PullToReshHorizontalRecycleView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's feed of long posts (recommended / official) and the post read in place. */
public class HomeFeedJobTest extends AppTestBase {
    private String author, kiln, loom, readerToken;
    private MainActivity main;
    private RecyclerView cards;

    @Before
    public void twoLongPostsAndAReader() throws Exception {
        author = registerUser(newPhone()).get("token").getAsString();
        approveAuthentication(author);
        // Loom notes is made after Kiln diary, and the official order checked below puts it first.
        kiln = Posts.longPost(author, "Kiln diary", "Firing at 1200", "Bowl", "");
        loom = Posts.longPost(author, "Loom notes", "Warp and weft", "Scarf", "");
        JsonObject reader = registerUser(newPhone());
        readerToken = reader.get("token").getAsString();
        keepSession(reader);
        main = start(MainActivity.class, new Intent());
        // The pull-to-refresh widget wraps the RecyclerView itself, and cards is that inner list.
        cards = ((PullToReshHorizontalRecycleView) main.findViewById(R.id.home_RecyclerView)).getRecyclerView();
    }

    private List<String> feedTitles() {
        List<String> titles = new ArrayList<>();
        // Titles come from the adapter's result list in its own order, so cards not laid out on
        // screen are included.
        for (LongPostsDetailData d : ((HomeAdapter) cards.getAdapter()).getMyResults()) titles.add(d.getTitle());
        return titles;
    }

    /**
     * The detail is read with the reader's token, so selfAgree and selfFavorite are the reader's
     * flags.
     */
    private JsonObject stored(String postsId) throws Exception {
        return api("GET", "make-posts/posts/long/detail?postsId=" + postsId, null, readerToken).getAsJsonObject("body");
    }

    @Test
    public void browsesRecommendedAndOfficialPostsAndLikesACard() throws Exception {
        // The recommended order is not checked, only that both posts are present.
        assertTrue(feedTitles().containsAll(List.of("Kiln diary", "Loom notes")));

        click(main.findViewById(R.id.official_TextView));
        assertEquals(List.of("Loom notes", "Kiln diary"), feedTitles().subList(0, 2));
        View card = cards.getChildAt(0);
        assertTrue(visibleText(card).contains("Loom notes"));

        // Liking the first card, Loom notes, must show on the server as the reader's flag and an
        // agree count of 1.
        click(card.findViewById(R.id.home_like_ImageView));
        assertTrue(stored(loom).get("selfAgree").getAsBoolean());
        assertEquals(1, stored(loom).get("agree").getAsInt());
    }

    @Test
    public void readsTheCurrentCardInPlaceBySwipingUp() throws Exception {
        click(main.findViewById(R.id.official_TextView));
        cards.fling(8000, 0); // to the next card: Kiln diary
        idle();
        ViewPager pages = main.findViewById(R.id.home_ViewPager);
        // The second page of the home pager shows the current card's post in place. setCurrentItem
        // without smooth scrolling switches at once.
        pages.setCurrentItem(1, false);
        idle();
        // The parent of the detail's scroll view is taken as the detail root, and its collect
        // button is found from it.
        View detail = ((View) main.findViewById(R.id.gradation_ScrollView).getParent());
        String shown = visibleText(detail);
        assertTrue(shown, shown.contains("Kiln diary") && shown.contains("Firing at 1200") && shown.contains("Bowl"));
        // While the detail page shows, the tab toolbar is gone; going back to page 0 brings it
        // back.
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_rg).getVisibility());

        click(detail.findViewById(R.id.collect_Layout));
        // Collecting from the in-place detail marks the card reached by the fling, Kiln diary, as
        // the reader's favourite.
        assertTrue(stored(kiln).get("selfFavorite").getAsBoolean());

        pages.setCurrentItem(0, false);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_rg).getVisibility());
    }

    @Test
    public void aCommentFromACardCarriesItsPicture() throws Exception {
        allowPictures();
        click(main.findViewById(R.id.official_TextView));
        // In official order the first card is Loom notes, whose comments are read back below.
        click(cards.getChildAt(0).findViewById(R.id.home_comment_ImageView));
        Dialog comments = ShadowDialog.getLatestDialog();
        click(comments.findViewById(R.id.edit_TextView));
        Dialog input = ShadowDialog.getLatestDialog();
        // The input dialog's lists are laid out so that the first picture tile exists before it is
        // clicked.
        layOutLists(input.getWindow().getDecorView());
        click(((RecyclerView) input.findViewById(R.id.image_RecyclerView)).getChildAt(0).findViewById(R.id.add_comment_ImageView));
        returnPictures(main, jpeg("felt.jpg", 8, 8)); // MainActivity uploads it and hands it to the input on RxBus
        EditText field = input.findViewById(R.id.comment_EditText);
        field.setText("Nice weave");
        // The comment is sent through the editor's send action rather than a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        // The card's comment count updates to one.
        assertTrue(visibleText(cards.getChildAt(0)).contains("1条评论"));
        // Comments are read without a token. The first entry's comment must hold the text and
        // exactly one image.
        JsonObject comment = api("GET", "make-posts/posts/comments?postsId=" + loom, null, null).getAsJsonArray("body")
                .get(0).getAsJsonObject().getAsJsonObject("comment");
        assertEquals("Nice weave", comment.get("content").getAsString());
        assertEquals(1, comment.getAsJsonArray("images").size());
    }

    @Test
    public void aVideoCardStartsPlayingWhenSwipedTo() throws Exception {
        ConnectivityManager net = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on wifi the player asks nothing
        // This video post is sent as raw JSON. Its cover is a video path under the client's base
        // URL with coverType 1, and it has a single text block.
        api("POST", "make-posts/posts/long", "{\"title\":\"Glass blowing\",\"cover\":\"" + NetWorkClient.getBaseUrl()
                + "files/blow.mp4\",\"coverType\":1,\"postsLongItems\":[{\"type\":0,\"content\":\"Gather\"}]}", author);
        // Lampwork is made after the video post, so in official order it comes first and one fling
        // reaches the video card.
        Posts.longPost(author, "Lampwork", "Beads", "Earrings", "");
        click(main.findViewById(R.id.official_TextView));
        cards.fling(8000, 0);
        idle();
        // The player library tracks one current player, and after the fling that player must be
        // preparing.
        JZVideoPlayer playing = JZVideoPlayerManager.getCurrentJzvd();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, playing.currentState);
        View card = null;
        // The loop finds which laid-out card holds that player by view identity, then checks that
        // this card is the video post.
        for (int i = 0; i < cards.getChildCount(); i++)
            if (cards.getChildAt(i).findViewById(R.id.posts_video) == playing) card = cards.getChildAt(i);
        assertNotNull(card);
        assertTrue(visibleText(card).contains("Glass blowing"));
    }
}
