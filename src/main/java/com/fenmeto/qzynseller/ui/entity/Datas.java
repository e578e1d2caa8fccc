/*
 * Builds fixed in-memory sample lists of life-cycle steps, seller rows, goods and addresses. Each
 * static method makes a new list on every call and fills it in a counted loop.
 */
package com.fenmeto.qzynseller.ui.entity;

import com.fenmeto.qzynseller.ui.entity.net.request.LifeCyclesBean;
import com.fenmeto.qzynseller.ui.entity.net.response.AddressBean;
import com.fenmeto.qzynseller.ui.entity.net.response.CommdityMsgBean;

import java.util.ArrayList;
import java.util.List;

public class Datas {

    public static List<LifeCyclesBean> getLifeCycles() {
        List<LifeCyclesBean> lifeCycles = new ArrayList<>();
        // Sixteen entries; step and start append i*10 to a fixed string, so i = 3 gives step
        // "名字30".
        for (int i = 0; i < 16; i++) {
            LifeCyclesBean bean = new LifeCyclesBean();
            bean.content = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
            bean.step = "名字" + i * 10;
            bean.start = "20120506" + i * 10;
            bean.urls = null;
            lifeCycles.add(bean);
        }
        return lifeCycles;
    }

    public static List<SellerMsgBean> getSellerMsgBean() {
        List<SellerMsgBean> sellerMsgBeens = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            SellerMsgBean bean = new SellerMsgBean();

            bean.commditynum = i * 10;
            bean.grade = "11";
            bean.shangjianum = "6";
            bean.shopid = "1111" + i * 7;
            bean.shopname = "aaaaaaaa";
            bean.time = "bbbbbbbbbbbbbbb";
            // Integer division makes i / 2 zero only for i = 0 and 1, so the first two of the six
            // sellers get state 0 and the other four get -1.
            if (i / 2 == 0) {
                bean.state = 0;
            } else {
                bean.state = -1;
            }
            sellerMsgBeens.add(bean);
        }
        return sellerMsgBeens;
    }

    public static List<CommdityMsgBean.DataBean> getCommditys() {
        List<CommdityMsgBean.DataBean> commditys = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            CommdityMsgBean.DataBean bean = new CommdityMsgBean.DataBean();
            // Ids run 1, 11, 21 up to 51, stored as text.
            bean.setGoodsid(""+(i * 10 +1));
            bean.setName(i + "dada");
            commditys.add(bean);
        }
        return commditys;
    }

    public static List<AddressBean> getAddressList(int id) {
        List<AddressBean> listBean = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            AddressBean bean = new AddressBean();
            // Only the third entry (i = 2) sets isdefault; the others leave it unset.
            if (i==2){
                bean.isdefault = true;
            }
            bean.name = "huatou"+ i;
            // Phone and street both depend on id: with id = 2 the phone ends in "8888", and the
            // street for i = 3 is "6号街".
            bean.phone = "123123123123"+id*4444;
            bean.province = "广东";
            bean.city = "广州"+i;
            bean.area = "大学城"+i*2;
            bean.street = id*i + "号街";
            listBean.add(bean);
        }

        return listBean;

    }
}
