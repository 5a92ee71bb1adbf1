/*
 * Data holder for one chat message and its optional quoted message, filled by constructors or
 * setters. Several accessors are aliases for one field: getSenderId and getUserId, getQueId and
 * getConversationId, setPosition and setSubMsgPosition, hasMessage and isSubMessageStatus.
 * Equality compares id, sender, quote flag, texts and date. Hashing uses id alone.
 */
package com.welsalia.pakbikes.model;

/**
 * A row of the Message table: one answer in a question's discussion, with the message it quotes
 * (subMessage, subMsgPosition, subMsgUserName) when subMessageStatus is set.
 */
public class Message {

    private int id;
    private String userName;
    private String message;
    private String msgDate;
    private String userImage;
    private boolean subMessageStatus;
    /**
     * A separate field from subMsgUserName; the constructors set only subMsgUserName, which is the
     * one the row binding shows.
     */
    private String subUserName;
    private String subMessage;
    /**
     * Position of the quoted message, written by either setSubMsgPosition or setPosition.
     */
    private int subMsgPosition;
    private String subMsgUserName;
    /**
     * A long, the same type SessionManager stores for the signed-in user id.
     */
    private long userId;
    private int conversationId;

    public Message() {
    }

    /**
     * Delegates to the other constructor, passing the same values in that constructor's order; for
     * example, conversationId is ninth here but second there. The two overloads differ in type at
     * the second argument, String userName versus int conversationId, and that is how a call picks
     * one.
     */
    public Message(int id, String userName, String message, String msgDate, String userImage,
                   boolean subMessageStatus, String subMessage, long userId, int conversationId,
                   int subMsgPosition, String subMsgUserName) {
        this(id, conversationId, message, msgDate, userImage, subMessageStatus, subMessage,
                subMsgPosition, subMsgUserName, userId, userName);
    }

    public Message(int id, int conversationId, String message, String msgDate, String userImage,
                   boolean subMessageStatus, String subMessage, int subMsgPosition,
                   String subMsgUserName, long userId, String userName) {
        this.id = id;
        this.conversationId = conversationId;
        this.message = message;
        this.msgDate = msgDate;
        this.userImage = userImage;
        this.subMessageStatus = subMessageStatus;
        this.subMessage = subMessage;
        this.subMsgPosition = subMsgPosition;
        this.subMsgUserName = subMsgUserName;
        this.userId = userId;
        this.userName = userName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public boolean isSubMessageStatus() {
        return subMessageStatus;
    }

    public boolean hasMessage() {
        return subMessageStatus;
    }

    public void setSubMessageStatus(boolean subMessageStatus) {
        this.subMessageStatus = subMessageStatus;
    }

    public String getSubUserName() {
        return subUserName;
    }

    public void setSubUserName(String subUserName) {
        this.subUserName = subUserName;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public int getSubMsgPosition() {
        return subMsgPosition;
    }

    public void setSubMsgPosition(int subMsgPosition) {
        this.subMsgPosition = subMsgPosition;
    }

    public void setPosition(int position) {
        this.subMsgPosition = position;
    }

    public String getSubMsgUserName() {
        return subMsgUserName;
    }

    public void setSubMsgUserName(String subMsgUserName) {
        this.subMsgUserName = subMsgUserName;
    }

    public long getUserId() {
        return userId;
    }

    public long getSenderId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public int getQueId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public void setQueId(int conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        // conversationId, userImage, the quote's sender fields and subMsgPosition are not
        // compared, so two messages that differ only in those are equal.
        return id == other.id && userId == other.userId && subMessageStatus == other.subMessageStatus
                && java.util.Objects.equals(message, other.message)
                && java.util.Objects.equals(userName, other.userName)
                && java.util.Objects.equals(msgDate, other.msgDate)
                && java.util.Objects.equals(subMessage, other.subMessage);
    }

    @Override
    public int hashCode() {
        // Only id is hashed. Equal messages always share an id, so this stays consistent with
        // equals, though every message with the same id lands in one bucket.
        return id;
    }
}
