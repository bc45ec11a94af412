/*
 * Lists ProductDto works with their picture and name, and each row carries delete and edit
 * buttons. Button taps go to one MyItemClickListener as action 0 for delete or action 1 for edit,
 * together with the position captured at binding. The caller acts on the list, and getMyResults
 * returns the same list instance the adapter renders.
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
import com.dalreno.made.model.ProductDto;
import com.dalreno.made.utils.LoadImageUtils;

import java.util.List;

/**
 * 作品列表适配器（可编辑、删除）
 */
public class AddWorksAdapter extends RecyclerView.Adapter<AddWorksAdapter.AddWorksHolder> {
    private Context context;
    private List<ProductDto> listData;

    /**
     * Returns the live list rather than a copy, so changes made through it show after a notify
     * call.
     */
    public List<ProductDto> getMyResults() {
        return listData;
    }

    public AddWorksAdapter(Context context, List<ProductDto> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public AddWorksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_works_view, parent, false);
        return new AddWorksHolder(view);
    }

    @Override
    public void onBindViewHolder(final AddWorksHolder holder, final int position) {
        final ProductDto productDto = listData.get(position);
        LoadImageUtils.loadImage(context, productDto.getPicture(), holder.worksImage, R.mipmap.default_image);
        holder.name.setText(productDto.getName());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so onClickListener must be called
                // before any button can be tapped.
                mListener.onItemClick(v, position, 0);
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 1 marks an edit, to tell it apart from the delete button's action 0.
                mListener.onItemClick(v, position, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class AddWorksHolder extends RecyclerView.ViewHolder {
        private TextView name, edit, delete;
        private ImageView worksImage;

        public AddWorksHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_TextView);
            edit = itemView.findViewById(R.id.edit_TextView);
            delete = itemView.findViewById(R.id.delete_TextView);
            worksImage = itemView.findViewById(R.id.works_ImageView);
        }
    }

    /**
     * 事件回调
     */
    private MyItemClickListener mListener;

    /**
     * Replaces any earlier listener; the adapter holds only one.
     */
    public void onClickListener(MyItemClickListener mLitener) {
        this.mListener = mLitener;
    }

    public interface MyItemClickListener {

        /**
         * The action is 0 for delete and 1 for edit.
         */
        void onItemClick(View view, int postion, int action);
    }
}
