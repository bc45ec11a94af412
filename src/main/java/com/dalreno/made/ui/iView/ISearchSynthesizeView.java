/*
 * Receives one SearchResultData for the combined results and a call that ends a refresh; it has no
 * paging callbacks.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.SearchResultData;

public interface ISearchSynthesizeView extends IBaseView {


    void showSearchComplexData(SearchResultData searchByKeyData);

    void finishRefresh();
}
