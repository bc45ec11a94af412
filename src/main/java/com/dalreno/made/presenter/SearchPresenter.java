/*
 * Backs the search entry screen: it fetches hot search data for display and opens the topic search
 * screen for a typed keyword. The hot-data request runs on the io scheduler and reports on the
 * main thread.
 */
package com.dalreno.made.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.SearchHotBean;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.SearchTopicActivity;
import com.dalreno.made.ui.iView.ISearchView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPresenter extends BasePresenter<ISearchView> {


    public SearchPresenter(Context context, ISearchView iView) {
        super(context, iView);
    }

    //获取搜索热门数据
    public void getSearchHotData() {
        NetWorkClient.getInstance().searchHot()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<SearchHotBean>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<SearchHotBean> searchHotBeanBaseObjectModel) {
                        super.onNext(searchHotBeanBaseObjectModel);

                        // Hot data reaches the view only when status is true and the object is
                        // non-null; otherwise nothing is shown.
                        if (searchHotBeanBaseObjectModel.status) {
                            if (searchHotBeanBaseObjectModel.getObject() != null) {
                                SearchHotBean searchHotBean = searchHotBeanBaseObjectModel.getObject();

                                iView.showSearchHotData(searchHotBean);
                            }
                        }
                    }
                });
    }

    //跳转搜索
    public void toSearch(String s) {
        // A null or empty keyword only shows a toast; any non-empty one, even all spaces, starts
        // SearchTopicActivity with it under the "keyword" extra.
        if (TextUtils.isEmpty(s)) {
            showToast("请输入搜索关键字");
        } else {
            context.startActivity(new Intent(context, SearchTopicActivity.class).putExtra("keyword", s));
        }
    }
}
