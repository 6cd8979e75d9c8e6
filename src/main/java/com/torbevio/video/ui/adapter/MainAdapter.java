/*
 * Binds video entries to grid rows showing a cover image, a time text and a name, and starts
 * playback when the cover is tapped. getView reuses rows through a ViewHolder tag, then installs a
 * click listener that checks network state and the user's notify setting. With no network it shows
 * an alert; with a non-zero network type and notification on it asks for confirmation; in every
 * other case it plays at once. Playback goes through targetPlayVideo, which forwards to
 * VideoViewBuffer only when the entry has a non-empty play URL. setList swaps the backing list,
 * and the caller then has to refresh the view.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.torbevio.video.R;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.SettingsStore;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.MainContent.CategoryType;
import com.torbevio.video.util.NetworkMonitor;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Holder for the row being bound in the current getView call; overwritten on every call.
     */
    private ViewHolder mHolder;
    private LayoutInflater mInflater;
    /**
     * Replaced wholesale by the constructor and by setList; it may be null, in which case getCount
     * reports no rows.
     */
    private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
    private CategoryType videoType;

    public MainAdapter(Context context, List<VideoDetail> list,
                       CategoryType videoType) {
        this.mContext = context;
        this.videoType = videoType;
        this.videoDetailList = list;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(List<VideoDetail> list) {
        this.videoDetailList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.main_item, null);
            mHolder = new ViewHolder();

            mHolder.videoLogoView = (ImageView) convertView
                    .findViewById(R.id.iv_video_logo_view);
            mHolder.titleView = (TextView) convertView
                    .findViewById(R.id.titleView);
            mHolder.videoNameView = (TextView) convertView
                    .findViewById(R.id.videoNameView);
            mHolder.videoScore = (TextView) convertView
                    .findViewById(R.id.score);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so the click listener below plays this row's entry even after the
        // holder field has moved on to other rows.
        final VideoDetail detail = videoDetailList.get(position);
        ImageLoaderHelper.displayVideoImage(detail.getCover_url(), mHolder.videoLogoView,
                4, 0);
        mHolder.titleView.setText(detail.getV_time() + "");

        mHolder.videoNameView.setText(detail.getName());
        // 播放视频
        mHolder.videoLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh SettingsStore is read on each tap, so a change to the notify setting
                // takes effect on the next click.
                SettingsStore settings = new SettingsStore();
                if (NetworkMonitor.getInstance().isNetworkAvailable()) {
                    // 网络可用
                    if (settings.isNetworkNotify()) {
                        // 用户允许开启网络提示
                        if (NetworkMonitor.getInstance().getNetworkType() != 0) {
                            // A network type other than 0 with notification on shows a two-button
                            // dialog warning of mobile data use; "continue" plays and closes it,
                            // "cancel" only closes it.
                            final CommonDialog dialog = new CommonDialog(
                                    mContext, 0);
                            dialog.setTips(
                                    "提示",
                                    "继续播放将消耗2G/3G/4G流量，是否要继续？",
                                    "继续播放",
                                    "取消播放",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // 播放
                                            targetPlayVideo(detail);
                                            dialog.cancelDialog();
                                        }

                                    }, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.cancelDialog();
                                        }
                                    });
                            dialog.showDialog();
                        } else {
                            // 直接进入播放
                            targetPlayVideo(detail);
                        }
                    } else {
                        // 不提示网络状况
                        targetPlayVideo(detail);
                    }
                } else {
                    // 网络不可用
                    final CommonDialog dialog = new CommonDialog(mContext,
                            2);
                    // With no network, a single-button dialog says the network is unavailable and
                    // only dismisses itself; nothing is played.
                    dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定",
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.cancelDialog();
                                }

                            });
                    dialog.showDialog();
                }
            }
        });

        // The cover width and the time text width are both set here: a 720-pixel screen gives (720
        // - 30) / 2 = 345 pixels.
        int widthForImage = (YtvideoApplication.getInstance().screenWidth - 30)/2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthForImage,
                mContext.getResources().getDimensionPixelSize(R.dimen.main_item_height80dp));
        mHolder.videoLogoView.setLayoutParams(params);
        mHolder.titleView.setWidth(widthForImage);


        return convertView;
    }

    public final class ViewHolder {
        public ImageView videoLogoView;
        public TextView titleView;
        public TextView videoNameView;
        public TextView videoDescView;
        public TextView videoScore;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView or getItem for a row.
        return videoDetailList == null ? 0 : videoDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog() {
        // Shows a loading dialog with the loading_text string; its cancel callback calls the
        // analytics agent's onPause and then onResume for this context.
        ProgressDialog.show(mContext, false,
                mContext.getString(R.string.loading_text),
                new ProgressDialog.ProgressDialogCancleLinster() {
                    /**
                     * 点击progressDialog 取消按钮后调用
                     */
                    @Override
                    public void cancleSuccess() {
                        MobclickAgent.onPause(mContext);
                        MobclickAgent.onResume(mContext);
                    }
                }
        );
    }

    /**
     * Does nothing for a null entry or a null or empty play URL, so a tap on such a row is
     * ignored. Otherwise it hands the URL and the entry to VideoViewBuffer.start.
     */
    final void targetPlayVideo(VideoDetail detail) {
        //播放视频
        if (detail != null && detail.getPlayUrl() != null && !detail.getPlayUrl().equals("")) {
            VideoViewBuffer.start(mContext, detail.getPlayUrl(), detail, true);
        }
    }
}
