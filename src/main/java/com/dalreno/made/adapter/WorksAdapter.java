/*
 * Shows products as rows with a picture and a name, reading each row straight from the list given
 * to the constructor. The list is held by reference and returned by getMyResults, so callers can
 * change it in place and then notify the adapter. The want-buy label in the row layout is hidden
 * on every bind.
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

public class WorksAdapter extends RecyclerView.Adapter<WorksAdapter.WorksHolder> {

    private Context context;
    private List<ProductDto> listData;

    public List<ProductDto> getMyResults() {
        return this.listData;
    }

    public WorksAdapter(Context context, List<ProductDto> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public WorksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(context).inflate(R.layout.item_posts_works_view, parent, false);
        return new WorksHolder(inflater);
    }

    @Override
    public void onBindViewHolder(WorksHolder holder, final int position) {
        ProductDto productDto = listData.get(position);
        // Passes the default image resource to the loader along with the product's picture
        // address.
        LoadImageUtils.loadImage(context, productDto.getPicture(), holder.worksImage, R.mipmap.default_image);
        holder.name.setText(productDto.getName());
        // Hidden on every bind, so a recycled row never shows the label left over from another
        // item.
        holder.wantBuy.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    class WorksHolder extends RecyclerView.ViewHolder {

        private ImageView worksImage;
        /**
         * buyNum and wantBuy come from the same item layout as the name view.
         */
        private TextView name, buyNum, wantBuy;

        public WorksHolder(View itemView) {
            super(itemView);
            worksImage = itemView.findViewById(R.id.works_ImageView);
            name = itemView.findViewById(R.id.name_TextView);
            buyNum = itemView.findViewById(R.id.want_buy_num);
            wantBuy = itemView.findViewById(R.id.want_buy_TextView);
        }
    }

}
