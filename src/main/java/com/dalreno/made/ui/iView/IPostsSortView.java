/*
 * Marker contract that adds nothing to IBaseView.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

public interface IPostsSortView extends IBaseView {
}
