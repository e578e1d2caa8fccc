/*
 * Holds one order's comment data in public fields with no logic: buyer contact details, the
 * commented goods each with a nested comment, and integer star scores.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import java.util.List;

public class CommentBean {
    public String orderid;
    public String name;
    public String address;
    public String phone;
    public List<CommentGoods> list;
    public String status;
    public Star star;
    /**
     * CommentGoods, Comment and Star are inner classes, not static ones, so each instance needs an
     * enclosing instance of its outer class to be created.
     */
    public class CommentGoods {
        public String itemid;
        public String image;
        public String name;
        public String sku;
        public String goodsid;
        public int is_comment;
        public Comment comment;
        public class Comment {
            public String text;
            public String comment_time;
            public String reply;
            public String commentid;
        }
    }
    public class Star{
        public int is_star;
        public int server;
        public int express;
        public int quality;
    }
}
