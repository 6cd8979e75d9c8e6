/*
 * UserIdCallback installed by DiscoverInitCallback. When a user id is selected, it looks up that
 * user through ChannelManager and starts SendProgressActivity. The intent carries the encoded
 * selected items, the user id, the user's nickname and the third-party flag.
 */
package com.lenovo.anyshare;

import android.content.Intent;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;
import com.lenovo.anyshare.apexpress.SendProgressActivity;

class DiscoverSendCallback implements UserIdCallback {

    final DiscoverInitCallback owner;

    DiscoverSendCallback(DiscoverInitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onUserIdSelected(String userId) {
        Preconditions.checkNotNull(ApDiscoverActivity.getChannelManager(owner.activity));
        UserInfo userInfo = ChannelManager.getUser(userId);
        // The chosen id must already be known to ChannelManager, because the user's nickname is
        // put into the intent.
        Preconditions.checkNotNull(userInfo);

        Intent service = new Intent(owner.activity, SendProgressActivity.class);
        service.putExtra("select_items", ItemListCodec.encode(owner.activity.selectedItems));
        // Extra keys are plain strings, so any reader must use exactly the same spelling,
        // including useid.
        service.putExtra("useid", userId);
        service.putExtra("nick_name", userInfo.nickName);
        service.putExtra("is_third", ApDiscoverActivity.isThirdParty());
        owner.activity.startActivity(service);
    }
}
