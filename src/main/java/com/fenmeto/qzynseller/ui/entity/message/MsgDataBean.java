/*
 * Models one message item and its nested addition record, both of which can be flattened into an
 * Android Parcel. MsgDataBean writes its ten fields in a fixed order and embeds the AdditionBean
 * with writeParcelable. The matching Parcel constructors read everything back in the same order,
 * and each class exposes a CREATOR that Android uses to rebuild it. AdditionBean is also the
 * person record reused by HelperHomeBean, HelperPaiHangBean, HelperShareBean and OrderMsgBean, so
 * its fields cover invites, contracts, helpers and sales at once.
 */
package com.fenmeto.qzynseller.ui.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmeto.qzynseller.base.entity.MultiItemEntity;

/**
 * writeToParcel writes only the fields declared in this class, not anything held by
 * MultiItemEntity.
 */
public class MsgDataBean extends MultiItemEntity implements Parcelable {

    /**
     * content :
     * content_type : 1
     * operate : 0
     * status : 3
     * url : /px/store
     * created_at : 1503856591
     * messageid : 117482
     * addition : {}
     */

    private String content = "";
    /**
     * content_type, operate and status are plain ints; the class attaches no meaning to their
     * values.
     */
    private int content_type;
    private int operate;
    private int status;
    private String image;
    private String url;
    /**
     * Stored as a long, unlike AdditionBean.created_at, which is a String; the two are not
     * interchangeable.
     */
    private long created_at;
    private String messageid;
    private String inviteid;
    /**
     * May be null; writeParcelable and readParcelable carry a null through the Parcel as null.
     */
    private AdditionBean addition;

