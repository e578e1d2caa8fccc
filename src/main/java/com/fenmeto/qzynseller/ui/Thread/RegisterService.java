/*
 * Keeps reporting this device's JPush registration ID to the server until the server accepts it,
 * then stops itself. On the first start it registers a receiver for the JPush registration
 * broadcast and schedules NetPushTask on a Timer. Both the receiver and the task pass any ID they
 * get to gotonet and store it in APP.Registrationid. When the server replies with errorcode 0,
 * stopSelf ends the service, and onDestroy then cancels the timer and unregisters the receiver, so
 * both sources stop sending.
 */
package com.fenmeto.qzynseller.ui.Thread;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.engine.net.DataInterface;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.utils.ioUtils.L;
import com.fenmeto.qzynseller.utils.ioUtils.UIUtils;
import com.fenmeto.qzynseller.utils.netUtils.NetUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterService extends Service {
    private BroadcastReceiver receiver;
    /**
     * Its single background thread runs NetPushTask; once cancelled in onDestroy it cannot
     * schedule again.
     */
    private Timer timer = new Timer();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start of the running service registers and polls nothing more.
        if (receiver == null) {
            initReceiver();
            // A delay of 0 and a period of 60000 ms make the first check run at once and then once
            // a minute until the timer is cancelled.
            timer.schedule(new NetPushTask(UIUtils.getContext()), 0, 60000);
        }
        // START_STICKY asks the system to recreate the service if its process is killed, so
        // reporting resumes without another explicit start.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // The check covers a service destroyed before any onStartCommand registered the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (intent.getAction().equals(JPushInterface.ACTION_REGISTRATION_ID)) {
                    String id = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                    gotonet(id);
                    APP.Registrationid = id;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
        registerReceiver(receiver, intentFilter);
    }

    void gotonet(String id) {
        RequestParams gm2 = new RequestParams();
        gm2.setRegid(id);
        // The request carries only the registration ID. Success is judged by errorcode alone, and
        // failures do nothing because the timer tries again a minute later.
        DataInterface.gotonet(gm2, 105, 1, new OnResponseListener() {
            @Override
            public void onStarts() {
            }

            @Override
            public void onSuccess(ResponseBean response, int what) {
                if (response.errorcode == 0) {
                    stopSelf();
                }
            }

            @Override
            public void onFailed(Throwable cause) {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    class NetPushTask extends TimerTask {
        private Context mContext;

        public NetPushTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void run() {
            if (NetUtils.checkNet(mContext)) {
                String id = JPushInterface.getRegistrationID(mContext);
                // An empty ID means JPush has not registered yet, so resumePush restarts push and
                // the next run checks again.
                if (TextUtils.isEmpty(id)) {
                    JPushInterface.resumePush(mContext);
                    L.i("没有启动推送");
                } else {
                    gotonet(id);
                    APP.Registrationid = id;
                    L.i("获取到了id" + id);
                }
            }
        }
    }


}
