/*
 * Screen contract with a single showView callback that takes no arguments.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

public interface IPersonalInfoView extends IBaseView {

    void showView();
}
