/*
 * Holds one stop-cooperation message entry as plain fields with getters and setters and no logic
 * of its own; any field left unset keeps its Java default.
 */
package com.fenmeto.qzynseller.ui.entity.message;

/**
 * 终止合作消息条目
 * content : 消息内容
 * content_type : 1 (红色显示)
 * operate : 31/32 (扶农师), 41/42 (农户)
 * created_at : 1503856591
 * pactid : 4659
 * addition : {month, headpic, nickname, all_count, up_count, score, phone}
 */
public class StopMsgBean {

    private String content;
    /**
     * content_type and operate are plain ints, so a value that is never set reads back as 0.
     */
    private int content_type;
    private int operate;
    private long created_at;
    /**
     * pactid is kept as a String here.
     */
    private String pactid;
    /**
     * addition holds the message's extra data in the AdditionBean type nested in MsgDataBean.
     */
    private MsgDataBean.AdditionBean addition;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getPactid() {
        return pactid;
    }

    public void setPactid(String pactid) {
        this.pactid = pactid;
    }

    public MsgDataBean.AdditionBean getAddition() {
        return addition;
    }

    public void setAddition(MsgDataBean.AdditionBean addition) {
        this.addition = addition;
    }
}
