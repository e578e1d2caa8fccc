/*
 * Describes one step entry that extends MultiItemEntity and can be passed between Android
 * components as a Parcelable. It holds a step name, a start time both as a long and as display
 * text, content, a URL list and two flags; strings default to empty and urls to null.
 * writeToParcel and the Parcel constructor must handle the fields in one order with matching
 * types, or every later value is read wrongly.
 */
package com.fenmeto.qzynseller.ui.entity.net.request;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenmeto.qzynseller.base.entity.MultiItemEntity;

import java.util.List;

public class LifeCyclesBean extends MultiItemEntity implements Parcelable {

    public String step="";
    public long startlong=0;//时间戳
    public String start="";//文字显示的时间
    public String content="";
    public List<String> urls;
    public boolean isokbydetele=false;
    public boolean isokbyadd=false;


    public LifeCyclesBean() {
    }

    public LifeCyclesBean(String name) {
        this.step = name;
    }

    public LifeCyclesBean(boolean isokbydetele, boolean isokbyadd) {
        this.isokbydetele = isokbydetele;
        this.isokbyadd = isokbyadd;
    }

    public boolean ishaveNullByname(){
        return TextUtils.isEmpty(step);
    }
    /**
     * Checks only the text start, so a zero startlong with a filled start still counts as set.
     */
    public boolean ishaveNullBytime(){
        return TextUtils.isEmpty(start);
    }



    @Override
    public String toString() {
        return "LifeCyclesBean{" +
                "start='" + start + '\'' +
                ", step='" + step + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.step);
        dest.writeLong(this.startlong);
        dest.writeString(this.start);
        dest.writeString(this.content);
        dest.writeStringList(this.urls);
        // Each boolean goes as one byte, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(this.isokbydetele ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isokbyadd ? (byte) 1 : (byte) 0);
    }

    protected LifeCyclesBean(Parcel in) {
        this.step = in.readString();
        this.startlong = in.readLong();
        this.start = in.readString();
        this.content = in.readString();
        // A null urls list written by writeStringList comes back null here, not as an empty list.
        this.urls = in.createStringArrayList();
        this.isokbydetele = in.readByte() != 0;
        this.isokbyadd = in.readByte() != 0;
    }

    public static final Creator<LifeCyclesBean> CREATOR = new Creator<LifeCyclesBean>() {
        @Override
        public LifeCyclesBean createFromParcel(Parcel source) {
            return new LifeCyclesBean(source);
        }

        @Override
        public LifeCyclesBean[] newArray(int size) {
            return new LifeCyclesBean[size];
        }
    };
}
