/*
 * Holds a message id with a token id and a time string. The one-argument constructor sets time to
 * the current epoch milliseconds as decimal text, while the empty one leaves all three fields null
 * for the setters.
 */
package com.zendevo.kaijiang.entity;

public class Message {
    private String tokenId;
    private String msgId;
    private String time;

    public Message() {
    }

    public Message(String msgId) {
        this.msgId = msgId;
        this.time = String.valueOf(System.currentTimeMillis());
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
