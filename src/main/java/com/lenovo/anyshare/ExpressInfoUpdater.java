/*
 * Task whose onException hook fills ExpressEntryFragment's header. It shows the avatar image
 * resolved from the stored avatar and the nickname. It also builds an info text from the send and
 * receive byte and item totals kept in MediaScanManager's stats.
 */
package com.lenovo.anyshare;

import android.widget.ImageView;
import android.widget.TextView;

class ExpressInfoUpdater extends SilentTask {

    final ExpressEntryFragment fragment;

    ExpressInfoUpdater(ExpressEntryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onException(Exception e) {
        ((ImageView) fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "icon"))).setBackgroundResource(AvatarResolver.resolve(UserProfile.getAvatar(fragment.getActivity())));
        ((TextView) fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "name"))).setText(UserProfile.getNickName(fragment.getActivity()));

        TextView view = (TextView) (fragment.getView().findViewById(ResourceHelper.getResId(fragment.getActivity(), "id", "info")));
        long sbyte = MediaScanManager.getStats().getBytes(TransferDirection.SEND);
        long rbyte = MediaScanManager.getStats().getBytes(TransferDirection.RECEIVE);
        // Sent and received values are summed, so the text shows one total for bytes and one for
        // items; for example, 3 items sent and 2 received give 5.
        long bytes = sbyte + rbyte;

        int sCount=MediaScanManager.getStats().getCount(TransferDirection.SEND);
        int rCount=MediaScanManager.getStats().getCount(TransferDirection.RECEIVE);
        int countall=sCount+rCount;
        
        int onStrId=ResourceHelper.getResId(fragment.getActivity(), "string", "anyshare_main_user_info_1");
        int tStrId=ResourceHelper.getResId(fragment.getActivity(), "string", "anyshare_main_user_info_2");
        // The first info string takes the formatted byte size and the total item count as its
        // format arguments.
        String info = fragment.getString(onStrId, SizeFormatter.format(bytes), countall);
        // the second line is only shown once 500 MB have been transferred
        if (bytes < 524288000L) {
            // Below the threshold, a single space follows the newline, so the text has two lines
            // either way; exactly 524288000 bytes already shows the second string.
            info = info + "\n" + " ";
        } else {
            info = info + "\n" + fragment.getString(tStrId);
        }
        view.setText(info);
    }
}
