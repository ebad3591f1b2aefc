/*
 * Central dispatcher for SDK events. sendHttpPost sends a request through UnionHttpManager with a
 * fresh CallBackHttpListener, and that listener hands the outcome back to apiHandle. apiHandle
 * maps the request code to a channel event type, and eventCallBack wraps the status, data and
 * message in a ChannelCallBackModel for the registered ChannelCallBackListener. A single instance
 * from getInstance holds both the event listener and the lifecycle listener, so a listener set
 * anywhere applies to every later request.
 */
package com.solvivik.union.sdk.service_manager;

import com.solvivik.union.sdk.project_util.base_interface.ChannelCallBackListener;
import com.solvivik.union.sdk.project_util.base_interface.LifeCycleInterface;
import com.solvivik.union.sdk.project_util.config.Constants.ApiType;
import com.solvivik.union.sdk.project_util.config.Constants.ChannelEventType;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpManager;
import com.solvivik.union.sdk.service_manager.utils.model.ChannelCallBackModel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 参数返回的管理类
 */
public class CallBackManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CallBackManager mInstance;
    private ChannelCallBackListener channelCallBackListerner;
    private LifeCycleInterface mLifeCycleListener;

    public static CallBackManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (CallBackManager.class) {
                if (mInstance == null) {
                    mInstance = new CallBackManager();
                }
            }
        }
        return mInstance;
    }

    private CallBackManager() {
    }


    public void setChannelCallBackListerner(ChannelCallBackListener channelCallBackListerner) {
        this.channelCallBackListerner = channelCallBackListerner;
    }

    /**
     * Several account codes collapse onto one event type; for example, a password change and a
     * token check both reach the listener as a login event, so the event type alone does not say
     * which request replied.
     */
    public void apiHandle(int requestCode, int result ,JSONObject data, String msg) {
        switch (requestCode){
            case ApiType.API_TYPE_REGIEST:  //登录
            case ApiType.API_TYPE_LOGIN:
            case ApiType.API_TYPE_REGIEST_QUICK:
            case ApiType.API_TYPE_REGIEST_PHONE:
            case ApiType.API_TYPE_TOKEY:
            case ApiType.API_TYPE_CHANGE_PASSWORD:
            case ApiType.API_TYPE_SDK_LOGIN_VALID:
                eventCallBack(ChannelEventType.NOTICE_EVENT_LOGIN, result, data, msg);  //result为错误码
                break;
            case ApiType.API_TYPE_BINDING_PHONE: //绑定手机
            case ApiType.API_TYPE_CHANGE_BIND_PHONE:
                eventCallBack(ChannelEventType.NOTICE_EVENT_BIND_PHONE,  result, data, msg);
                break;
            case ApiType.API_TYPE_SAVE_REAL_AUTH:
                eventCallBack(ChannelEventType.NOTICE_EVENT_RELNAME, result, data, msg);
                break;
            case ApiType.API_TYPE_SUBMIT_PLAYER_INFO: //提交角色数据
                eventCallBack(ChannelEventType.NOTICE_EVENT_SUBMIT_ROLEINFO, result, data, msg);
                break;
            case ApiType.API_TYPE_GET_PAY_LIST:
                // Pay-list replies use the literal event type 1008 rather than a ChannelEventType
                // constant.
                eventCallBack(1008, result, data, msg);
                break;
            case ApiType.API_TYPE_CREATE_ORDER:
                eventCallBack(ChannelEventType.NOTICE_EVENT_CREATE_ORDER, result, data, msg);
                break;
            case ApiType.API_TYPE_QURRY_ORDER_STATE:
                eventCallBack(ChannelEventType.NOTICE_EVENT_PAY, result, data, msg);
                break;
            // Codes with no case are only logged, so their reply never reaches the channel
            // listener.
            default:
                LogUtils.e("----------> 事件处理：type->" + requestCode);
                break;
        }
    }

    public void eventCallBack(int eventCallBackType, int result, JSONObject data, String msg) {
        ChannelCallBackModel ccbm = new ChannelCallBackModel();
        ccbm.setDataObject(data);
        ccbm.setStatus(result);
        ccbm.setEventType(eventCallBackType);
        ccbm.setMsg(msg);
        // With no listener registered, the model is built and then dropped; events are not queued
        // for a listener set later.
        if (channelCallBackListerner != null) {
            channelCallBackListerner.onCallBack(ccbm);
        }
    }


    public void setLifeCycleLister(LifeCycleInterface lifeCycleInterface) {
        this.mLifeCycleListener = lifeCycleInterface;
    }

    /**
     * Returns null until setLifeCycleLister has run, which Channel.init does.
     */
    public LifeCycleInterface getLifeCycleLister() {
        if (mLifeCycleListener != null) {
            return mLifeCycleListener;
        }else{
            return null;
        }
    }

    /**
     * 发送post请求的方法
     */
    public void sendHttpPost(int requestCode, HashMap<String, String> jsonObj){
       // Each request gets its own listener bound to this manager; the null is the extra argument,
       // which CallBackHttpListener does not read.
       UnionHttpManager.getInstance().post(requestCode,jsonObj,null,new CallBackHttpListener(this));
    }

    public ChannelCallBackListener getChannelCallBackListerner() {
        return channelCallBackListerner;
    }
}
