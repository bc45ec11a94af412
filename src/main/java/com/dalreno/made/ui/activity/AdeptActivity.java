/*
 * Shows the user's "good at" labels in two three-column grids, one for system labels and one for
 * the user's own custom labels, and lets the user save the checked set. initPresenter builds the
 * presenter, initView sets up both grids and asks it for data, and the presenter answers through
 * showAdapt. The ids of checked labels live in the shared MyApplication id list, which showAdapt
 * fills and onRightTextClicked hands to the presenter. A "REFRESH_MY_ADEPT" message sets isAdd and
 * reloads the data without rebuilding that list from the server's check flags.
 */
package com.dalreno.made.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AdeptLabelAdapter;
import com.dalreno.made.adapter.CustomAdeptLabelAdapter;
import com.dalreno.made.adapter.GridDividerItemDecoration;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.AdeptListBean;
import com.dalreno.made.presenter.AdeptPresenter;
import com.dalreno.made.ui.iView.IAdeptView;
import com.dalreno.made.widget.HeaderView;

import java.util.ArrayList;

/**
 * 擅长标签页
 */
public class AdeptActivity extends BaseHeaderActivity<AdeptPresenter> implements IAdeptView, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.adept_label_RecyclerView)
    RecyclerView adeptLabelRecyclerView;
    @BindView(R.id.custom_label_TextView)
    TextView customLabelTextView;
    @BindView(R.id.custom_label_RecyclerView)
    RecyclerView customLabelRecyclerView;
    @BindView(R.id.custom_Layout)
    RelativeLayout customLayout;
    private AdeptPresenter presenter;
    private AdeptLabelAdapter adeptLabelAdapter;
    private CustomAdeptLabelAdapter customAdeptLabelAdapter;
    /**
     * Stays false until the first "REFRESH_MY_ADEPT" message and is never reset, so only the first
     * load after opening seeds the id list from the check flags; later loads keep the ids already
     * held.
     */
    private boolean isAdd = false;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("擅长");
        headerView.setRightLabelText("完成");

        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_adept;
    }

    @Override
    protected void initPresenter() {
        // Must be set before initView runs, because initView ends with presenter.getData().
        presenter = new AdeptPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView 滑动
                return false;
            }
        };
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The system grid gets spacing 36 in white; the custom grid below gets 20.
        GridDividerItemDecoration recyclerSpace = new GridDividerItemDecoration(36, getResources().getColor(R.color.color_white));
        adeptLabelRecyclerView.setLayoutManager(gridLayoutManager);
        adeptLabelRecyclerView.addItemDecoration(recyclerSpace);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView 滑动
                return false;
            }
        };
        gridLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        GridDividerItemDecoration recyclerSpace1 = new GridDividerItemDecoration(20, getResources().getColor(R.color.color_white));
        customLabelRecyclerView.setLayoutManager(gridLayoutManager1);
        customLabelRecyclerView.addItemDecoration(recyclerSpace1);
        // Both grids have their layout managers before the data arrives, so showAdapt only needs
        // to attach adapters.
        presenter.getData();
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Marking isAdd first makes the reload in showAdapt keep the current id list instead of
        // clearing it.
        if (messageType.equals("REFRESH_MY_ADEPT")) {
            isAdd = true;
            presenter.getData();
        }
    }

    @Override
    public void onLeftImageClicked() {
        finish();
    }

    @Override
    public void onRightTextClicked() {
        // Sends whatever ids the shared list holds at tap time; the two adapters receive the same
        // activity and may change that list as labels are tapped.
        presenter.toCompelete(this, MyApplication.getInstance().getIds());
    }

    @Override
    public void onRightImageClicked() {

    }

    @OnClick(R.id.custom_Layout)
    public void onViewClicked() {
        presenter.toCustomLabel();
    }

    @Override
    public void showAdapt(final AdeptListBean adeptListBean) {
        // Seeding: the list is cleared, then the id of each checked system label and each checked
        // self label is added. For example, system labels with ids 3, 5 and 9 where 3 and 9 are
        // checked, and no self list, leave the list as [3, 9].
        if (!isAdd) {
            MyApplication.getInstance().getIds().clear();
            for (int i = 0; i < adeptListBean.getSystem().size(); i++) {
                if (adeptListBean.getSystem().get(i).isCheck()) {
                    MyApplication.getInstance().getIds().add(adeptListBean.getSystem().get(i).getId());
                }
            }
            // The null test sits in the loop condition, so a null self list ends the loop before
            // any get call.
            for (int i = 0; adeptListBean.getSelf() != null && i < adeptListBean.getSelf().size(); i++) {
                if (adeptListBean.getSelf().get(i).isCheck()) {
                    MyApplication.getInstance().getIds().add(adeptListBean.getSelf().get(i).getId());
                }
            }
        }

        Log.e(TAG, "showAdapt: " + MyApplication.getInstance().getIds().size());

        // A new adapter is built on every load, with isAdd passed through, replacing the one from
        // the last load.
        adeptLabelAdapter = new AdeptLabelAdapter(this, adeptListBean.getSystem(), isAdd);
        adeptLabelRecyclerView.setAdapter(adeptLabelAdapter);
        adeptLabelAdapter.onClickListener(new AdeptLabelAdapter.MyItemClickListener() {  //设置回调
            @Override
            public void onItemClick(View view, int position, int type) {
            }
        });


        if (adeptListBean.getSelf() != null && adeptListBean.getSelf().size() > 0) {
            customLabelTextView.setVisibility(View.VISIBLE);
            customAdeptLabelAdapter = new CustomAdeptLabelAdapter(this, adeptListBean.getSelf(), isAdd);
            customLabelRecyclerView.setAdapter(customAdeptLabelAdapter);
            // The custom adapter reports type 1 to delete and type 2 to edit the label at
            // position, each looked up by id in the same self list the adapter shows.
            customAdeptLabelAdapter.onClickListener(new CustomAdeptLabelAdapter.MyItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int type) {
                    switch (type) {
                        case 1:
                            presenter.deleteCustomerAdept(adeptListBean.getSelf().get(position).getId());
                            break;
                        case 2:
                            presenter.editAdept(adeptListBean.getSelf().get(position).getId());
                            break;
                    }
                }
            });

        } else {
            customLabelTextView.setVisibility(View.GONE);
            customAdeptLabelAdapter = new CustomAdeptLabelAdapter(this, new ArrayList<AdeptListBean.SelfBean>(), isAdd);
            customLabelRecyclerView.setAdapter(customAdeptLabelAdapter);
        }
    }
}
