/*
 * Holds five unread counts and can be passed through an Android Parcel. writeToParcel and the
 * Parcel constructor handle the fields in the same fixed order, so the two must be edited
 * together.
 */
package com.fenmeto.qzynseller.ui.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息数量
 */
public class MsgCountBean implements Parcelable {

    /**
     * order : 2
     * after_sale : 0
     * message : 1
     * invite : 0
     */

    private int order;
    private int after_sale;
    private int message;
    private int invite;
    private int stop;

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public int getStop() {
        return stop;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getAfter_sale() {
        return after_sale;
    }

    public void setAfter_sale(int after_sale) {
        this.after_sale = after_sale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is invite, stop, message, order, after_sale; the Parcel constructor reads ints
        // back by position, so any change here must be mirrored there.
        dest.writeInt(this.invite);
        dest.writeInt(this.stop);
        dest.writeInt(this.message);
        dest.writeInt(this.order);
        dest.writeInt(this.after_sale);
    }

    public MsgCountBean() {
    }

    protected MsgCountBean(Parcel in) {
        // Reads in exactly the write order; swapping two lines would silently put, say, the
        // message count into stop.
        this.invite = in.readInt();
        this.stop = in.readInt();
        this.message = in.readInt();
        this.order = in.readInt();
        this.after_sale = in.readInt();
    }

    /**
     * Android finds this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MsgCountBean> CREATOR = new Parcelable.Creator<MsgCountBean>() {
        @Override
        public MsgCountBean createFromParcel(Parcel source) {
            return new MsgCountBean(source);
        }

        @Override
        public MsgCountBean[] newArray(int size) {
            return new MsgCountBean[size];
        }
    };
}