    /**
     * Lets instances be created empty and filled through setters, alongside the Parcel constructor
     * used by CREATOR.
     */
    public MsgDataBean() {

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getInviteid() {
        return inviteid;
    }

    public void setInviteid(String inviteid) {
        this.inviteid = inviteid;
    }

    public AdditionBean getAddition() {
        return addition;
    }

    public void setAddition(AdditionBean addition) {
        this.addition = addition;
    }

    /**
     * Static nested, so it can be built without a MsgDataBean; it is Parcelable on its own, which
     * lets MsgDataBean embed it and lets other beans reuse it in lists.
     */
    public static class AdditionBean extends MultiItemEntity implements Parcelable {
        /**
         * 邀请列表
         * massageid : 117837
         * inviteid : 117837
         * month : 50
         * profit : 50
         * headpic : 1
         * isrealname : 2
         * min_month : 0
         * level : 1
         * service : 0
         * city_name :
         * province_name :
         * score : 0.00
         * all_count : 1
         * up_count : 0
         * pactid : 4659
         * pact_profit : 50
         * started_at : 0
         * ended_at : 0
         * all_sales : 0
         */

        private String massageid;
        private String inviteid;
        /**
         * month and profit are ints, while pact_profit below is a String, so the two profit values
         * need different handling.
         */
        private int month;
        private int profit;
        private String nickname;
        private String headpic;
        /**
         * isrealname and the other status-like ints are copied through as given; nothing here
         * limits their range.
         */
        private int isrealname;
        private int min_month;
        private int level;
        private int service;
        private String city_name;
        private String province_name;
        /**
         * A float, though the sample shows it with two decimals; it is parcelled with writeFloat
         * and readFloat.
         */
        private float score;
        private int all_count;
        private int up_count;
        /**
         * pactid and pact_profit are text, although the sample shows numeric values for both.
         */
        private String pactid;
        private String pact_profit;
        /**
         * started_at and ended_at are longs and must be read back with readLong, or every later
         * field would shift.
         */
        private long started_at;
        private long ended_at;
        private int all_sales;
        private String phone;
        /**
         * Public and defaulting to false, so it can be flipped directly as well as through
         * setIscheck; it is the only boolean and travels as one byte.
         */
        public boolean ischeck = false;

        /**
         * status, is_select and apply are plain ints whose values this class never checks.
         */
        private int status;
        private int is_select;
        private int apply;

        /**
         * 邀请成为外勤人
         */
        private String helperid;
        private String created_at;
        private String sellerid;
        private int join_sales;
        private int sales;
        private int rank;
        private String image;
        private String name;

        public String getMassageid() {
            return massageid;
        }

        public void setMassageid(String massageid) {
            this.massageid = massageid;
        }

        public String getInviteid() {
            return inviteid;
        }

        public void setInviteid(String inviteid) {
            this.inviteid = inviteid;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getProfit() {
            return profit;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public int getIsrealname() {
            return isrealname;
        }

        public void setIsrealname(int isrealname) {
            this.isrealname = isrealname;
        }

        public int getMin_month() {
            return min_month;
        }

        public void setMin_month(int min_month) {
            this.min_month = min_month;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getService() {
            return service;
        }

        public void setService(int service) {
            this.service = service;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public int getAll_count() {
            return all_count;
        }

        public void setAll_count(int all_count) {
            this.all_count = all_count;
        }

        public int getUp_count() {
            return up_count;
        }

        public void setUp_count(int up_count) {
            this.up_count = up_count;
        }

        public String getPactid() {
            return pactid;
        }

        public void setPactid(String pactid) {
            this.pactid = pactid;
        }

        public String getPact_profit() {
            return pact_profit;
        }

        public void setPact_profit(String pact_profit) {
            this.pact_profit = pact_profit;
        }

        public long getStarted_at() {
            return started_at;
        }

        public void setStarted_at(long started_at) {
            this.started_at = started_at;
        }

        public long getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(long ended_at) {
            this.ended_at = ended_at;
        }

        public int getAll_sales() {
            return all_sales;
        }

        public void setAll_sales(int all_sales) {
            this.all_sales = all_sales;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Named after the field rather than getIscheck, and returns the same value as the public
         * field.
         */
        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public int getApply() {
            return apply;
        }

        public void setApply(int apply) {
            this.apply = apply;
        }

        public String getHelperid() {
            return helperid;
        }

        public void setHelperid(String helperid) {
            this.helperid = helperid;
        }

        /**
         * Returns text, so callers comparing it with MsgDataBean.getCreated_at, which returns a
         * long, must convert first.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getSellerid() {
            return sellerid;
        }

        public void setSellerid(String sellerid) {
            this.sellerid = sellerid;
        }

        public int getJoin_sales() {
            return join_sales;
        }

        public void setJoin_sales(int join_sales) {
            this.join_sales = join_sales;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public AdditionBean() {
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 33 fields in declaration order. The Parcel constructor reads them in the
            // same positions, so a field added, removed or moved here must change there too, or
            // later values land in the wrong fields.
            dest.writeString(this.massageid);
            dest.writeString(this.inviteid);
            dest.writeInt(this.month);
            dest.writeInt(this.profit);
            dest.writeString(this.nickname);
            dest.writeString(this.headpic);
            dest.writeInt(this.isrealname);
            dest.writeInt(this.min_month);
            dest.writeInt(this.level);
            dest.writeInt(this.service);
            dest.writeString(this.city_name);
            dest.writeString(this.province_name);
            dest.writeFloat(this.score);
            dest.writeInt(this.all_count);
            dest.writeInt(this.up_count);
            dest.writeString(this.pactid);
            dest.writeString(this.pact_profit);
            dest.writeLong(this.started_at);
            dest.writeLong(this.ended_at);
            dest.writeInt(this.all_sales);
            dest.writeString(this.phone);
            dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
            dest.writeInt(this.status);
            dest.writeInt(this.is_select);
            dest.writeInt(this.apply);
            dest.writeString(this.helperid);
            dest.writeString(this.created_at);
            dest.writeString(this.sellerid);
            dest.writeInt(this.join_sales);
            dest.writeInt(this.sales);
            dest.writeInt(this.rank);
            dest.writeString(this.image);
            dest.writeString(this.name);
        }

        protected AdditionBean(Parcel in) {
            // Reads strictly in write order; if the readInt for month were moved after profit, for
            // example, the two values would swap without any error.
            this.massageid = in.readString();
            this.inviteid = in.readString();
            this.month = in.readInt();
            this.profit = in.readInt();
            this.nickname = in.readString();
            this.headpic = in.readString();
            this.isrealname = in.readInt();
            this.min_month = in.readInt();
            this.level = in.readInt();
            this.service = in.readInt();
            this.city_name = in.readString();
            this.province_name = in.readString();
            this.score = in.readFloat();
            this.all_count = in.readInt();
            this.up_count = in.readInt();
            this.pactid = in.readString();
            this.pact_profit = in.readString();
            this.started_at = in.readLong();
            this.ended_at = in.readLong();
            this.all_sales = in.readInt();
            this.phone = in.readString();
            // Any nonzero byte reads as true, matching the 1 or 0 written for ischeck.
            this.ischeck = in.readByte() != 0;
            this.status = in.readInt();
            this.is_select = in.readInt();
            this.apply = in.readInt();
            this.helperid = in.readString();
            this.created_at = in.readString();
            this.sellerid = in.readString();
            this.join_sales = in.readInt();
            this.sales = in.readInt();
            this.rank = in.readInt();
            this.image = in.readString();
            this.name = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild AdditionBean objects,
         * including when MsgDataBean calls readParcelable.
         */
        public static final Creator<AdditionBean> CREATOR = new Creator<AdditionBean>() {
            @Override
            public AdditionBean createFromParcel(Parcel source) {
                return new AdditionBean(source);
            }

            @Override
            public AdditionBean[] newArray(int size) {
                // Allocates an array of the given size filled with nulls, as the Parcelable
                // contract expects.
                return new AdditionBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten values in order, ending with addition; writeParcelable also records the class
        // name so the reading side knows to create an AdditionBean, and flags are passed on to it.
        dest.writeString(this.content);
        dest.writeInt(this.content_type);
        dest.writeInt(this.operate);
        dest.writeInt(this.status);
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeLong(this.created_at);
        dest.writeString(this.messageid);
        dest.writeString(this.inviteid);
        dest.writeParcelable(this.addition, flags);
    }

    protected MsgDataBean(Parcel in) {
        // content starts as an empty string, but a null written here reads back as null. If the
        // field was set to null, the empty-string default does not survive a Parcel round trip.
        this.content = in.readString();
        this.content_type = in.readInt();
        this.operate = in.readInt();
        this.status = in.readInt();
        this.image = in.readString();
        this.url = in.readString();
        this.created_at = in.readLong();
        this.messageid = in.readString();
        this.inviteid = in.readString();
        // Passing AdditionBean's class loader lets readParcelable find the AdditionBean class and
        // its CREATOR.
        this.addition = in.readParcelable(AdditionBean.class.getClassLoader());
    }

    /**
     * Public static CREATOR that Android uses to rebuild MsgDataBean from a Parcel and to allocate
     * arrays of it.
     */
    public static final Creator<MsgDataBean> CREATOR = new Creator<MsgDataBean>() {
        @Override
        public MsgDataBean createFromParcel(Parcel source) {
            return new MsgDataBean(source);
        }

        @Override
        public MsgDataBean[] newArray(int size) {
            return new MsgDataBean[size];
        }
    };
}
