/*
 * Holds one payment request: pay type, order parameters, the requesting activity and the result
 * callback. It is passed to PayManager.pay and read by the handlers. The activity is held only
 * weakly, so getActivity returns null once the activity has been collected.
 */
package com.calravo.consultant.pay.bean;

import android.app.Activity;

import com.calravo.consultant.pay.PayCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class PayInfo implements Serializable {
    private static final long serialVersionUID = 5371860612554265419L;
    // 支付方式
    private String pay_type;
    // 支付的参数信息
    private String order_info;
    // 支付的activity,防止内存泄露传入弱引用
    private WeakReference<Activity> activity;
    // 支付的回调
    private PayCallback mCallBack;

    public PayInfo(String pay_type, String order_info, Activity activity, PayCallback callback) {
        this.pay_type = pay_type;
        this.order_info = order_info;
        // A null activity still gets a non-null reference, whose get simply returns null.
        this.activity = new WeakReference<>(activity);
        this.mCallBack = callback;
    }

    public PayInfo() {
        super();
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }

    public Activity getActivity() {
        // Returns null once the activity is collected; PayManager.pay checks for that before
        // dispatching.
        return activity.get();
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public PayCallback getCallBack() {
        return mCallBack;
    }

    @Override
    public String toString() {
        // Prints the WeakReference wrapper rather than the activity itself, and leaves out the
        // callback.
        return "PayInfo{" +
                "pay_type='" + pay_type + '\'' +
                ", order_info='" + order_info + '\'' +
                ", activity=" + activity +
                '}';
    }
}
