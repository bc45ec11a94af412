package com.dalreno.made.feed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.adapter.HomeAdapter;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.fragment.HomeParentFragment;
import com.dalreno.made.ui.fragment.RecommendFragment;
import com.dalreno.made.widget.pulltorefresh.PullToReshHorizontalRecycleView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** F1-F3: the Home tab's feed of long posts (recommended / official) and the post read in place. */
public class HomeFeedJobTest extends AppTestBase {
    private String kiln, loom, readerToken;
    private MainActivity main;
    private RecyclerView cards;

    @Before
    public void twoLongPostsAndAReader() throws Exception {
        String author = registerUser(newPhone()).get("token").getAsString();
        Posts.approve(author);
        kiln = Posts.longPost(author, "Kiln diary", "Firing at 1200", "Bowl");
        loom = Posts.longPost(author, "Loom notes", "Warp and weft", "Scarf");
        JsonObject reader = registerUser(newPhone());
        readerToken = reader.get("token").getAsString();
        Posts.session(reader);
        main = start(MainActivity.class, new Intent());
        cards = ((PullToReshHorizontalRecycleView) main.findViewById(R.id.home_RecyclerView)).getRecyclerView();
    }

    private List<String> feedTitles() {
        List<String> titles = new ArrayList<>();
        for (LongPostsDetailData d : ((HomeAdapter) cards.getAdapter()).getMyResults()) titles.add(d.getTitle());
        return titles;
    }

    private JsonObject stored(String postsId) throws Exception {
        return api("GET", "make-posts/posts/long/detail?postsId=" + postsId, null, readerToken).getAsJsonObject("body");
    }

    @Test
    public void browsesRecommendedAndOfficialPostsAndLikesACard() throws Exception {
        assertTrue(feedTitles().containsAll(List.of("Kiln diary", "Loom notes")));

        click(main.findViewById(R.id.official_TextView));
        assertEquals(List.of("Loom notes", "Kiln diary"), feedTitles().subList(0, 2));
        View card = cards.getChildAt(0);
        assertTrue(Posts.text(card).contains("Loom notes"));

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
        pages.setCurrentItem(1, false);
        idle();
        View detail = ((View) main.findViewById(R.id.gradation_ScrollView).getParent());
        String shown = Posts.text(detail);
        assertTrue(shown, shown.contains("Kiln diary") && shown.contains("Firing at 1200") && shown.contains("Bowl"));
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_rg).getVisibility());

        click(detail.findViewById(R.id.collect_Layout));
        assertTrue(stored(kiln).get("selfFavorite").getAsBoolean());

        pages.setCurrentItem(0, false);
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_rg).getVisibility());
    }

    @Test
    public void theHomeTabIsHomeParentFragmentAndRecommendFragmentStaysAside() {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) shown.add(f.getClass());
        assertTrue(shown.contains(HomeParentFragment.class));
        assertFalse(shown.contains(RecommendFragment.class));
    }
}
