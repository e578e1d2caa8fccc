/*
 * Shows a full-screen splash, then after three seconds picks the next screen from the saved user
 * and closes itself. A Timer thread calls initUser, which only posts an EventBusMsgBean.
 * dosomething receives it on the main thread and starts either ShouYeActivity or MainActivity. A
 * second Timer polls the push registration id every 500 ms from the start and stores any non-empty
 * value in APP.Registrationid. onDestroy unregisters from the bus and cancels both timers.
 */
package com.fenmeto.qzynseller.ui.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.R;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;
import com.fenmeto.qzynseller.ui.activity.login.ShouYeActivity;
import com.fenmeto.qzynseller.ui.entity.EventBusMsgBean;
import com.fenmeto.qzynseller.ui.entity.User;
import com.fenmeto.qzynseller.utils.Base.MyActivityManagerOut;
import com.fenmeto.qzynseller.utils.ioUtils.L;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity  extends InstrumentedActivity {
    private Timer timer;
    private Timer registrationIdTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which would throw otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        // Registered before the timers start, so the event posted by initUser has a subscriber.
        EventBus.getDefault().register(this);
         timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                initUser();
            }
        },3000);
         registrationIdTimer=new Timer();
        // Keeps polling until onDestroy cancels it, even after an id is found, and overwrites
        // APP.Registrationid on each non-empty result.
        registrationIdTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String id= JPushInterface.getRegistrationID(WelcomeActivity.this);
                L.i("注册id----"+id);
                if(!TextUtils.isEmpty(id)){
                    APP.Registrationid=id;
                }
            }
        },0,500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(registrationIdTimer!=null){
            registrationIdTimer.cancel();
            registrationIdTimer=null;
        }
    }

    /**
     * Runs on the timer thread, so it posts events instead of touching the UI. A missing user, or
     * a type other than 1111 or 2111, goes to ShouYeActivity. Those two types with a non-empty
     * token go to MainActivity with the type. An empty token posts nothing, so the splash stays
     * up.
     */
    private void initUser() {
        User user = SaveMsgHelper.getUserMsg();
        if(user!=null) {
            if (user.getType() != 1111 && user.getType() != 2111) {
                EventBus.getDefault().post(new EventBusMsgBean("WelcomeActivity1", 2));
            } else {
                if (!TextUtils.isEmpty(user.getToken())) {
                    L.i("token----" + user.getToken());
                    EventBus.getDefault().post(new EventBusMsgBean("WelcomeActivity2", user.getType()));
                }
            }
        }else{
            L.i("token----" + "为空~~~~~~~~~");
            EventBus.getDefault().post(new EventBusMsgBean("WelcomeActivity1",2));
        }
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void dosomething(EventBusMsgBean msg){
        switch (String.valueOf(msg.object)){
            case "WelcomeActivity1":
                ShouYeActivity.startActivity(WelcomeActivity.this);
                finish();
                break;
            case "WelcomeActivity2":
                // object2 carries the user type that initUser posted with "WelcomeActivity2".
                MainActivity.startActivity(WelcomeActivity.this,(int)msg.object2);
                MyActivityManagerOut.getInstance().finishAllActivity();
                finish();
                break;
        }
    }
}
