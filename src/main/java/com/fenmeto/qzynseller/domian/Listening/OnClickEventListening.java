/*
 * Subclasses OnClickEvent with a singleClick override whose body is empty, so single clicks passed
 * to it do nothing here.
 */
package com.fenmeto.qzynseller.domian.Listening;

import android.view.View;

import com.fenmeto.qzynseller.domian.interactor.OnClickEvent;

public class OnClickEventListening extends OnClickEvent {
    @Override
    public void singleClick(View v) {

    }
}
