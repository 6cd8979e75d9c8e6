/*
 * Main screen that hosts fragments in one container, one visible at a time, and wires up the
 * title, the return button, a media-image observer and startup tasks. showFragment adds each page
 * to the container the first time it is shown, then shows it and hides every other page it has
 * added. The page mode is saved in onPause and put back in onResume if the content container
 * changed it in the meantime. One-time actions, the home-screen shortcut and the account dialog,
 * are guarded by flags in SettingsStore.
 */
package com.lenovo.anyshare;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.anyshare.activity.AccountDialogActivity;
import com.lenovo.log.AnalyticsLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApMainActivity extends BaseActivity  {
    BaseFragment fragment;

    /**
     * Every fragment that showFragment has added to the container; used to hide all pages but the
     * current one.
     */
    private List fragments = new ArrayList();
	private ExpressEntryFragment homeFragment;
	ContentContainer contentContainer;
    private PageMode mode = PageMode.P2P;
	private BaseTask modeListener = new ModeListenerTask(this);
    /**
     * Created with the activity, so it posts to the thread that builds the activity; the media
     * observer delivers its callbacks on it.
     */
    Handler handler = new Handler();

    private ContentObserver mediaObserver = new MediaContentObserver(this, handler);


	private void showFragment(Fragment page)
	{
		if (fragment != null) {
			fragment.onHide();
		}
		// page must be a BaseFragment, or this cast throws.
		BaseFragment baseFragemnt = (BaseFragment) page;
		setTitleVisible(baseFragemnt.getPages());
		
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		if (!fragments.contains(page)) {
			fragments.add(page);
			transaction.add(
					ResourceHelper.getResId(this, "id", "container_fragment"),
					page);
		}

		for (Iterator itor = fragments.iterator(); itor.hasNext();) {
			Fragment f = (Fragment) itor.next();
			if (f.equals(page)) {
				transaction.show(f);
			} else {
				transaction.hide(f);
			}
		}		
		// Executing pending transactions right after commit makes the show and hide take effect
		// before the title and selection calls below.
		transaction.commit();
		getSupportFragmentManager().executePendingTransactions();

		// A title resource id of 0 leaves the current title text unchanged.
		if (baseFragemnt.getTitleResId() != 0) {
			getTitleView().setText(baseFragemnt.getTitleResId());
		}
		baseFragemnt.onP2pSelected();
		TaskHelper.execute(new FragmentShownTask(this,baseFragemnt), 0, 300);

	}


    private void setTitleVisible(boolean isShow)
    {
        findViewById(ResourceHelper.getResId(this, "id", "title_area"))
                .setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
	
	static void shareOnce(final Context context, final Intent launchIntent, 
	        final int iconResId, final int titleResId) {
		Preconditions.require(context);
		// The flag is set only after the shortcut call returns, so the shortcut is added at most
		// once for each stored setting.
		if (!SettingsStore.isShortcutAdded(context)) {
			SystemUtils.addShortcut(context, launchIntent, iconResId, titleResId);
			SettingsStore.setShortcutAdded(context, true);
		}
	}

	private void showAccountDialogIfNeeded() {
		if (!SettingsStore.isAccountDialogShown(this)) {
			startActivity(new Intent(this, AccountDialogActivity.class));
			SettingsStore.setAccountDialogShown(this, true);
		}
	}

	@Override
	public void startTasks() {
		// AnyShareTask runs only when this activity is running in the com.lenovo.anyshare package
		// itself.
		if (getPackageName().equals("com.lenovo.anyshare")) {
			TaskHelper.execute(new AnyShareTask(this), 0, 1000);
		}

		TaskHelper.execute(modeListener, 500);
	}

	public void showHomeFragment()
	{
		if (homeFragment == null) {
			homeFragment = new ExpressEntryFragment();
		}
		showFragment(homeFragment);

	}

	public TextView getTitleView() {
		return (TextView) findViewById(ResourceHelper.getResId(this, "id",
				"title"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout and view ids are looked up by name at run time through ResourceHelper.
		setContentView(ResourceHelper.getResId(this, "layout",
				"anyshare_activity_main"));

		Button returnView = (Button) findViewById(ResourceHelper.getResId(this, "id", "return_view"));
		returnView.setOnClickListener(new ReturnClickListener(this));

		AvatarResolver.init(this.getApplicationContext());

        // for AnyShare only
        if (getPackageName().equals("com.lenovo.anyshare")) {
            showAccountDialogIfNeeded();
        }

        TaskHelper.execute(new StartTask(this), 0, 100);

        // listen on external image changes
		this.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
	}
	
	@Override
    protected void onDestroy() {
		AnalyticsLog.verbose("UI.MainActivity", "onDestroy()");
		// Pairs with the registration at the end of onCreate.
		this.getContentResolver().unregisterContentObserver(mediaObserver);

        UserProfile.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remembers the mode when leaving; onResume restores it if the container then reports a
        // different one.
        if(contentContainer!=null) mode = contentContainer.getMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(contentContainer!=null){
            PageMode newMode = contentContainer.getMode();
            if (newMode != mode) {
                contentContainer.setMode(mode);
            }
        }
    }
}
