/*
 * Shows skill labels that the user can toggle on and off, plus a delete icon whose taps are
 * reported to a registered listener. Checked state lives in statusList, which holds one entry per
 * listData item at the same index. Selected ids are also kept in the shared id list of
 * MyApplication, and that list caps a selection at three. A toggle updates both lists and then
 * refreshes every row.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.model.AdeptBean;
import com.dalreno.made.model.AdeptListBean;
import com.dalreno.made.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomAdeptLabelAdapter extends RecyclerView.Adapter<CustomAdeptLabelAdapter.CustomHolder> {

    private List<AdeptListBean.SelfBean> listData;
    private Context context;
    private MyItemClickListener mListener;
    /**
     * When true, initial checks come from the shared id list; when false, they come from each
     * label's own isCheck flag and the shared list is left untouched.
     */
    private boolean isAdd;
    /**
     * Indices stay aligned with listData; this list is built only in the constructor.
     */
    private List<AdeptBean> statusList;

    public List<AdeptListBean.SelfBean> getMyResults() {
        return listData;
    }

    public CustomAdeptLabelAdapter(Context context, List<AdeptListBean.SelfBean> listData, boolean isAdd) {
        this.context = context;
        this.listData = listData;
        this.isAdd = isAdd;
        statusList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            if (isAdd) {

                // Each label starts unchecked and is switched to checked if any shared id equals
                // its id; for example shared ids [a, c] over labels a, b, c give checked,
                // unchecked, checked.
                statusList.add(new AdeptBean(false, listData.get(i).getId()));

                for (int j = 0; j < MyApplication.getInstance().getIds().size(); j++) {
                    if (MyApplication.getInstance().getIds().get(j).equals(statusList.get(i).getId())) {
                        statusList.set(i, new AdeptBean(true, listData.get(i).getId()));
                    }
                }

            } else {
                statusList.add(new AdeptBean(listData.get(i).isCheck(), listData.get(i).getId()));
            }
        }
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_adept_label_view, parent, false);
        return new CustomHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomHolder holder, final int position) {
        final AdeptListBean.SelfBean selfBean = listData.get(position);
        holder.name.setText(selfBean.getGood());
        // Checked and unchecked labels differ only in background and text color.
        if (statusList.get(position).isChecked()) {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.color_140606));
            holder.name.setTextColor(context.getResources().getColor(R.color.color_deaf48));
        } else {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.color_33140606));
            holder.name.setTextColor(context.getResources().getColor(R.color.color_white));
        }
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cap counts the shared id list, not statusList: with three ids already
                // shared, tapping an unchecked label only shows a toast, while tapping a checked
                // one still unchecks it.
                if (MyApplication.getInstance().getIds().size() > 2 && !statusList.get(position).isChecked()) {
                    ToastUtils.init(context).show("最多只能选择3个擅长标签");
                } else {

                    // Unchecking removes this label's id from the shared list; the removal pass
                    // runs once for each checked entry in statusList, each time matching only this
                    // position's id.
                    if (statusList.get(position).isChecked()) {
                        for (int j = 0; j < statusList.size(); j++) {
                            if (statusList.get(j).isChecked()) {

                                for (int i = 0; i < MyApplication.getInstance().getIds().size(); i++) {
                                    if (MyApplication.getInstance().getIds().get(i).equals(statusList.get(position).getId())) {
                                        MyApplication.getInstance().getIds().remove(i);
                                    }
                                }
                            }
                        }
                        statusList.set(position, new AdeptBean(false, selfBean.getId()));

                    } else {
                        statusList.set(position, new AdeptBean(true, selfBean.getId()));
                        MyApplication.getInstance().getIds().add(selfBean.getId());
                    }

                    // Rebinds every row so the new colors show.
                    notifyDataSetChanged();

                    Log.e("--", "onClick: "+MyApplication.getInstance().getIds().size());
                }

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1 marks a delete tap; mListener is only set through onClickListener, which
                // must be called before a delete icon can be tapped.
                mListener.onItemClick(v, position, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void onClickListener(MyItemClickListener mLitener) {
        mListener = mLitener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion, int type);
    }

    class CustomHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView delete;

        public CustomHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name_TextView);
            delete = (ImageView) itemView.findViewById(R.id.delete_ImageView);
        }
    }
}
