package com.dalreno.made.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.MyGuideAdapter;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.presenter.GuidePresenter;
import com.dalreno.made.ui.iView.IGuideView;

/**
 * The launcher: the three guide pages on the first start (the last one opens MainActivity),
 * MainActivity straight away on every later start.
 */
public class GuideActivity extends BaseActivity<GuidePresenter> implements IGuideView {

    @BindView(R.id.guide_ViewPager)
    ViewPager guideViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("guide", Context.MODE_PRIVATE);
        if (preferences.getBoolean("guide_shown", false)) {
            super.onCreate(savedInstanceState);
            startActivity(MainActivity.class);
            finish();
            return;
        }
        preferences.edit().putBoolean("guide_shown", true).apply();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initPresenter() {
        presenter = new GuidePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        guideViewPager.setAdapter(new MyGuideAdapter(this, this));
    }
}
