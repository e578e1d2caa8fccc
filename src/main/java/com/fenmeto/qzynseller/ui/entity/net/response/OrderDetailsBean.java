/*
 * Holds one order's full details and implements Parcelable, so it can be written into a Parcel and
 * rebuilt from it. writeToParcel writes every field in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that sequence. Money fields are
 * Strings except discount, which is a double, so each kind uses a different Parcel call.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsBean implements Parcelable {
    public String id;
    public String baseid;
    public int is_comment;
    public String orderno;
    public String buyerid;
    public String sellerid;
    public String countfee;
    public String postfee;
    public double discount;
    public String pay;
    public int status;
    public String expressname;
    public String expresscode;
    public String expresscom;
    public long create_time;
    public int paytype;
    public long paytime;
    public String address;
    public String phone;
    public String name;
    public List<GoodsBean> goods;
    public int paynotify;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order and types must match the Parcel constructor field by field; adding, removing or moving
     * a field on one side only shifts every later read and corrupts the rebuilt object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.baseid);
        dest.writeInt(this.is_comment);
        dest.writeString(this.orderno);
        dest.writeString(this.buyerid);
        dest.writeString(this.sellerid);
        dest.writeString(this.countfee);
        dest.writeString(this.postfee);
        dest.writeDouble(this.discount);
        dest.writeString(this.pay);
        dest.writeInt(this.status);
        dest.writeString(this.expressname);
        dest.writeString(this.expresscode);
        dest.writeString(this.expresscom);
        dest.writeLong(this.create_time);
        dest.writeInt(this.paytype);
        dest.writeLong(this.paytime);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        // goods is written as a list of values; each GoodsBean is Serializable, which lets
        // writeList store it.
        dest.writeList(this.goods);
        dest.writeInt(this.paynotify);
    }

    /**
     * Builds the object directly, with every field starting null or 0.
     */
    public OrderDetailsBean() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; CREATOR calls this.
     */
    protected OrderDetailsBean(Parcel in) {
        this.id = in.readString();
        this.baseid = in.readString();
        this.is_comment = in.readInt();
        this.orderno = in.readString();
        this.buyerid = in.readString();
        this.sellerid = in.readString();
        this.countfee = in.readString();
        this.postfee = in.readString();
        this.discount = in.readDouble();
        this.pay = in.readString();
        this.status = in.readInt();
        this.expressname = in.readString();
        this.expresscode = in.readString();
        this.expresscom = in.readString();
        this.create_time = in.readLong();
        this.paytype = in.readInt();
        this.paytime = in.readLong();
        this.address = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        // readList fills a list that already exists, so goods is created first; passing the
        // GoodsBean class loader lets the elements be rebuilt.
        this.goods = new ArrayList<GoodsBean>();
        in.readList(this.goods, GoodsBean.class.getClassLoader());
        this.paynotify = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Parcelable objects; newArray returns a
     * typed array of the given size, with null entries.
     */
    public static final Parcelable.Creator<OrderDetailsBean> CREATOR = new Parcelable.Creator<OrderDetailsBean>() {
        @Override
        public OrderDetailsBean createFromParcel(Parcel source) {
            return new OrderDetailsBean(source);
        }

        @Override
        public OrderDetailsBean[] newArray(int size) {
            return new OrderDetailsBean[size];
        }
    };
}
