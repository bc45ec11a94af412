/*
 * Screen contract that receives a filter position as an int.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

public interface IPostsView extends IBaseView {

    void showFilter(int position);
}
