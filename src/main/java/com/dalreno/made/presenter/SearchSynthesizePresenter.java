/*
 * Runs a combined search for a keyword and passes one result object to the view, and lets the user
 * follow another user from those results. A successful follow chains into a fresh search for the
 * same keyword, so the results are fetched again afterwards; that is why attentionUser takes the
 * keyword as well as the user id.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.SearchResultData;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.ISearchSynthesizeView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchSynthesizePresenter extends BasePresenter<ISearchSynthesizeView> {


    public SearchSynthesizePresenter(Context context, ISearchSynthesizeView iView) {
        super(context, iView);
    }

    public void SearchComplexData(final String keyword) {

        NetWorkClient.getInstance().searchComplex(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<SearchResultData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // The refresh indicator is stopped on failure too, so it does not keep
                        // spinning after a network error.
                        iView.finishRefresh();
                    }

                    @Override
                    public void onNext(BaseObjectModel<SearchResultData> searchResultDataBaseObjectModel) {
                        super.onNext(searchResultDataBaseObjectModel);

                        // Here the refresh ends before status is checked, so any reply, successful
                        // or not, stops it.
                        iView.finishRefresh();

                        if (searchResultDataBaseObjectModel.status) {
                            // A false status or a null object leaves the previous results on
                            // screen.
                            if (searchResultDataBaseObjectModel.getObject() != null) {
                                SearchResultData searchResultData = searchResultDataBaseObjectModel.getObject();


                                iView.showSearchComplexData(searchResultData);
                            }
                        }
                    }
                });
    }


    /**
     * 搜索tab关注按钮当前搜索框正在搜索的信息
     *
     * @param userId
     */
    public void attentionUser(String userId, final String keyword) {
        NetWorkClient.getInstance().attentionUser(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);

                        // Only a successful follow triggers the new search; SearchComplexData then
                        // sends its own request and ends the view's refresh again through its own
                        // callbacks.
                        if (baseObjectModel.status) {

                            SearchComplexData(keyword);
                        }
                    }
                });
    }


}
