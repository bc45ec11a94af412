/*
 * Marker contract that adds no methods to IBaseView.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

public interface ICropImageView extends IBaseView {
}
