package com.fenmeto.qzynseller.ui.entity.net.response;

/**
 * 地区 / 商品类别 (接口 data 为数组, 每项解析成 DataBean)
 */
public class AreaResponBean {

    /**
     * id : 地区id / 类别id
     * name : 名称
     */
    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * MaterialSpinner 用 toString 显示条目
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
