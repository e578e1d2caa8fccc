/*
 * Contract for helpers tied to an activity, which forward the activity's onDestroy and
 * onActivityResult calls to them.
 */
package com.fenmeto.qzynseller.domian.interactor;

import android.content.Intent;

/**
 * 描    述：ACTIVITY的基类接口
 */

public interface ActivityInteractor {

    /**
     * 在activity的ondestroy 内部调用
     */
    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
