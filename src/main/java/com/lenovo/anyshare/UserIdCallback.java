/*
 * Single-method callback that receives a selected user id; DiscoverSendCallback implements it to
 * start sending.
 */
package com.lenovo.anyshare;

public interface UserIdCallback {

    void onUserIdSelected(String userId);
}
