/*
 * Lists share targets as an icon with a title and reports a tap on a row or its icon to the
 * registered listener, passing the target's code and id. onClickListener must be called before any
 * row can be tapped, because both click handlers call the listener directly.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.ShareListBean;
import com.dalreno.made.utils.LoadImageUtils;

import java.util.List;

/**
 * 分享
 */

public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ShareHolder> {

    private Context context;

    private List<ShareListBean> listData;

    public List<ShareListBean> getMyResults() {
        return listData;
    }

    private MyItemClickListener mListener;

    public ShareListAdapter(Context context, List<ShareListBean> list) {
        this.context = context;
        this.listData = list;
    }

    @Override
    public ShareListAdapter.ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_share_list_view, parent, false);
        return new ShareHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ShareHolder holder, final int position) {

        final ShareListBean shareListBean = listData.get(position);

        // Loads the icon, using the default avatar as the placeholder and fallback image.
        LoadImageUtils.loadImage(context, shareListBean.getIcon(), holder.image, R.mipmap.default_avatar);

        holder.name.setText(shareListBean.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time together with the bean's code and id.
                mListener.onItemClick(v, position, shareListBean.getCode(), shareListBean.getId());
            }
        });

        // The icon has its own handler that makes the same call, so tapping the icon or the row
        // gives the same result.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(v, position, shareListBean.getCode(), shareListBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ShareHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        private TextView name;

        public ShareHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.share_image);

            name = (TextView) itemView.findViewById(R.id.share_name);
        }
    }

    /**
     * Replaces any previous listener. Only one listener is held at a time.
     */
    public void onClickListener(MyItemClickListener myItemClickListener) {
        this.mListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position, String code, String id);
    }
}
