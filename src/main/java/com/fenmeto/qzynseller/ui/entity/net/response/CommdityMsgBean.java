/*
 * Describes one product together with its SKU and image lists as parcelable beans. DataBean holds
 * the product fields and two typed lists, SkuBean and ImagesBean. All three types use the same
 * pattern: writeToParcel writes the fields in a fixed order, a protected Parcel constructor reads
 * them back in that order, and a public static CREATOR lets Android call that constructor.
 * DataBean's Parcel constructor rebuilds the nested lists through SkuBean.CREATOR and
 * ImagesBean.CREATOR, so the whole object graph makes the round trip together.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmeto.qzynseller.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 商品信息 (商品列表 goods/data、商品详情 goods/details、操作记录 goods/helper_log、分享 user/share)
 */
public class CommdityMsgBean {

    /**
     * goodsid : 商品id
     * name : 商品名
     * status : 0 未上架, 1 已上架, 2 预售 (操作记录另有 10,11,14,20,30,31,34)
     * price : 价格
     * store : 库存
     * image : 商品主图
     * hometown : 产地
     * content : 商品描述
     * postfee : 运费
     * typeid / classid : 类型id / 品类id
     * type_name / class_name : 类型名 / 品类名
     * marketed_at : 预售上市时间 (秒)
     * create_time : 操作时间 (秒)
     * sales : 销量
     * sku : [{sku, skuid, price, store}]
     * images : [{src, imageid}]
     */
    public static class DataBean extends MultiItemEntity implements Parcelable {
        private String goodsid;
        private String name;
        /**
         * status, store and sales are ints and default to 0 when no value is set.
         */
        private int status;
        private String price;
        /**
         * store is an int here, while SkuBean keeps its own store as a String, so the two cannot
         * be compared without a conversion.
         */
        private int store;
        private String image;
        private String hometown;
        private String content;
        private String postfee;
        private String typeid;
        private String classid;
        private String type_name;
        private String class_name;
        /**
         * marketed_at and create_time are longs and are written to the parcel with writeLong.
         */
        private long marketed_at;
        private long create_time;
        private int sales;
        private List<SkuBean> sku;
        private List<ImagesBean> images;
        /**
         * 列表中是否选中 (只在本地使用)
         */
        public boolean isSelect = false;

