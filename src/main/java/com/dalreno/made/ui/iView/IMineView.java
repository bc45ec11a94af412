/*
 * showUserInfo takes no arguments, so the user data it shows must come from somewhere other than
 * this call.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

public interface IMineView extends IBaseView {

    void showUserInfo();
}
