/*
 * Supplies a fragment that inflates the posting layout and implements its view interface with no
 * behavior yet; its presenter and view setup hooks are left empty.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.presenter.PostingFragmentPresenter;
import com.dalreno.made.ui.iView.IPostingView;

public class PostingFragment extends BaseFragment<PostingFragmentPresenter> implements IPostingView {

    /**
     * Attaches an empty argument bundle, so the instance holds a bundle ready to receive
     * arguments.
     */
    public static PostingFragment newInstance() {
        Bundle args = new Bundle();
        PostingFragment fragment = new PostingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_posting;
    }

    @Override
    protected void initPrersenter() {

    }

    @Override
    public void initView() {

    }
}
