/*
 * A generic callback pair: onSuccess receives a typed result, while onError carries no details.
 */
package com.mobile.recharge.otava.interfaces;

public interface OnResponse<T> {
    void onSuccess(T data);
    void onError();
}
