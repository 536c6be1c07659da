// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

/** Chat settings the app sets; the stand-in only keeps them. */
public class EMChatOptions {
    private boolean acceptInvitationAlways = true;
    private boolean useRoster;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private int numberOfMessagesLoaded = 20;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setUseRoster(boolean value) {
        useRoster = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void setNumberOfMessagesLoaded(int value) {
        numberOfMessagesLoaded = value;
    }
}
