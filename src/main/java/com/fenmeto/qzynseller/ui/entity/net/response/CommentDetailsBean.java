/*
 * Holds one comment's detail view as public fields: the goods it concerns, its images as ImageBean
 * entries, and the comment itself with an integer star score.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import java.util.List;

public class CommentDetailsBean {
    public GoodsBean goods;
    public List<ImageBean> image;
    public Comment comment;
    public class GoodsBean {
        public String name;
        public String buyername;
        public String goodsnum;
        public String image;
        public String sku;
    }
    public class Comment {
        public String text;
        public String commentid;
        public String comment_time;
        public String reply;
        public int star;
    }
}
