// Stand-in for the Hyphenate chat SDK's EMOptions: of the settings only auto-login changes the in-process chat.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void setRequireAck(boolean requireAck) {
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
    }

    public void setSortMessageByServerTime(boolean sortByServerTime) {
    }

    public void setAcceptInvitationAlways(boolean acceptInvitationAlways) {
    }

    public void setAutoAcceptGroupInvitation(boolean autoAccept) {
    }

    public void setDeleteMessagesAsExitGroup(boolean delete) {
    }

    public void allowChatroomOwnerLeave(boolean allow) {
    }
}
