/*
 * Shows a user's profile page and, when that user is the signed-in one, lets them change their
 * head portrait, recharge and log out. onCreate only inflates the layout, wires a few clicks and
 * posts a PersonalRefreshRunnable 500 ms later. resolveUserId, validateUser, initViews,
 * setClickListeners and fillUserInfo are package-visible, as are the fields userBean, userId,
 * mblogLocked and picTotal, which the handler, runnable and callback classes built here can reach.
 * The user id comes from the "uid" extra, or else from a RoomInfoEngine lookup by "rid";
 * validateUser then starts the user-info request, and also the bundle-info request for the
 * signed-in user. The head portrait comes from the camera or the gallery, goes through the system
 * crop activity and is sent by UploadHeadPortraitEngine.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.sdk.sixrooms.app.GlobleValue;
import cn.v6.sdk.sixrooms.app.UrlStrs;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.engine.BundleInfoEngine;
import cn.v6.sixrooms.engine.PictureEngine;
import cn.v6.sixrooms.engine.RoomInfoEngine;
import cn.v6.sixrooms.engine.UploadHeadPortraitEngine;
import cn.v6.sixrooms.engine.UserInfoEngine;
import cn.v6.sixrooms.net.NetworkState;
import cn.v6.sixrooms.utils.DensityUtil;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.FileUtil;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
	UserBean userBean;
	String userId;

	/**
	 * Time of the last click that onClick accepted; each click within 800 ms of it is dropped.
	 */
	private long lastClickTime = 0;

	Handler handler = new PersonalHandler(this);

	UserInfoEngine userInfoEngine;

	ImageLoader imageLoader;
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener displayOptions = new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener();

	private TextView titleText;
	private TextView backButton;
	private RelativeLayout progressBarLayout;
	private TextView loadingHintText;
	private RelativeLayout headPortraitLayout;
	public int width;

	CircleImageView headPortraitImage;

	private EditText nameEdit;
	private TextView ridText;
	private TextView fansText;
	private TextView attentionButton;
	private View attentionLine;

	RelativeLayout cancelBackgroundLayout;
	LinearLayout animationPartLayout;

	private TextView fromCameraText;
	private TextView fromGalleryText;
	private TextView cancelText;
	private TranslateAnimation slideInAnimation;
	private TranslateAnimation slideOutAnimation;

	private RelativeLayout richPartLayout;
	private ImageView currentRichLevelImage;
	private ImageView richProgressImage;
	private ImageView nextRichLevelImage;
	private TextView richDistanceText;

	private RelativeLayout starPartLayout;
	private ImageView currentStarLevelImage;
	private ImageView starProgressImage;
	private ImageView nextStarLevelImage;
	private TextView starDistanceText;

	private RelativeLayout logoutLayout;
	private TextView logoutText;

	private LinearLayout bean6Layout;

	private LinearLayout mblogPicLayout;
	ImageView galleryFirstImage;
	ImageView gallerySecondImage;
	ImageView galleryThirdImage;

	TextView galleryNoPhotoTipText;

	private LinearLayout coin6Layout;
	private TextView coin6Text;
	private TextView bean6Text;

	private RelativeLayout rechargeViewLayout;
	private LinearLayout manageLayout;

	LinearLayout bundleInfoLayout;
	TextView bundlePhoneText;

	private PictureEngine pictureEngine;

	/**
	 * Starts true, which makes onClick ignore taps on the picture album; this class never sets it
	 * to false itself.
	 */
	boolean mblogLocked = true;

	int picTotal;

	/**
	 * Looks up the hint and progress views if they are still null, so a loading hint can be shown
	 * before initViews has run.
	 */
	private void showLoading(String loadingHint) {
		if (loadingHintText == null)
			loadingHintText = (TextView) findViewById(R.id.tv_loadingHint);
		loadingHintText.setText(loadingHint);
		if (progressBarLayout == null)
			progressBarLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		progressBarLayout.setVisibility(View.VISIBLE);
	}

	private boolean hasSdCard = false;

	private File photoFile;
	/**
	 * 拍摄过多张照片之后，集中管理一下
	 */
	private List<File> photoFiles;
	/**
	 * Bitmaps returned by the camera or crop activities are kept here so onDestroy can recycle
	 * them.
	 */
	private Bitmap cameraBitmap;
	private Bitmap cropResultBitmap;

	/**
	 * 请求码为1：照相
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not read, so each branch relies on the null checks on data, its extras and
		// the returned bitmap.
		switch (requestCode) {
		case 1:// camera
			// hasSdCard is set in onClick just before captureFromCamera, so this branch matches
			// the place that method chose for photoFile.
			if (hasSdCard) {
				// With external storage, the camera wrote the full photo to photoFile through
				// EXTRA_OUTPUT; a zero length means nothing was saved, so no crop is started.
				if (photoFile.length() > 0) {
					cropImage(Uri.fromFile(photoFile), 150);
				}
			} else {
				// Without external storage, no output Uri was given, so the camera returns its
				// bitmap in the "data" extra; it is saved into photoFile in the private directory
				// and uploaded without cropping.
				if (data == null) {
					showToast(getResources().getString(R.string.thereIsNoPhoto));
					break;
				}
				Bundle extras = data.getExtras();
				if (extras != null) {
					cameraBitmap = extras.getParcelable("data");
					if (cameraBitmap != null) {
						FileUtil.saveBitmap(cameraBitmap, photoFile);
						uploadHeadPortrait(photoFile.getAbsolutePath());
					} else {
						showToast(getResources().getString(
								R.string.saveFailedPlaeseRetry));
					}
				} else {
					showToast(getResources().getString(
							R.string.saveFailedPlaeseRetry));
				}
			}
			break;
		case 2:// local photo library
			if (data != null) {
				// The gallery returns a content Uri, which goes straight to the crop step and
				// comes back as request code 3.
				Uri uri = data.getData();
				cropImage(uri, 150);
			}
			break;
		case 3:// crop image
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// cropImage sets return-data, so the cropped square bitmap comes back in the
					// "data" extra and is uploaded as a Bitmap.
					cropResultBitmap = extras.getParcelable("data");
					if (cropResultBitmap != null) {
						uploadHeadPortrait(cropResultBitmap);
					} else {
						showToast(getResources().getString(
								R.string.saveFailedPlaeseRetry));
					}
				} else {
					showToast(getResources().getString(
							R.string.saveFailedPlaeseRetry));
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传头像
	 */
	private UploadHeadPortraitEngine uploadHeadEngine;

	/**
	 * A Bitmap goes to the Bitmap overload of sendPic, and any other object is sent as its
	 * toString(), which is the file path in the camera case. The engine is created on first use
	 * and reused afterwards.
	 */
	private void uploadHeadPortrait(Object object) {
		showLoading("正在上传头像...");
		if (uploadHeadEngine == null)
			uploadHeadEngine = new UploadHeadPortraitEngine(new UploadHeadCallback(this));
		if (object instanceof Bitmap) {
			uploadHeadEngine.sendPic((Bitmap) object,
					SaveUserInfoUtils.getEncpass(this));
		} else {
			uploadHeadEngine.sendPic(((object.toString())),
					SaveUserInfoUtils.getEncpass(this));
		}
	}

	private void cropImage(Uri imageUri, int outputSize) {
		// Asks the system crop activity for an outputSize by outputSize square (aspect 4:4). With
		// 150 the result is 150×150 px, returned as a bitmap and delivered to onActivityResult
		// under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 4);
		intent.putExtra("outputX", outputSize);
		intent.putExtra("outputY", outputSize);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 删除过期文件
	 */
	@Override
	protected void onDestroy() {
		if (cameraBitmap != null) {
			cameraBitmap.recycle();
		}
		if (cropResultBitmap != null) {
			cropResultBitmap.recycle();
		}
		// Each file captureFromCamera created is listed in photoFiles; each one that still exists
		// is deleted when the activity goes away.
		if (photoFiles != null && photoFiles.size() > 0) {
			for (File photoFile : photoFiles) {
				if (photoFile != null && photoFile.exists())
					photoFile.delete();
			}
		}
		super.onDestroy();
	}

	public boolean hasSDcard() {
		return Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Prefers the "uid" extra. Failing that, a non-empty "rid" starts a RoomInfoEngine uid lookup
	 * whose result goes to RoomInfoCallback; with neither extra, loading stops and a "can't find
	 * user" toast is shown. A known uid is signalled to the handler with message 5.
	 */
	void resolveUserId() {
		userId = getIntent().getStringExtra("uid");
		if (TextUtils.isEmpty(userId)) {
			String roomId = getIntent().getStringExtra("rid");
			if (!TextUtils.isEmpty(roomId)) {
				RoomInfoEngine roomInfoEngine = new RoomInfoEngine(
						new RoomInfoCallback(this), roomId, null);
				roomInfoEngine.getUid();
			} else {
				hideLoading();
				showToast(getResources().getString(R.string.cantFindUser));
			}
		} else {
			handler.sendEmptyMessage(5);
		}
	}

	private void loadUserInfo() {
		// With no network the activity shows an error toast and closes itself rather than waiting
		// on a request.
		if (NetworkState.checkNet(this)) {
			userInfoEngine.getUserInfo(
					SaveUserInfoUtils.getEncpass(PersonalActivity.this), userId);
		} else {
			showToast(getResources().getString(R.string.tip_network_error_title));
			finish();
		}
	}

	/**
	 * 1、根据url中的uid来判断是否是本人。 2、根据用户id查询用户基本信息。
	 */
	boolean validateUser() {
		// An empty userId stops here with a toast and returns false. Otherwise the user-info
		// request starts, and the bundle-info request is added only when the profile belongs to
		// the signed-in user.
		if (TextUtils.isEmpty(userId)) {
			hideLoading();
			showToast(getResources().getString(R.string.cantFindUser));
			return false;
		} else {
			initUserInfoEngine();
			if (isCurrentUser()) {
				loadBundleInfo();
			}
			return true;
		}
	}

	private void loadBundleInfo() {
		BundleInfoEngine bundleInfoEngine = new BundleInfoEngine(
				new PersonalBundleInfoCallback(this));
		bundleInfoEngine.getBundleInfo(SaveUserInfoUtils
				.getEncpass(PersonalActivity.this));
	}

	/**
	 * False when nobody is signed in. Otherwise it compares the global signed-in user's id with
	 * userId, so a null userId also gives false.
	 */
	boolean isCurrentUser() {
		if (GlobleValue.mUserBeans == null) {
			return false;
		} else {
			return GlobleValue.mUserBeans.getId().equals(userId);
		}
	}

	/**
	 * A new engine and callback are built on each call, and the request is started at once through
	 * loadUserInfo.
	 */
	void initUserInfoEngine() {
		UserInfoCallback userInfoCallback = new UserInfoCallback(this);
		userInfoEngine = new UserInfoEngine(userInfoCallback);
		loadUserInfo();
	}

	void initViews() {
		titleText = (TextView) findViewById(R.id.reply_title_name);
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		headPortraitLayout = (RelativeLayout) findViewById(R.id.rl_tx_personal);
		headPortraitImage = (CircleImageView) findViewById(R.id.iv_tx_personal);
		cancelBackgroundLayout = (RelativeLayout) findViewById(R.id.rl_bgClickToCancel);
		animationPartLayout = (LinearLayout) findViewById(R.id.ll_animationPart);
		fromCameraText = (TextView) findViewById(R.id.tv_fromCamera);
		fromGalleryText = (TextView) findViewById(R.id.tv_fromGallery);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		attentionButton = (TextView) findViewById(R.id.tv_gz_personal);
		fansText = (TextView) findViewById(R.id.tv_fx_personal);
		attentionLine = findViewById(R.id.attenLine);
		nameEdit = (EditText) findViewById(R.id.et_name_personal);
		nameEdit.setLongClickable(false);
		ridText = (TextView) findViewById(R.id.tv_fh_personal);
		galleryNoPhotoTipText = (TextView) findViewById(R.id.galleryTvTipsNoPhoto);
		mblogPicLayout = (LinearLayout) findViewById(R.id.tv_xc_personal);
		galleryFirstImage = (ImageView) findViewById(R.id.imageview_gallery_first);
		gallerySecondImage = (ImageView) findViewById(R.id.imageview_gallery_second);
		galleryThirdImage = (ImageView) findViewById(R.id.imageview_gallery_third);
		richPartLayout = (RelativeLayout) findViewById(R.id.rl_richPart);
		currentRichLevelImage = (ImageView) findViewById(R.id.current_richLevel);
		richProgressImage = (ImageView) findViewById(R.id.richProgressIn);
		nextRichLevelImage = (ImageView) findViewById(R.id.next_richLevel);
		richDistanceText = (TextView) findViewById(R.id.distanceRich);
		starPartLayout = (RelativeLayout) findViewById(R.id.rl_starPart);
		currentStarLevelImage = (ImageView) findViewById(R.id.current_starLevel);
		starProgressImage = (ImageView) findViewById(R.id.starProgressIn);
		nextStarLevelImage = (ImageView) findViewById(R.id.next_starLevel);
		starDistanceText = (TextView) findViewById(R.id.distanceStar);
		coin6Layout = (LinearLayout) findViewById(R.id.ll_coin6);
		coin6Text = (TextView) findViewById(R.id.current_coin6);
		bean6Text = (TextView) findViewById(R.id.current_bean6);
		loadingHintText = (TextView) findViewById(R.id.tv_loadingHint);
		logoutLayout = (RelativeLayout) findViewById(R.id.logoutPart);
		logoutText = (TextView) findViewById(R.id.tv_logout);
		logoutText.setOnClickListener(this);
		bundleInfoLayout = (LinearLayout) findViewById(R.id.ll_bundle_info);
		bundlePhoneText = (TextView) findViewById(R.id.tv_bundle_phone_number);
	
		// The bundle-info row is shown but never reacts to taps.
		bundleInfoLayout.setClickable(false);
		

		// Only the signed-in user's own profile shows the logout section; fillUserInfo applies the
		// same rule again.
		if (isCurrentUser()) {
			logoutLayout.setVisibility(View.VISIBLE);
		} else {
			logoutLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 填充用户信息
	 */
	void fillUserInfo() {
		// Requires userBean to be set. The rank, the distance-to-next-level and the step fields
		// must hold numeric strings, because they are parsed with Integer.parseInt, Long.parseLong
		// and Float.parseFloat and a bad value throws.
		attentionLine.setVisibility(View.VISIBLE);
		LinearLayout rechargeViewLayout = (LinearLayout) findViewById(R.id.rechargePart);

		// On their own profile the user gets the recharge section, the camera badge on the
		// portrait and a fixed title; any other profile is titled with its alias.
		if (isCurrentUser()) {
			rechargeViewLayout.setVisibility(View.VISIBLE);

			ImageView cameraIcon = (ImageView) findViewById(R.id.ivIconCamera);
			cameraIcon.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.userInfo));
		} else {
			rechargeViewLayout.setVisibility(View.GONE);
			titleText.setText(userBean.getAlias());
		}
		this.imageLoader.displayImage(userBean.getPicuser(), headPortraitImage,
				GlobleValue.mOptions, displayOptions);
		TextView attentionNumText = (TextView) findViewById(R.id.tv_fx_attentionNum);
		attentionNumText.setText(userBean.getFollownum());
		String fansCount = userBean.getFansnum();
		// A missing fan count is shown as "0".
		if (fansCount == null)
			fansCount = "0";
		fansText.setText(fansCount);
		nameEdit.setText(userBean.getAlias().trim());
		ridText.setText(userBean.getRid());
		// 拉取“相册”的图片
		loadMblogPics();
		int richLevelResourceId = DrawableResourceUtils
				.getFortuneLevelImageResource(Integer.parseInt(userBean
						.getCoin6rank()));
		setViewBackground(currentRichLevelImage, richLevelResourceId);
		// The next-level badge uses rank + 1; if the resource lookup returns -1, setViewBackground
		// paints the view white instead.
		richLevelResourceId = DrawableResourceUtils
				.getFortuneLevelImageResource(Integer.parseInt(userBean
						.getCoin6rank()) + 1);
		setViewBackground(nextRichLevelImage, richLevelResourceId);
		// 距下一级土豪还差
		String diff6Coin = userBean.getCoin6late();
		// Groups thousands, so a distance of "1234567" is shown as "1,234,567".
		DecimalFormat decimalFormat = new DecimalFormat("###,###");
		richDistanceText.setText("还差"
				+ decimalFormat.format(Long.parseLong(diff6Coin)) + "六币");

		// Sets the rich-level progress bar width from how much is still missing out of this
		// level's step.
		int richProgressWidth = calcProgressWidth(diff6Coin,
				userBean.getCoinstep());

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) richProgressImage.getLayoutParams();
		params.width = richProgressWidth;
		richProgressImage.setLayoutParams(params);

		richPartLayout.setVisibility(View.VISIBLE);

		int starLevelResourceId = DrawableResourceUtils
				.getStarLevelImageResource(Integer.parseInt(userBean
						.getWealthrank()));
		setViewBackground(currentStarLevelImage, starLevelResourceId);
		starLevelResourceId = DrawableResourceUtils
				.getStarLevelImageResource(Integer.parseInt(userBean
						.getWealthrank()) + 1);
		setViewBackground(nextStarLevelImage, starLevelResourceId);
		// 距下一级明星还差
		String diffBean = userBean.getWealtlate();
		starDistanceText.setText("还差"
				+ decimalFormat.format(Long.parseLong(diffBean)) + "六豆");

		// 进度条的长度
		int starProgressWidth = calcProgressWidth(diffBean,
				userBean.getWealthstep());

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) starProgressImage
				.getLayoutParams();
		params1.width = starProgressWidth;
		starProgressImage.setLayoutParams(params1);

		starPartLayout.setVisibility(View.VISIBLE);

		String coin6 = userBean.getCoin6();
		System.out.println("devuser_coin6: " + coin6);
		if (coin6 == null)
			coin6 = "0";
		coin6Text.setText(coin6);

		// Wealth is shown with the unit "个" appended, and as "0个" when it is missing.
		String bean6 = userBean.getWealth();
		if (bean6 == null)
			bean6 = "0个";
		else
			bean6 += "个";

		bean6Text.setText(bean6);

		hideLoading();

		if (isCurrentUser()) {
			logoutLayout.setVisibility(View.VISIBLE);
		} else {
			logoutLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Width = (step - remaining) / step × P, where P is the pixel width of 105 dp. The result is
	 * rounded up to the next tenth of P and capped at nine tenths. With P = 210, step 1000 and
	 * remaining 250: 0.75 × 210 = 157.5, which lies in (147, 168], so the width becomes 168. With
	 * remaining 50: 199.5 rounds up to 210, then the cap gives 189. With remaining equal to the
	 * step, the width stays 0.
	 */
	private int calcProgressWidth(String diffCoin, String levelStep) {
		float a = Float.parseFloat(diffCoin);
		float c = Float.parseFloat(levelStep);
		DensityUtil dp = new DensityUtil(this);
		int progressMaxPixel = dp.dip2px(105);
		float procressWidth = (c - a) / c * progressMaxPixel;
		float pixelPerSection = progressMaxPixel / 10.0f;
		if (procressWidth == 0) {
			procressWidth = 0;
		} else {
			for (int i = 0; i < 10; i++) {
				if (procressWidth > pixelPerSection * i
						&& procressWidth <= pixelPerSection * (i + 1)) {
					procressWidth = pixelPerSection * (i + 1);
					if (procressWidth >= pixelPerSection * 9) {
						procressWidth = pixelPerSection * 9;
					}
					break;
				}
			}
		}
		return (int) procressWidth;
	}

	private void setViewBackground(View view, int resourceId) {
		// -1 is the value checked here for "no drawable", and it gives a white background.
		if (resourceId == -1) {
			view.setBackgroundColor(getResources().getColor(R.color.white));
		} else {
			view.setBackgroundResource(resourceId);
		}
	}

	/**
	 * Requires progressBarLayout to be set; onCreate assigns it before anything else runs.
	 */
	void hideLoading() {
		progressBarLayout.setVisibility(View.GONE);
	}

	private void loadMblogPics() {
		pictureEngine = new PictureEngine(new PictureCallback(this));
		// Asks PictureEngine for this user's album pictures with the arguments "1" and "3", and
		// the results go to PictureCallback.
		pictureEngine.getMBlogPic(userBean.getId(), "1", "3");
	}

	/**
	 * Shows the tap-to-cancel background, then moves the chooser panel up from one panel height
	 * below its place over 200 ms. fillAfter keeps it at the end position. The animation is built
	 * once and reused.
	 */
	private void slideInPanel() {
		cancelBackgroundLayout.setVisibility(View.VISIBLE);
		if (slideInAnimation == null) {
			slideInAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0);
			slideInAnimation.setDuration(200);
			slideInAnimation.setFillAfter(true);
			slideInAnimation
					.setAnimationListener(new ShowAnimationListener(this));
		}
		animationPartLayout.startAnimation(slideInAnimation);
	}

	/**
	 * Moves the panel down by its own height over 200 ms. The background is not hidden here; that
	 * is left to the end listener.
	 */
	private void slideOutPanel() {
		if (slideOutAnimation == null) {
			slideOutAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
					0, Animation.RELATIVE_TO_SELF, 1);
			slideOutAnimation.setDuration(200);
			slideOutAnimation.setFillAfter(true);
			slideOutAnimation
					.setAnimationListener(new PersonalAnimationEndListener(this));
		}
		animationPartLayout.startAnimation(slideOutAnimation);
	}

	void setClickListeners() {
		headPortraitLayout.setOnClickListener(this);
		// The portrait chooser's controls are wired only for the signed-in user's own profile, so
		// for other users tapping the portrait opens nothing.
		if (isCurrentUser()) {
			cancelBackgroundLayout.setOnClickListener(this);
			fromCameraText.setOnClickListener(this);
			fromGalleryText.setOnClickListener(this);
			cancelText.setOnClickListener(this);
		}
		mblogPicLayout.setOnClickListener(this);
		coin6Layout.setOnClickListener(this);
	}

	public void updateUserHeadImage() {
		// The UNKNOW_PORTRAIT value gets the bundled default head drawable; any other value is
		// loaded through the image loader.
		if (UrlStrs.UNKNOW_PORTRAIT.equals(userBean.getPicuser())) {
			headPortraitImage
					.setImageResource(R.drawable.rooms_third_common_head_portrait);
		} else {
			imageLoader.displayImage(userBean.getPicuser(), headPortraitImage);
		}
	}

	private void initScreenWidth() {
		width = getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Result code 1 is set after logout() so the calling activity can see that the user logged
	 * out; onClick finishes the activity right after.
	 */
	private void doLogout() {
		logout();
		setResult(1);
	}

	/**
	 * 从图库获取图片
	 */
	private void pickFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 2);
	}

	/**
	 * 拍照获取图片
	 */
	private void captureFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = "";
		// With external storage the camera writes the full-size photo to a timestamped .jpg file
		// through EXTRA_OUTPUT. Without it, the file is only a target in the app-private "photo"
		// directory, filled later from the returned bitmap.
		if (hasSdCard) {
			fileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ "android"
					+ "/"
					+ System.currentTimeMillis() + ".jpg";

			photoFile = new File(fileName);
			Uri uri = Uri.fromFile(photoFile);

			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		} else {
			String photoDirectory = getDir("photo", MODE_PRIVATE)
					.getAbsolutePath();
			fileName = photoDirectory + File.separator + System.currentTimeMillis() + ".jpg";
			photoFile = new File(fileName);
		}
		if (photoFiles == null) {
			photoFiles = new ArrayList<File>();
		}
		// Every capture adds its file here, even when the camera is cancelled, so onDestroy can
		// delete them all.
		photoFiles.add(photoFile);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1);
	}

	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 响应物理返回键
	 */
	@Override
	public void onBackPressed() {
		// While the portrait chooser's background is showing, Back slides the panel out instead of
		// leaving the page.
		if (cancelBackgroundLayout == null
				|| cancelBackgroundLayout.getVisibility() == View.GONE)
			super.onBackPressed();
		else
			slideOutPanel();
	}

	/**
	 * 响应控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		// A single debounce covers every clickable view, so a second tap on any of them within 800
		// ms is ignored.
		if ((currentTime - lastClickTime) < 800) {
			return;
		}
		lastClickTime = currentTime;
		final int resId = v.getId();
		if (resId == R.id.back) {
			finish();
		} else if (resId == R.id.rl_bgClickToCancel) {
			slideOutPanel();
		} else if (resId == R.id.tv_fromCamera) {
			// Storage state is read before each capture and stored, so onActivityResult later
			// takes the branch that matches where the photo was directed.
			hasSdCard = hasSDcard();
			captureFromCamera();
			slideOutPanel();
		} else if (resId == R.id.tv_fromGallery) {
			pickFromGallery();
			slideOutPanel();
		} else if (resId == R.id.tv_cancel) {
			slideOutPanel();
		} else if (resId == R.id.tv_xc_personal) {
			if (mblogLocked)
				return;
			if (userBean != null) {
				Intent intent = new Intent(PersonalActivity.this,
						MBlogPicActivity.class);
				intent.putExtra("rid", userBean.getId());
				intent.putExtra("total", picTotal);
				startActivity(intent);
			} else {
				showToast(getResources().getString(R.string.cantFindUser));
			}
		} else if (resId == R.id.ll_coin6) {
			startActivity(new Intent(this, RechargeActivity.class));
		} else if (resId == R.id.rl_tx_personal) {
			if (isCurrentUser()) {
				slideInPanel();
			}
		} else if (resId == R.id.ll_manage) {
			startActivity(new Intent(this, MyPropActivity.class));
		} else if (resId == R.id.ll_bean6) {
			startActivity(new Intent(this, ExchangeBean6ToCoin6Activity.class));
		} else if (resId == R.id.tv_logout) {
			doLogout();
			finish();
		}
	}

	@Override
	protected void onResume() {
		// Re-reads the six-coin and six-bean balances from the global signed-in user on each
		// resume. The null checks skip views that are not bound yet.
		if (isCurrentUser()) {
			if (null != coin6Text) {
				String coin6 = GlobleValue.mUserBeans.getCoin6();
				if (coin6 == null)
					coin6 = "0";
				coin6Text.setText(coin6);;
			}
			if (null != bean6Text) {
				String bean6 = GlobleValue.mUserBeans.getWealth();
				if (bean6 == null)
					bean6 = "0个";
				else
					bean6 += "个";
				bean6Text.setText(bean6);
			}
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	};

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	private static final String TAG = PersonalActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_personal);
		imageLoader = GlobleValue.mImageLoader;
		rechargeViewLayout = (RelativeLayout) findViewById(R.id.mRechargeViewPersonal);
		bean6Layout = (LinearLayout) findViewById(R.id.ll_bean6);
		bean6Layout.setOnClickListener(this);
		initScreenWidth();

		progressBarLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		// rl_progressBar matches no branch in onClick, so a tap on the loading overlay only
		// updates the debounce time.
		progressBarLayout.setOnClickListener(this);

		manageLayout = (LinearLayout) findViewById(R.id.ll_manage);
		manageLayout.setOnClickListener(this);
		// The rest of the setup is not done here; it is left to a PersonalRefreshRunnable posted
		// to the handler 500 ms later.
		Runnable refreshRunnable = new PersonalRefreshRunnable(this);
		handler.postDelayed(refreshRunnable, 500);
	}

}
