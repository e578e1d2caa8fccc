/*
 * Holds an id and an image url for one carousel image and lets it pass through a Parcel, writing
 * and reading the two strings in the same order, id then url.
 */
package com.fenmeto.qzynseller.ui.view.loopview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播图的一张图：图片地址和图片 id
 */
public class ADInfo implements Parcelable {
    private String id;
    private String url;

    public ADInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.url);
    }

    /**
     * Must read in the order writeToParcel writes; swapping the two reads would put the url into
     * id.
     */
    protected ADInfo(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
    }

    /**
     * The static CREATOR is what Android looks up to rebuild ADInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<ADInfo> CREATOR = new Creator<ADInfo>() {
        @Override
        public ADInfo createFromParcel(Parcel source) {
            return new ADInfo(source);
        }

        @Override
        public ADInfo[] newArray(int size) {
            return new ADInfo[size];
        }
    };
}
