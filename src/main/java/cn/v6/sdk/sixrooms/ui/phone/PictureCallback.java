/*
 * Fills PersonalActivity's three-slot photo gallery from a list of pictures. The total is stored
 * first, and then the list size chooses a case. Zero shows a no-photo tip and sets mblogLocked.
 * One to three load that many images through the shared image loader, and the unused slots are set
 * INVISIBLE so they keep their space in the row.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.engine.PictureEngine;

import java.util.List;

/**
 * 主播的写真照片回调
 */
class PictureCallback implements PictureEngine.CallBack {
	final PersonalActivity activity;

	PictureCallback(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error(int errorType) {
		activity.showErrorToastBase(errorType);
	}

	@Override
	public void handleErrorInfo(String classcode, String descriptbean) {
		activity.handleErrorInfo(classcode, descriptbean, activity);
	}

	@Override
	public void resultInfo(List<UserPictureBean> userPictureBeans, int total) {
		// picTotal comes from the total argument, not from the list size, so it is set even when
		// the list is empty.
		activity.picTotal = total;
		// Only sizes 0 to 3 have a case. A list of four or more only updates picTotal, and the
		// gallery views keep their earlier state.
		switch (userPictureBeans.size()) {
		case 0:
			// mblogLocked is true only in the empty case; each case with pictures sets it back to
			// false.
			activity.mblogLocked = true;
			activity.galleryNoPhotoTipText.setVisibility(View.VISIBLE);

			activity.galleryFirstImage.setVisibility(View.GONE);
			activity.gallerySecondImage.setVisibility(View.GONE);
			activity.galleryThirdImage.setVisibility(View.GONE);
			break;
		case 1:
			activity.mblogLocked = false;
			activity.galleryNoPhotoTipText.setVisibility(View.GONE);

			activity.galleryFirstImage.setVisibility(View.VISIBLE);
			activity.gallerySecondImage.setVisibility(View.INVISIBLE);
			activity.galleryThirdImage.setVisibility(View.INVISIBLE);

			GlobleValue.mImageLoader.displayImage(userPictureBeans.get(0).getSourcepath(), activity.galleryFirstImage, GlobleValue.mOptions);
			break;
		case 2:
			activity.mblogLocked = false;
			activity.galleryNoPhotoTipText.setVisibility(View.GONE);

			activity.galleryFirstImage.setVisibility(View.VISIBLE);
			activity.gallerySecondImage.setVisibility(View.VISIBLE);
			activity.galleryThirdImage.setVisibility(View.INVISIBLE);

			GlobleValue.mImageLoader.displayImage(userPictureBeans.get(0).getSourcepath(), activity.galleryFirstImage, GlobleValue.mOptions);
			GlobleValue.mImageLoader.displayImage(userPictureBeans.get(1).getSourcepath(), activity.gallerySecondImage, GlobleValue.mOptions);
			
			break;
		case 3:
			activity.mblogLocked = false;
			activity.galleryNoPhotoTipText.setVisibility(View.GONE);

			activity.galleryFirstImage.setVisibility(View.VISIBLE);
			activity.gallerySecondImage.setVisibility(View.VISIBLE);
			activity.galleryThirdImage.setVisibility(View.VISIBLE);

			GlobleValue.mImageLoader.displayImage(userPictureBeans.get(0).getSourcepath(), activity.galleryFirstImage, GlobleValue.mOptions);
			GlobleValue.mImageLoader.displayImage(userPictureBeans.get(1).getSourcepath(), activity.gallerySecondImage, GlobleValue.mOptions);
			GlobleValue.mImageLoader.displayImage(userPictureBeans.get(2).getSourcepath(), activity.galleryThirdImage, GlobleValue.mOptions);
			break;
		}
	}
}
