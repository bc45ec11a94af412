/*
 * Runs the search screen: a history panel shows hot keywords and topics fetched through
 * SearchPresenter, and a result panel shows a tab strip over a pager of three result fragments.
 * initPresenter creates the presenter before initView asks it for hot data, and that data comes
 * back through showSearchHotData. A search from the keyboard action, the search icon or a keyword
 * tag hides the history panel, shows the result panel and rebuilds the tabs and fragments for that
 * keyword in showSearchResult. Tabs and pages follow each other through the tab and page
 * listeners. Touches passing through dispatchTouchEvent decide whether to go back to history or
 * hide the keyboard.
 */
package com.dalreno.made.ui.activity;

import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dalreno.made.R;
import com.dalreno.made.adapter.SearchTopicAdapter;
import com.dalreno.made.adapter.SearchViewPagerAdapter;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.model.PostsTabData;
import com.dalreno.made.model.SearchHotBean;
import com.dalreno.made.presenter.SearchPresenter;
import com.dalreno.made.ui.fragment.SearchPostsFragment;
import com.dalreno.made.ui.fragment.SearchSynthesizeFragment;
import com.dalreno.made.ui.fragment.SearchUserFragment;
import com.dalreno.made.ui.iView.ISearchView;
import com.dalreno.made.utils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements ISearchView, ViewPager.OnPageChangeListener, XTabLayout.OnTabSelectedListener {

    @BindView(R.id.search_EditText)
    EditText searchEditText;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.search_TabLayout)
    XTabLayout searchTabLayout;
    @BindView(R.id.search_ViewPager)
    ViewPager searchViewPager;
    @BindView(R.id.search_result_Layout)
    LinearLayout searchResultLayout;
    @BindView(R.id.search_key_TextView)
    TextView searchKeyTextView;
    @BindView(R.id.search_key_flowlayout)
    TagFlowLayout searchKeyFlowlayout;
    @BindView(R.id.search_topic_TextView)
    TextView searchTopicTextView;
    @BindView(R.id.search_topic_RecyclerView)
    RecyclerView searchTopicRecyclerView;
    @BindView(R.id.search_history_layout)
    LinearLayout searchHistoryLayout;
    @BindView(R.id.search_Layout)
    LinearLayout searchLayout;
    @BindView(R.id.search_ImageView)
    ImageView searchImageView;
    private SearchPresenter presenter;
    private SearchViewPagerAdapter viewPagerAdapter;
    /**
     * Replaced with a new list on every search, so pages built for an earlier keyword are not
     * reused.
     */
    private List<Fragment> fragments;
    private SearchTopicAdapter searchTopicAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initPresenter() {
        presenter = new SearchPresenter(this, this);
        presenter.init();
    }


    @Override
    public void initView() {
        // Two-column topic grid whose canScrollVertically returns false, so the grid itself never
        // scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        searchTopicRecyclerView.setLayoutManager(gridLayoutManager);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled and consumed, even when the text is
                // blank; any other action returns false and gets the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed first, so input made only of spaces counts as empty
                    // and shows the toast instead of searching.
                    if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                        showToast("请输入搜索关键字");
                    } else {
                        searchResultLayout.setVisibility(View.VISIBLE);
                        searchHistoryLayout.setVisibility(View.GONE);
                        showSearchResult(searchEditText.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        // The reply arrives in showSearchHotData, which fills the keyword tags and the topic grid
        // set up above.
        presenter.getSearchHotData();
    }

    @OnClick({R.id.search_ImageView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        // Both bound views share this handler: the icon repeats the keyboard search path with the
        // same trimmed-empty check, and cancel closes the screen.
        switch (view.getId()) {
            case R.id.search_ImageView:
                if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                    showToast("请输入搜索关键字");
                } else {
                    searchResultLayout.setVisibility(View.VISIBLE);
                    searchHistoryLayout.setVisibility(View.GONE);
                    showSearchResult(searchEditText.getText().toString().trim());
                }
                break;
            case R.id.cancel_TextView:
                finish();
                break;
        }
    }

    @Override
    public void showSearchHotData(SearchHotBean searchHotBean) {
        // Each section header shows only when its list is non-null and non-empty; the tag and grid
        // adapters are set either way.
        if (!(searchHotBean.getKeywords() == null || searchHotBean.getKeywords().size() <= 0)) {
            searchKeyTextView.setVisibility(View.VISIBLE);
        } else {
            searchKeyTextView.setVisibility(View.GONE);
        }
        searchKeyFlowlayout.setAdapter(new TagAdapter<String>(searchHotBean.getKeywords()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_key_tv_flowlayout,
                        searchKeyFlowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
        searchKeyFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped tag is copied into the box with the cursor at its end, then searched
                // directly, which switches to the result panel.
                searchEditText.setText(searchHotBean.getKeywords().get(position));
                searchEditText.setSelection(searchEditText.getText().length());
                searchResultLayout.setVisibility(View.VISIBLE);
                searchHistoryLayout.setVisibility(View.GONE);
                showSearchResult(searchHotBean.getKeywords().get(position));
                return false;
            }
        });
        if (!(searchHotBean.getLabels() == null || searchHotBean.getLabels().size() <= 0)) {
            searchTopicTextView.setVisibility(View.VISIBLE);
        } else {
            searchTopicTextView.setVisibility(View.GONE);
        }
        searchTopicAdapter = new SearchTopicAdapter(this, searchHotBean.getLabels());
        searchTopicRecyclerView.setAdapter(searchTopicAdapter);
        searchTopicAdapter.onClickListener(new SearchTopicAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                // Unlike a keyword tag, a topic tap hands the trimmed text to presenter.toSearch
                // and does not change panels here.
                searchEditText.setText(type);
                searchEditText.setSelection(searchEditText.getText().length());
                presenter.toSearch(searchEditText.getText().toString().trim());
            }
        });
    }

    /**
     * Lets callers outside this class switch the result pager to a page by index; onPageSelected
     * then moves the tab highlight to match.
     */
    public void CurrentItem(int index) {
        searchViewPager.setCurrentItem(index);
    }

    /**
     * Rebuilds the whole result area for one keyword: it attaches the tab listener, removes the
     * old tabs and page views, adds one tab per entry in CommonUtils.getSearchResultData, then
     * puts three new fragments behind a new adapter.
     */
    private void showSearchResult(String keyword) {
        Log.e(TAG, "showSearchResult: " + keyword);
        searchTabLayout.setOnTabSelectedListener(this);
        searchTabLayout.removeAllTabs();
        fragments = new ArrayList<>();
        fragments.clear();
        searchViewPager.removeAllViewsInLayout();
        // Tab i is paired with page i through onTabSelected and onPageSelected, so the order of
        // the fragments added below sets which page each tab index opens.
        for (int i = 0; i < CommonUtils.getSearchResultData().size(); i++) {
            XTabLayout.Tab tab = searchTabLayout.newTab();
            tab.setText(((PostsTabData) CommonUtils.getSearchResultData().get(i)).getName());
            searchTabLayout.addTab(tab);
        }
        fragments.add(SearchSynthesizeFragment.newInstance(keyword));
        fragments.add(SearchUserFragment.newInstance(keyword));
        fragments.add(SearchPostsFragment.newInstance(keyword));
        viewPagerAdapter = new SearchViewPagerAdapter(getSupportFragmentManager(), fragments, keyword);
        searchViewPager.setAdapter(viewPagerAdapter);
        searchViewPager.addOnPageChangeListener(this);
    }

    /**
     * Checks each ACTION_DOWN before normal dispatch, so the touch still reaches its target view
     * after the keyboard decision.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lands outside it while
     * the history panel is hidden. Example: a field at left 40, top 100, 600 wide and 80 high; a
     * touch at (300, 130) lies inside and switches back to history without hiding; a touch at
     * (300, 500) lies outside and, with results showing, clears focus and asks for the keyboard to
     * hide. The comparisons are strict, so a touch exactly on the border counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        boolean needHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText时切回搜索历史
                searchResultLayout.setVisibility(View.GONE);
                searchHistoryLayout.setVisibility(View.VISIBLE);
            } else if (searchHistoryLayout.getVisibility() != View.VISIBLE) {
                v.clearFocus();
                needHide = true;
            }
        }
        return needHide;
    }

    private void hideKeyboard(IBinder token) {
        // A null token, as returned for a view not attached to a window, skips the call;
        // HIDE_NOT_ALWAYS leaves a keyboard that was forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight on the swiped page; the onTabSelected this triggers sets the
        // pager to the page it already shows.
        searchTabLayout.getTabAt(position).select();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // A tab tap moves the pager to the page at the same index.
        searchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }
}
