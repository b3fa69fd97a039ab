/*
 * Wraps API replies; callers test isSuccess before using data, and showMsg shows the server's msg
 * as a short toast.
 */
package com.aldanor.app.api;

import android.content.Context;

import com.aldanor.app.utils.ToastCenter;

/**
 * The server's answer: {"status":1,"msg":"...","data":...}; status 1 is success.
 */
public class Response<T> {
    public int status;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return status == 1;
    }

    public void showMsg(Context context) {
        ToastCenter.showToastShort(context, msg);
    }
}
