/*
 * Fragment base that adds a short toast helper using the host activity as context.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 登录、注册等 Fragment 的基类
 */
public class BaseFragment extends Fragment {

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
