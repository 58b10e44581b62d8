/*
 * Builds the profile screen from a layout and keeps references to its login bars, user name, login
 * button and item list in one shared instance from getInstance. getMineView must run before any
 * setter, because until then every view field is null. Each later call rebinds the fields to the
 * newest inflated tree, so the setters act only on that tree.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmenix.livepay.R;

public class MineView {
	/**
	 * Layout ids of the list items, passed as itemId to setMineItemClickListener.
	 */
	public static int ITEM_ID_ORDER = R.id.my_orders;
	public static int ITEM_ID_POINT = R.id.my_points;
	public static int ITEM_ID_CONSIGNEE_ADRESS = R.id.my_consignee_address;
	public static int ITEM_ID_LOGISTICS = R.id.my_logistics;
	public static int ITEM_ID_SUBMIT_SUGGESSTIONS = R.id.my_submit_suggestions;
	public static int ITEM_ID_NEW_RELEASE = R.id.my_new_release;
	public static int ITEM_ID_KNOW_ABOUT_US = R.id.my_know_about_us;
	
	private static MineView mineView = null;
	private RelativeLayout loginState = null;
	private RelativeLayout logoutState = null;
	private Button loginBtn = null;
	private ImageView userAvatar = null;
	private TextView userName = null;
	private View mineViewList = null;
	
	private MineView(){	}
	public View getMineView(Context context){
		View view = View.inflate(context, R.layout.mine_fragment, null);
		this.loginState = (RelativeLayout) view.findViewById(R.id.log_in_state);
		this.logoutState= (RelativeLayout) view.findViewById(R.id.log_out_state);
		this.userAvatar = (ImageView) view.findViewById(R.id.log_in_state_user_avatar);
		this.userName = (TextView) view.findViewById(R.id.log_in_state_user_name);
		this.loginBtn = (Button) view.findViewById(R.id.log_out_state_log_in);
		this.mineViewList = view.findViewById(R.id.mine);
		return view;
	}
	/**
	 * Exactly one bar is visible at a time: true shows the logged-in bar and hides the other with
	 * GONE so it takes no space, and false does the reverse.
	 */
	public void setLoginBarState(boolean isLogin){
		if(isLogin){
			this.loginState.setVisibility(View.VISIBLE);
			this.logoutState.setVisibility(View.GONE);
		}else{
			this.loginState.setVisibility(View.GONE);
			this.logoutState.setVisibility(View.VISIBLE);
		}
		
	}
	public void setUserName(String name){
		this.userName.setText(name);
	}
	
	/**
	 * The id is looked up only under the list container, so itemId has to name a view inside it;
	 * any other id makes findViewById return null and the call throws.
	 */
	public void setMineItemClickListener(int itemId,OnClickListener onClickListener){
		this.mineViewList.findViewById(itemId).setOnClickListener(onClickListener);
	}
	public void setLoginBtnClickListener(OnClickListener onClickListener){
		this.loginBtn.setOnClickListener(onClickListener);
	}
	public static MineView getInstance(){
		if(mineView == null){
			mineView = new MineView();
		}
		return mineView;
	}
}
