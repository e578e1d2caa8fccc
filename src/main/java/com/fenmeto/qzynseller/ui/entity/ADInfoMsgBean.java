/*
 * Wraps a list of ADInfo items so the list can travel inside an Android Parcel. The list is
 * written with writeTypedList and rebuilt with createTypedArrayList using ADInfo.CREATOR, so those
 * two calls must stay paired.
 */
package com.fenmeto.qzynseller.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmeto.qzynseller.ui.view.loopview.ADInfo;

import java.util.List;

public class ADInfoMsgBean implements Parcelable {

    private List<ADInfo> infos;

    public List<ADInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<ADInfo> infos) {
        this.infos = infos;
    }

    public ADInfoMsgBean(List<ADInfo> infos) {
        this.infos = infos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a -1 count, which the reading side turns back into null rather
        // than an empty list.
        dest.writeTypedList(infos);
    }

    public ADInfoMsgBean() {
    }

    protected ADInfoMsgBean(Parcel in) {
        this.infos = in.createTypedArrayList(ADInfo.CREATOR);
    }

    public static final Creator<ADInfoMsgBean> CREATOR = new Creator<ADInfoMsgBean>() {
        @Override
        public ADInfoMsgBean createFromParcel(Parcel source) {
            return new ADInfoMsgBean(source);
        }

        @Override
        public ADInfoMsgBean[] newArray(int size) {
            return new ADInfoMsgBean[size];
        }
    };
}
