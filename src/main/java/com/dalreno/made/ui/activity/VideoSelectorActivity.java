/*
 * Lets the user pick one local video or record a new one, and returns the pick to the caller.
 * initView sets up a three-column grid, wires item clicks and fills the adapter from a query of
 * local videos; refreshVideoData repeats that fill. Results from the camera recording go to the
 * presenter through onActivityResult. A picked video must pass size and duration checks before it
 * is returned with RESULT_OK as a Serializable extra under EXTRA_RESULT.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.SelectorVideoAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.Material;
import com.dalreno.made.presenter.VideoSelectorPresenter;
import com.dalreno.made.ui.iView.IVideoSelectorView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.RecordVideoUtil;
import com.dalreno.made.widget.HeaderView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频  一次可上传一个视频
 */

public class VideoSelectorActivity extends BaseHeaderActivity<VideoSelectorPresenter> implements IVideoSelectorView {

    private VideoSelectorPresenter presenter;

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.video_RecyclerView)
    RecyclerView videoRecyclerView;


    public static final int VIDEO_TYPE = 300;
    /**
     * Key the caller reads to get the chosen Material from the result Intent.
     */
    public static final String EXTRA_RESULT = "select_result";

    /**
     * Activity-side copy of the query result; the adapter's own list is refilled from it, so the
     * two match after each load.
     */
    private List<Material> allData = new ArrayList<>();// 本地视频
    private SelectorVideoAdapter selectorVideoAdapter;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("选择视频");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_video_selector;
    }

    @Override
    protected void initPresenter() {
        presenter = new VideoSelectorPresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);//每行显示三个
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL); //设置为垂直布局，这也是默认的
        videoRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts empty; the local-video query below fills it.
        selectorVideoAdapter = new SelectorVideoAdapter(this, new ArrayList<Material>());
        videoRecyclerView.setAdapter(selectorVideoAdapter);
        selectorVideoAdapter.onClickListener(new SelectorVideoAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, Material video) {
                // Position 0 opens the camera to record; position 1 checks the tapped video and
                // returns it.
                switch (postion) {
                    case 0:
                        // 调用系统拍摄调取相机录制
                        RecordVideoUtil.RecordVideo(VideoSelectorActivity.this);
                        break;
                    case 1:
                        // Files must be smaller than 500 × 1024 × 1024 = 524,288,000 bytes; a file
                        // of exactly that size is refused.
                        if (video.getFileSize()<(500 * 1024 * 1024)){
                            // Duration must be under 10 × 60 × 1000 + 1000 = 601,000, ten minutes
                            // plus one second in milliseconds; 600,500 passes and 601,000 is
                            // refused.
                            if (10 * 60 * 1000 + 1000 > video.getDuration()){
                                Intent data = new Intent();
                                data.putExtra(EXTRA_RESULT, (Serializable) video);
                                // The result is set before finish so the caller receives it.
                                setResult(RESULT_OK, data);
                                finish();
                            }else {
                                showToast("只能上传10min内的视频");
                            }
                        }else {
                            showToast("只能上传500M内的视频");
                        }
                        break;
                    default:
                }
            }
        });

        /***** 获取全部本地视频 ********/
        allData.clear();
        allData.addAll(CommonUtils.getAllLocalVideos(this, 1));
        // The adapter's list is cleared and refilled in place, then notifyDataSetChanged redraws
        // the grid.
        selectorVideoAdapter.getMyResults().clear();
        selectorVideoAdapter.getMyResults().addAll(allData);
        selectorVideoAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter for recorded-video handling, whatever its
        // request code.
        presenter.VideoResult(requestCode,resultCode,data);//视频录制返回
    }


    @Override
    public void refreshVideoData() {
        allData.clear();
        allData.addAll(CommonUtils.getAllLocalVideos(this, 1));
        selectorVideoAdapter.getMyResults().clear();
        selectorVideoAdapter.getMyResults().addAll(allData);
        selectorVideoAdapter.notifyDataSetChanged();
    }
}
