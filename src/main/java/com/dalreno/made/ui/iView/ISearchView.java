/*
 * Screen contract that receives one SearchHotBean through showSearchHotData.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.SearchHotBean;

public interface ISearchView extends IBaseView {


    void showSearchHotData(SearchHotBean searchHotData);
}
