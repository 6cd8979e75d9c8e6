/*
 * Binds video entries to a three-column grid showing a cover, a subtitle line, a colored rating
 * and the name, and opens the detail screen when the cover is tapped. The subtitle depends on the
 * category type given to the constructor. Series-like categories show episode progress, varieties
 * show the latest issue, and every other type shows the actors. getView reuses rows through a
 * ViewHolder tag and resets each view's text, color and visibility, so recycled rows carry nothing
 * over.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.helper.ImageLoaderHelper;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.util.MainContent.CategoryType;
import com.torbevio.video.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类中适配器
 */
public class MainVideoAdapter extends BaseAdapter {
    Context mContext;
    private LayoutInflater mInflater;
    private List<VideoDetail> videoDetailList = new ArrayList<VideoDetail>();
    private ViewHolder mHolder;
    /**
     * Fixed at construction; selects which subtitle format getView uses for all rows.
     */
    private CategoryType videoType;

    public MainVideoAdapter(Context context, List<VideoDetail> list,
                            CategoryType videoType) {
        this.mContext = context;
        this.videoType = videoType;
        this.videoDetailList = list;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only replaces the reference; call notifyDataSetChanged afterwards. A null list is allowed
     * since getCount reports zero for it.
     */
    public void setList(List<VideoDetail> list) {
        this.videoDetailList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.main_video_item, null);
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

        final VideoDetail detail = videoDetailList.get(position);

        ImageLoaderHelper.displayImage(detail.getCover_url(), mHolder.videoLogoView,
                4, 0);

        // For TV series, animation, education and documentary, isEnd "0" reads "updated to episode
        // N" and any other value reads "all N episodes". For example, lastNum "12" with isEnd "0"
        // shows "updated to episode 12".
        if (CategoryType.TVS == videoType || CategoryType.ANIMS == videoType
                || CategoryType.EDUCATION == videoType
                || CategoryType.DOCUMENTARY == videoType) {//电视剧，动漫，教育，纪录片
            if ("0".equals(detail.getIsEnd())) {//是否完结
                mHolder.titleView
                        .setText("更新至" + detail.getLastNum() + "集");
            } else {
                mHolder.titleView.setText(detail.getLastNum() + "集全");
            }
            mHolder.titleView.setVisibility(View.VISIBLE);
        } else if (CategoryType.VARIETYS == videoType) {//综艺
            // Varieties show "updated N issues" built from lastNum with surrounding whitespace
            // trimmed.
            mHolder.titleView
                    .setText("更新" + detail.getLastNum().trim() + "期");
            mHolder.titleView.setVisibility(View.VISIBLE);
        } else {//电影
            // Every other type, films included, shows the actor list, cut with an ellipsis at the
            // end when it is too long.
            mHolder.titleView.setText(detail.getActors());
            mHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            mHolder.titleView.setVisibility(View.VISIBLE);
        }
        // Levels 1, 2 and 3 color the rating text green, orange and red, and any other level hides
        // the score. For example, a rating whose level is 2 shows in orange.
        int scoreLevel = StringUtils.getRatingLevel(detail.getRating());
        if (scoreLevel == 1) {
            mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_socre_green));
            mHolder.videoScore.setText(detail.getRating());
            mHolder.videoScore.setVisibility(View.VISIBLE);
        } else if (scoreLevel == 2) {
            mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_score_orange));
            mHolder.videoScore.setText(detail.getRating());
            mHolder.videoScore.setVisibility(View.VISIBLE);
        } else if (scoreLevel == 3) {
            mHolder.videoScore.setTextColor(mContext.getResources().getColor(R.color.video_score_red));
            mHolder.videoScore.setText(detail.getRating());
            mHolder.videoScore.setVisibility(View.VISIBLE);
        } else {
            mHolder.videoScore.setVisibility(View.GONE);
        }

        mHolder.videoNameView.setText(detail.getName());
        // 点击图片进入详情页
        mHolder.videoLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with this entry's vid and latest episode number, taken
                // from the final detail captured for this row.
                VideoDetailUi.launch(mContext, detail.getVid(), detail.getLastNum());
            }
        });

        // Three columns here: a 1080-pixel screen gives (1080 - 30) / 3 = 350 pixels, with height
        // from the main_item_max_height144dp dimension.
        int widthForImage = (YtvideoApplication.getInstance().screenWidth - 30)/3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthForImage,
                mContext.getResources().getDimensionPixelSize(R.dimen.main_item_max_height144dp));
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

}
