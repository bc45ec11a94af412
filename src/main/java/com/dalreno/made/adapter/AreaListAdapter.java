/*
 * Lists regions by their short name and reports a tapped row to an optional MyItemClickListener,
 * together with its position and AreaListBean. If no listener is set, taps are ignored.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.AreaListBean;

import java.util.List;

/**
 * 地区列表适配器
 */
public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.AreaHolder> {
    private Context context;
    private List<AreaListBean> listData;

    /**
     * Returns the live area list, not a copy.
     */
    public List<AreaListBean> getMyResults() {
        return listData;
    }

    public AreaListAdapter(Context context, List<AreaListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_list_view, parent, false);
        return new AreaHolder(view);
    }

    @Override
    public void onBindViewHolder(final AreaHolder holder, final int position) {
        final AreaListBean areaListBean = listData.get(position);
        holder.areaText.setText(areaListBean.getShortName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                if (mListener != null) {
                    // Passes the bean bound to this row, so the listener need not index back into
                    // the list, which may have changed since binding.
                    mListener.onItemClick(v, position, areaListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class AreaHolder extends RecyclerView.ViewHolder {
        private TextView areaText;

        public AreaHolder(View itemView) {
            super(itemView);
            areaText = itemView.findViewById(R.id.area_TextView);
        }
    }

    /**
     * 事件回调
     */
    private MyItemClickListener mListener;

    /**
     * Replaces any earlier listener; passing null turns taps off.
     */
    public void onClickListener(MyItemClickListener mLitener) {
        this.mListener = mLitener;
    }

    public interface MyItemClickListener {

        /**
         * The item is the AreaListBean shown in the tapped row.
         */
        void onItemClick(View view, int postion, AreaListBean item);
    }
}
