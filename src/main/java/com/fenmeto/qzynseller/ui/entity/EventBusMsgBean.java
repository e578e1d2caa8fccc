/*
 * Carries up to two arbitrary payload objects in one event; the one-argument constructor leaves
 * object2 null.
 */
package com.fenmeto.qzynseller.ui.entity;

/**
 * 事件传递bean
 */

public class EventBusMsgBean {

    /**
     * 事件数据Object
     */
    public Object object, object2;

    public EventBusMsgBean(Object object, Object object2) {
        this.object = object;
        this.object2 = object2;

    }

    public EventBusMsgBean() {

    }

    public EventBusMsgBean(Object object) {
        this.object = object;

    }


}
