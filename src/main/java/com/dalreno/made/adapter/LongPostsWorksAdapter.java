/*
 * Lists the works attached to a long post, and each row has a want-to-buy toggle and counter.
 * onBindViewHolder draws the state stored in the bean. A tap sends a logged-out user to
 * LoginActivity; otherwise it calls worksThinkBuy, which sends the toggle to the server. When the
 * server replies, the adapter updates the row if it still shows the same position and reports the
 * new state and count to the registered listener. The bean itself is not changed here, so the
 * listener is the place to keep the list model in sync.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LongPostsWorksAdapter extends RecyclerView.Adapter<LongPostsWorksAdapter.LongPostsWorksHolder> {

    private Context context;
    private List<LongPostsDetailData.ProductDtoBean> listData;
    /**
     * Optional callback for toggle results; when it is null the server result only updates the
     * visible row.
     */
    private MyItemClickListener mListener;

    public List<LongPostsDetailData.ProductDtoBean> getMyResults() {
        return listData;
    }

    public LongPostsWorksAdapter(Context context, List<LongPostsDetailData.ProductDtoBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public LongPostsWorksHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_posts_works_view, parent, false);
        return new LongPostsWorksHolder(view);
    }

    @Override
    public void onBindViewHolder(final LongPostsWorksHolder holder, final int position) {

        final LongPostsDetailData.ProductDtoBean productDtoBean = listData.get(position);

        LoadImageUtils.loadImage(context, productDtoBean.getPicture(), holder.worksImage, R.mipmap.default_image);

        holder.name.setText(productDtoBean.getName());

        // The counter text is the bean count followed by the suffix, so 12 shows as "12人想买".
        holder.buyNum.setText(productDtoBean.getNumberOfWantBuy() + "人想买");

        // The wanted and not-wanted states differ in both label and background colour, and the
        // network callback below repeats the same pair.
        if (productDtoBean.isWantBuy()) {
            holder.wantBuy.setText("已想买");
            holder.wantBuy.setBackgroundColor(context.getResources().getColor(R.color.color_99140606));
        } else {
            holder.wantBuy.setText("想买");
            holder.wantBuy.setBackgroundColor(context.getResources().getColor(R.color.color_140606));
        }

        holder.wantBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No logged-in user means the request is not sent and the login screen opens
                // instead.
                if (isToLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The bind-time count is passed so the reply can work out the new number
                    // without reading the bean again.
                    worksThinkBuy(productDtoBean.getProductId(), holder, v, position, productDtoBean.getNumberOfWantBuy());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void onClickListener(MyItemClickListener mLitener) {
        this.mListener = mLitener;
    }


    /**
     * 想买商品/取消想买
     *
     * @param productId
     */
    public void worksThinkBuy(String productId, final LongPostsWorksHolder holder, final View view, final int position, final int NumberOfWantBuy) {
        // The request runs on an io thread and the reply is delivered on the main thread, which
        // the view updates in onNext need.
        NetWorkClient.getInstance().worksThinkBuy(productId)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Boolean>>(context) {

                    @Override
                    public void onNext(BaseObjectModel<Boolean> booleanBaseObjectModel) {
                        // The BaseSubscriber superclass is called first, before the adapter's own
                        // handling of the reply.
                        super.onNext(booleanBaseObjectModel);

                        // Nothing changes unless the server reports success and sends a non-null
                        // result.
                        if (booleanBaseObjectModel.status && booleanBaseObjectModel.getObject() != null) {

                            int num;
                            // The holder may have been recycled for another row while the request
                            // was pending; views are only touched when its current adapter
                            // position is still the one that was tapped.
                            boolean shown = holder.getAdapterPosition() == position;

                            // A true result means the work is now wanted, so the count rises by
                            // one, for example 12 becomes 13; false lowers it by one, so 12
                            // becomes 11.
                            if (booleanBaseObjectModel.getObject()) {
                                if (shown) {
                                    holder.wantBuy.setText("已想买");
                                    holder.wantBuy.setBackgroundColor(context.getResources().getColor(R.color.color_99140606));
                                }
                                num = NumberOfWantBuy + 1;
                            } else {
                                if (shown) {
                                    holder.wantBuy.setText("想买");
                                    holder.wantBuy.setBackgroundColor(context.getResources().getColor(R.color.color_140606));
                                }
                                num = NumberOfWantBuy - 1;
                            }

                            if (shown) {
                                holder.buyNum.setText(num + "人想买");
                            }

                            // The listener gets the server result and the new count even if the
                            // row has scrolled away, so the caller can update its data.
                            if (mListener != null) {
                                mListener.onItemClick(view, position, booleanBaseObjectModel.getObject(), num);
                            }

                        }

                    }

                });
    }

    /**
     * A user counts as logged in whenever UserManager holds a non-null user.
     */
    private boolean isToLogin() {
        return UserManager.getIns().getUser() == null;
    }

    class LongPostsWorksHolder extends RecyclerView.ViewHolder {

        private ImageView worksImage;
        private TextView name, buyNum, wantBuy;

        public LongPostsWorksHolder(View itemView) {
            super(itemView);
            worksImage = itemView.findViewById(R.id.works_ImageView);
            name = itemView.findViewById(R.id.name_TextView);
            buyNum = itemView.findViewById(R.id.want_buy_num);
            wantBuy = itemView.findViewById(R.id.want_buy_TextView);
        }
    }

    /**
     * Receives the tapped view, the bind-time position, the server's wanted flag and the
     * recomputed count.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position, Boolean result, int num);
    }
}
