package com.dalreno.made.start;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.ui.activity.GuideActivity;
import com.dalreno.made.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** S2/S3: the guide on the first start, the main screen after it and on every later start. */
public class StartJobTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensMain() {
        GuideActivity guide = start(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.guide_ViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        idle();
        View lastPage = pager.getChildAt(0).findViewById(R.id.guide_ImageView);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.guide_ImageView);
            if (page.hasOnClickListeners()) lastPage = page;
        }
        click(lastPage);
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        GuideActivity again = start(GuideActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void mainScreenSwitchesTabs() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mine_RelativeLayout));
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("MineFragment") && f.isVisible()));
        click(main.findViewById(R.id.message_RelativeLayout));
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("MessageFragment") && f.isVisible()));
    }
}
