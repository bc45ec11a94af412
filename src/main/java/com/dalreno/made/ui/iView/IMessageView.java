/*
 * Message home contract: one MessageHomeBean arrives through showMessageData, and finishRefresh
 * ends a refresh.
 */
package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;
import com.dalreno.made.model.MessageHomeBean;

public interface IMessageView extends IBaseView {
    void showMessageData(MessageHomeBean messageHomeBean);

    void finishRefresh();
}
