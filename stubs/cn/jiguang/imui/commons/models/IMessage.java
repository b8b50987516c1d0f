// Stand-in for IMUI (cn.jiguang.imui) IMessage, written from this app's calls.
package cn.jiguang.imui.commons.models;

/**
 * A chat message as the message list renders it. getType() is a MessageType ordinal.
 */
public interface IMessage {

    enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VIDEO, RECEIVE_VIDEO,
        SEND_LOCATION, SEND_FILE, SEND_CUSTOM
    }

    enum MessageStatus {
        SEND_GOING, SEND_SUCCEED, SEND_FAILED, RECEIVE_SUCCEED
    }

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();
}
