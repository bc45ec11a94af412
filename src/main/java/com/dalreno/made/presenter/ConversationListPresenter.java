/*
 * Presenter for the conversation list view that only hands the context and view to BasePresenter
 * and adds nothing.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IConversationView;

public class ConversationListPresenter extends BasePresenter<IConversationView>{
    public ConversationListPresenter(Context context, IConversationView iView) {
        super(context, iView);
    }
}
