/*
 * Shows a full-width share sheet that lays out a grid of share targets from the given
 * ShareListBean list. A tapped target is routed to the matching method of the registered listener,
 * together with its shareId. The list is kept from the constructor and read only in onCreate, when
 * the grid and ShareListAdapter are built, so it must be filled by then. Every item tap dismisses
 * the sheet. The cancel text and the close image also just dismiss it.
 */
package com.dalreno.made.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.ShareListAdapter;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.utils.ShareType;

import java.util.List;

public class ShareAppDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;
    /**
     * This list must hold at least one item. Its size sets the grid's column count, and
     * GridLayoutManager rejects a span count below 1.
     */
    private List<ShareListBean> listData;
    @BindView(R.id.share_RecyclerView)
    RecyclerView shareRecyclerView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;

    private ClickListenerInterface clickListenerInterface;
    @BindView(R.id.close_ImageView)
    ImageView closeImageView;


    public ShareAppDialog(Context context, WindowManager windowManager, List<ShareListBean> listData) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.listData = listData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_share_app_dialog, null);
        //设置全屏，解决dialog宽不能占满的问题
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow(); //得到对话框
        window.setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight(); //设置显示在底部

        wl.width = ViewGroup.LayoutParams.FILL_PARENT; //设置满屏，解决dialog宽不能占满的问题
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(wl);
        initFindView(view);

    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);

        // The column count is min(size, 5). For example, 3 targets give one row of 3, and 8
        // targets give 5 columns over 2 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, listData.size() <= 5 ? listData.size() : 5) {
            // Vertical scrolling is disabled, so the grid cannot be dragged up or down inside the
            // sheet.
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        shareRecyclerView.setLayoutManager(gridLayoutManager);
        ShareListAdapter shareListAdapter = new ShareListAdapter(context, listData);
        shareRecyclerView.setAdapter(shareListAdapter);

        shareListAdapter.onClickListener(new ShareListAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type, String shareId) {
                // The adapter's type string is checked against each ShareType in turn. A type that
                // matches none of the five calls no listener method, but the sheet is still
                // dismissed below. Because the code calls type.equals, the adapter must not pass a
                // null type.
                if (type.equals(ShareType.WECHAT.getType())) {
                    clickListenerInterface.doWechat(shareId);
                } else if (type.equals(ShareType.Moments.getType())) {
                    clickListenerInterface.doFriend(shareId);
                } else if (type.equals(ShareType.WEIBO.getType())) {
                    clickListenerInterface.doBlog(shareId);
                } else if (type.equals(ShareType.QQFriends.getType())) {
                    clickListenerInterface.doQQ(shareId);
                } else if (type.equals(ShareType.QQSpace.getType())) {
                    clickListenerInterface.doQQZone(shareId);
                }
                dismiss();
            }
        });

    }

    /**
     * Both cancel_TextView and close_ImageView only dismiss; neither one notifies the listener.
     */
    @OnClick({R.id.cancel_TextView, R.id.close_ImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_TextView:
                dismiss();
                break;
            case R.id.close_ImageView:
                dismiss();
                break;
        }
    }

    public interface ClickListenerInterface {
        void doQQZone(String shareId);

        void doQQ(String shareId);

        void doBlog(String shareId);

        void doFriend(String shareId);

        void doWechat(String shareId);
    }

    /**
     * Must be called before any item is tapped, because the item callback uses the listener
     * without a null check.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface=clickListenerInterface;
    }
}