        /**
         * Declared explicitly because the protected Parcel constructor stops Java from generating
         * an implicit no-argument constructor.
         */
        public DataBean() {
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStore() {
            return store;
        }

        public void setStore(int store) {
            this.store = store;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getHometown() {
            return hometown;
        }

        public void setHometown(String hometown) {
            this.hometown = hometown;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPostfee() {
            return postfee;
        }

        public void setPostfee(String postfee) {
            this.postfee = postfee;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getClassid() {
            return classid;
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

        public long getMarketed_at() {
            return marketed_at;
        }

        public void setMarketed_at(long marketed_at) {
            this.marketed_at = marketed_at;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public int getSales() {
            return sales;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public List<SkuBean> getSku() {
            return sku;
        }

        public void setSku(List<SkuBean> sku) {
            this.sku = sku;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the fields declared in this class are written. isSelect is not written, so a
            // DataBean read back from a parcel has isSelect false. Nothing from the
            // MultiItemEntity superclass is written here either. This order must match the Parcel
            // constructor field by field.
            dest.writeString(this.goodsid);
            dest.writeString(this.name);
            dest.writeInt(this.status);
            dest.writeString(this.price);
            dest.writeInt(this.store);
            dest.writeString(this.image);
            dest.writeString(this.hometown);
            dest.writeString(this.content);
            dest.writeString(this.postfee);
            dest.writeString(this.typeid);
            dest.writeString(this.classid);
            dest.writeString(this.type_name);
            dest.writeString(this.class_name);
            // These two values are written as longs and must be read with readLong. Reading them
            // as ints would misalign every field after them.
            dest.writeLong(this.marketed_at);
            dest.writeLong(this.create_time);
            dest.writeInt(this.sales);
            // writeTypedList writes -1 for a null list, so a null sku or images list comes back as
            // null rather than empty.
            dest.writeTypedList(this.sku);
            dest.writeTypedList(this.images);
        }

        /**
         * Reads the fields in the same order and with the same types that writeToParcel used. A
         * field added to one method and not the other corrupts every read after it.
         */
        protected DataBean(Parcel in) {
            this.goodsid = in.readString();
            this.name = in.readString();
            this.status = in.readInt();
            this.price = in.readString();
            this.store = in.readInt();
            this.image = in.readString();
            this.hometown = in.readString();
            this.content = in.readString();
            this.postfee = in.readString();
            this.typeid = in.readString();
            this.classid = in.readString();
            this.type_name = in.readString();
            this.class_name = in.readString();
            this.marketed_at = in.readLong();
            this.create_time = in.readLong();
            this.sales = in.readInt();
            // The sku list must be read before images, matching the write order. Each element is
            // built by its own class's CREATOR.
            this.sku = in.createTypedArrayList(SkuBean.CREATOR);
            this.images = in.createTypedArrayList(ImagesBean.CREATOR);
        }

        /**
         * Android finds this static field by name when it unparcels a DataBean, so it must stay
         * public static final.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of null slots; the platform fills it afterwards.
                return new DataBean[size];
            }
        };

        /**
         * sku : 规格名
         * skuid : 规格id
         * price : 价格
         * store : 库存
         */
        public static class SkuBean implements Parcelable {
            /**
             * All four SKU fields are Strings, including price and store, so any arithmetic on
             * them needs a parse first.
             */
            private String sku;
            private String skuid;
            private String price;
            private String store;

            /**
             * Kept because declaring the Parcel constructor removes the implicit no-argument one.
             */
            public SkuBean() {
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getSkuid() {
                return skuid;
            }

            public void setSkuid(String skuid) {
                this.skuid = skuid;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStore() {
                return store;
            }

            public void setStore(String store) {
                this.store = store;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order must match the SkuBean Parcel constructor.
                dest.writeString(this.sku);
                dest.writeString(this.skuid);
                dest.writeString(this.price);
                dest.writeString(this.store);
            }

            /**
             * Reads the four Strings back in write order.
             */
            protected SkuBean(Parcel in) {
                this.sku = in.readString();
                this.skuid = in.readString();
                this.price = in.readString();
                this.store = in.readString();
            }

            /**
             * Used by DataBean's createTypedArrayList call to build each SkuBean.
             */
            public static final Creator<SkuBean> CREATOR = new Creator<SkuBean>() {
                @Override
                public SkuBean createFromParcel(Parcel source) {
                    return new SkuBean(source);
                }

                @Override
                public SkuBean[] newArray(int size) {
                    return new SkuBean[size];
                }
            };
        }

        /**
         * src : 图片地址
         * imageid : 图片id
         */
        public static class ImagesBean implements Parcelable {
            /**
             * Holds one product image as its address and id, both Strings.
             */
            private String src;
            private String imageid;

            /**
             * Kept because declaring the Parcel constructor removes the implicit no-argument one.
             */
            public ImagesBean() {
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public String getImageid() {
                return imageid;
            }

            public void setImageid(String imageid) {
                this.imageid = imageid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // src is written first and imageid second, and the Parcel constructor reads them
                // in that order.
                dest.writeString(this.src);
                dest.writeString(this.imageid);
            }

            /**
             * Reads src and then imageid, matching writeToParcel.
             */
            protected ImagesBean(Parcel in) {
                this.src = in.readString();
                this.imageid = in.readString();
            }

            /**
             * Used by DataBean's createTypedArrayList call to build each ImagesBean.
             */
            public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
                @Override
                public ImagesBean createFromParcel(Parcel source) {
                    return new ImagesBean(source);
                }

                @Override
                public ImagesBean[] newArray(int size) {
                    return new ImagesBean[size];
                }
            };
        }
    }
}
