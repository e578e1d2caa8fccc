/*
 * Holds a user's verification data in DataBean and its planting categories in the nested
 * CategoryBean. Both types implement Parcelable so an instance can be passed between Android
 * components. writeToParcel writes the fields in a fixed order, the protected Parcel constructor
 * reads them back in that same order, and each CREATOR is how the platform reaches that
 * constructor. The category list is written as typed Parcelables and rebuilt through
 * CategoryBean.CREATOR, so each entry makes the same round trip.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 认证信息 (user/getreal 的 data 解析成 DataBean)
 */
public class AttestationDataBean {

    /**
     * real_status : 0 未提交, 1 审核中, 2 已认证, 3 未通过
     * real_name : 真实姓名
     * phone : 手机号
     * number : 身份证号
     * address : 地址 (农户)
     * province : 省份
     * city : 城市
     * error_code : 未通过原因 1 身份证图片, 2 土地证图片, 3 身份证号
     * category : 种植品类 (农户)
     */
    public static class DataBean implements Parcelable {
        /**
         * real_status and error_code are ints, so a response that leaves them out reads as 0.
         */
        private int real_status;
        private String real_name;
        private String phone;
        private String number;
        private String address;
        private String province;
        private String city;
        private int error_code;
        private List<CategoryBean> category;

        /**
         * Declared explicitly because the Parcel constructor below stops Java from generating the
         * implicit no-argument one.
         */
        public DataBean() {
        }

        public int getReal_status() {
            return real_status;
        }

        public void setReal_status(int real_status) {
            this.real_status = real_status;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * province and city have setters here but no getters, so the only place their values leave
         * this class is writeToParcel.
         */
        public void setProvinc(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here and the read order in the Parcel constructor must match field
            // by field and type by type. Adding, removing or reordering a field in only one of
            // them shifts every later read.
            dest.writeInt(this.real_status);
            dest.writeString(this.real_name);
            dest.writeString(this.phone);
            dest.writeString(this.number);
            dest.writeString(this.address);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeInt(this.error_code);
            // writeTypedList writes -1 for a null list, and createTypedArrayList then returns
            // null. A null category list therefore comes back as null, and an empty list comes
            // back as an empty ArrayList.
            dest.writeTypedList(this.category);
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them. It is protected and is
         * reached through CREATOR.
         */
        protected DataBean(Parcel in) {
            this.real_status = in.readInt();
            this.real_name = in.readString();
            this.phone = in.readString();
            this.number = in.readString();
            this.address = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.error_code = in.readInt();
            // Rebuilds each category through CategoryBean.CREATOR, which calls CategoryBean's
            // Parcel constructor once per entry.
            this.category = in.createTypedArrayList(CategoryBean.CREATOR);
        }

        /**
         * Android looks up this static CREATOR field by name when it unparcels a DataBean, so it
         * must stay public static final.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array whose slots are all null; the platform fills them afterwards.
                return new DataBean[size];
            }
        };

        /**
         * typeid : 类型id
         * classid : 品类id
         * type_name : 类型名
         * class_name : 品类名
         * area : 种植面积 (亩)
         * output : 年产量 (公斤)
         */
        public static class CategoryBean implements Parcelable {
            /**
             * typeid and classid have setters but no getters; like the other fields, they are
             * still carried through the parcel.
             */
            private String typeid;
            private String classid;
            private String type_name;
            private String class_name;
            private String area;
            private String output;

            public CategoryBean() {
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public void setClassid(String classid) {
                this.classid = classid;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getOutput() {
                return output;
            }

            public void setOutput(String output) {
                this.output = output;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order must match the reads in the CategoryBean Parcel constructor.
                // All six fields are Strings, so a null field is written and read back as null.
                dest.writeString(this.typeid);
                dest.writeString(this.classid);
                dest.writeString(this.type_name);
                dest.writeString(this.class_name);
                dest.writeString(this.area);
                dest.writeString(this.output);
            }

            /**
             * Reads the six Strings back in the same order writeToParcel wrote them.
             */
            protected CategoryBean(Parcel in) {
                this.typeid = in.readString();
                this.classid = in.readString();
                this.type_name = in.readString();
                this.class_name = in.readString();
                this.area = in.readString();
                this.output = in.readString();
            }

            /**
             * Used both by Android directly and by DataBean's createTypedArrayList call.
             */
            public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
                @Override
                public CategoryBean createFromParcel(Parcel source) {
                    return new CategoryBean(source);
                }

                @Override
                public CategoryBean[] newArray(int size) {
                    return new CategoryBean[size];
                }
            };
        }
    }
}
