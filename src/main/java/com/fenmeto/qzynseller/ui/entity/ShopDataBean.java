/*
 * Holds a shop's statistics in two parts, an overall summary and a weekly block, each a static
 * nested class with private fields and plain getters and setters. Nothing is computed here: values
 * are stored exactly as set. Both parts stay null until their setters run, so callers must check
 * them before reading any nested field.
 */
package com.fenmeto.qzynseller.ui.entity;

/**
 * 助手店铺数据
 */
public class ShopDataBean {

    /**
     * seller_hits : 43
     * goods_hits : 263
     * sales : 0.60
     * quantity : 164
     */

    private SummaryBean summary;
    /**
     * seller_hits : 43
     * goods_hits : 29
     * turnover : 23.00
     * seller_inc : 3
     * goods_inc : 20
     * turnover_inc : -100
     */

    private WeeklyBean weekly;

    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public WeeklyBean getWeekly() {
        return weekly;
    }

    public void setWeekly(WeeklyBean weekly) {
        this.weekly = weekly;
    }

    /**
     * Every summary figure is kept as text, so a value such as sales "0.60" keeps its two decimals
     * and must be parsed by the caller before any arithmetic.
     */
    public static class SummaryBean {
        private String seller_hits;
        private String goods_hits;
        private String sales;
        private String quantity;

        public String getSeller_hits() {
            return seller_hits;
        }

        public void setSeller_hits(String seller_hits) {
            this.seller_hits = seller_hits;
        }

        public String getGoods_hits() {
            return goods_hits;
        }

        public void setGoods_hits(String goods_hits) {
            this.goods_hits = goods_hits;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * Hits and turnover are text, while the three *_inc values are ints that can be negative, as
     * the sample turnover_inc of -100 shows; unset ints read as 0.
     */
    public static class WeeklyBean {
        private String seller_hits;
        private String goods_hits;
        private String turnover;
        private int seller_inc;
        private int goods_inc;
        private int turnover_inc;


        public String getSeller_hits() {
            return seller_hits;
        }

        public void setSeller_hits(String seller_hits) {
            this.seller_hits = seller_hits;
        }

        public String getGoods_hits() {
            return goods_hits;
        }

        public void setGoods_hits(String goods_hits) {
            this.goods_hits = goods_hits;
        }

        public String getTurnover() {
            return turnover;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        /**
         * Returns 0 when never set, so a missing value cannot be told apart from a real zero.
         */
        public int getSeller_inc() {
            return seller_inc;
        }

        public void setSeller_inc(int seller_inc) {
            this.seller_inc = seller_inc;
        }

        public int getGoods_inc() {
            return goods_inc;
        }

        public void setGoods_inc(int goods_inc) {
            this.goods_inc = goods_inc;
        }

        public int getTurnover_inc() {
            return turnover_inc;
        }

        public void setTurnover_inc(int turnover_inc) {
            this.turnover_inc = turnover_inc;
        }
    }
}
