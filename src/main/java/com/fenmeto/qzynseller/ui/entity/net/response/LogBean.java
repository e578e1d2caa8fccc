/*
 * Plain data holders for a goods growth log, where LogBean itself has no fields and only groups
 * the nested types. Each DataBean is one stage with its id, goods id, stage name, start time and a
 * list of Contents entries. Each Contents entry holds text, a creation time and a list of Images,
 * each with only a src string. All three nested classes extend MultiItemEntity. DataBean also
 * carries three public boolean flags, all false by default, that are not among the parsed values
 * described in its class comment.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import com.fenmeto.qzynseller.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 商品生长日志 (goods/loglist、goods/showlog 的 data 为数组, 每项解析成 DataBean)
 */
public class LogBean {

    /**
     * id : 日志(阶段)id
     * goodsid : 商品id
     * step : 阶段名
     * start : 阶段开始时间 (毫秒)
     * content : 阶段下的日志条目
     */
    public static class DataBean extends MultiItemEntity {
        /**
         * Ids are kept as strings, not numbers, at both the stage and the entry level.
         */
        private String id;
        private String goodsid;
        private String step;
        private long start;
        /**
         * Stays null until setContent is called, so callers reading getContent should allow for
         * null.
         */
        private List<Contents> content;

        /**
         * 当前所处阶段 (只在本地使用)
         */
        public boolean isOk = false;
        /**
         * 被选中的阶段 (只在本地使用)
         */
        public boolean isonclick = false;
        /**
         * 已经开始的阶段 (只在本地使用)
         */
        public boolean isbg = false;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public List<Contents> getContent() {
            return content;
        }

        public void setContent(List<Contents> content) {
            this.content = content;
        }

        /**
         * MaterialSpinner 用 toString 显示阶段名
         */
        @Override
        public String toString() {
            // Returns the raw stage name, so a DataBean whose step was never set shows as null.
            return step;
        }

        /**
         * id : 日志条目id
         * content : 日志内容
         * create_time : 发布时间 (秒)
         * image : [{src}]
         */
        public static class Contents extends MultiItemEntity {
            private String id;
            private String content;
            private long create_time;
            private List<Images> image;

            /**
             * The getter is spelled getid while its setter is setId, so callers must use these
             * exact names.
             */
            public String getid() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getCreate_time() {
                return create_time;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public List<Images> getImage() {
                return image;
            }

            public void setImage(List<Images> image) {
                this.image = image;
            }

            /**
             * src : 图片地址
             */
            public static class Images extends MultiItemEntity {
                /**
                 * Only field of an image entry; nothing else about the image is stored.
                 */
                private String src;

                public String getSrc() {
                    return src;
                }

                public void setSrc(String src) {
                    this.src = src;
                }
            }
        }
    }
}
