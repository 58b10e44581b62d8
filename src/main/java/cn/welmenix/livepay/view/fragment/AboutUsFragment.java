/*
 * Shows the about screen and fills its version label with the name returned by
 * AppVersionUtil.getVersionName for the hosting activity; the layout is inflated with View.inflate
 * rather than the supplied inflater.
 */
package cn.welmenix.livepay.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.util.AppVersionUtil;

public class AboutUsFragment extends Fragment
{
	private TextView version;
	public AboutUsFragment()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = View.inflate(getActivity(), R.layout.know_abount_us, null);
		init(view);
		// setValue must run after init, because it writes to the version field that init looks up;
		// in the other order version would still be null.
		setValue();
		return view;
	}

	/** 初始化数据
	 *  @param view
	 */
	private void init(View view)
	{
		version = (TextView) view
				.findViewById(R.id.mine_system_information_about_version);
	}
	/** 对相应的控件填充值 */
	private void setValue(){
		version.setText(AppVersionUtil.getVersionName(getActivity()));
	}
}
