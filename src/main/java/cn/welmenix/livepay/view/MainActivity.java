/*
 * The main screen hosts MainView's bottom tab bar and swaps the custom action bar to match the
 * checked tab. Home and classification get a search entry, the shopping cart gets an edit/done
 * toggle, and mine gets a menu dialog. onCreate builds the view, registers the activity in the
 * application's activity list, selects the home tab and fragment, caches window sizes in static
 * fields, and wires tab changes to setActionBarView. Other pages can ask for a tab through the
 * INTENT_KEY_CHECKED_PAGE extra, which onStart applies once. Leaving with the back key takes two
 * presses, and a delayed handler message clears the first press.
 */
package cn.welmenix.livepay.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.util.LogUtil;
import cn.welmenix.livepay.util.WindowDimensUtil;
import cn.welmenix.livepay.view.obj.LivePayActionBarView;
import cn.welmenix.livepay.view.obj.MainView;
import cn.welmenix.livepay.view.obj.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主Activity界面
 * 
 *
 */
public class MainActivity extends ActionBarActivity implements Handler.Callback {

	//切换显示页面的键值
	public static final String INTENT_KEY_CHECKED_PAGE = "intent_key_checked_page";
	
	//主界面载体组件
	private MainView mainView = null;
	
	//主界面布局的屏幕参数
	public static int windowWidth = 0;
	/**
	 * Static fields written in ini, so other classes can read the sizes as
	 * MainActivity.windowWidth and so on without holding the activity.
	 */
	public static int windowHeight = 0;
	/**
	 * Pixel value returned by getPixelY(4f) and stored once in ini.
	 */
	public static int unitHeight = 0;
	
	//工具类
	private WindowDimensUtil windowDimensUtil = null;
	
	//再按一次Handler
	private boolean is_back_pressed = false;
	/**
	 * Handler(this) sends its messages to handleMessage below, which only clears the back-press
	 * flag.
	 */
	private Handler handler = new Handler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//初始化VIEW
		mainView = MainView.getInstance();
		// ini and setListener both work on the MainView built here, so the content view must be
		// set before they run.
		setContentView(mainView.getMainView(this));
		
		//将本Activity加入管理组
		((LivePayApplication)getApplicationContext()).getActivities().add(this);
		
		//初始化相关
		ini();
		
		//初始化适配器
		setAdapter();
		
		//初始化Listener
		setListener();
		
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		// Stores the new intent so that a later onStart reads its extras instead of those of the
		// intent that first launched the activity.
		setIntent(intent);
		LogUtil.test_v("onNewIntent", "onNewIntent");
		
	}

	@Override
	protected void onStart() {
		
		super.onStart();
		// The default of -1 means no tab was requested; any other value is treated as a radio
		// button id.
		int checked_page = getIntent().getIntExtra(INTENT_KEY_CHECKED_PAGE, -1);
		// The extra is removed after it is read, so returning from another screen (a second
		// onStart) does not force the same tab again.
		getIntent().removeExtra(INTENT_KEY_CHECKED_PAGE);
		if (checked_page != -1) {
			setCurrentPage(checked_page);
		}
		
	}

	/**
	 * 初始化
	 */
	private void ini() {
		
		//设置BottomTab默认选中的页面
		mainView.setCurrentPage(R.id.main_radiogroup_radiobutton_homepage);
		// The home radio button and the home fragment are set together at startup, and the action
		// bar is built for the same tab so all three match.
		mainView.setCurrentFragment(this, MainView.HOMEPAGE_FRAGMENT_TAG);
		setActionBarView(R.id.main_radiogroup_radiobutton_homepage);
		
		//获取窗口参数
		windowDimensUtil = WindowDimensUtil.getInstances(this);
		
		windowWidth = windowDimensUtil.getWindowWidth();
		windowHeight = windowDimensUtil.getWindowHeight();
		
		//单位长度
		unitHeight = windowDimensUtil.getPixelY(4f);
		
	}
	
	/**
	 * 设置ActionBar的View
	 * @param checkedId 底部导航控件的ID
	 */
	private void setActionBarView(int checkedId) {
		
		ActionBar actionBar = this.getSupportActionBar();
		// The custom action bar view fills the whole bar and is centred.
		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
		
		switch (checkedId) {
		case R.id.main_radiogroup_radiobutton_homepage:
		// Home and classification fall through to the same case, so they share one action bar
		// whose action opens SubSearchActivity with the keyword search fragment.
		case R.id.main_radiogroup_radiobutton_classification:
			actionBar.setCustomView(LivePayActionBarView.getMainActSchView(this, new LivePayActionBarView.ClickCallback() {
				@Override
				public void onActionClick(View v) {
					Intent it = new Intent(MainActivity.this, SubSearchActivity.class);
			        it.putExtra(SubSearchActivity.KEY_SEARCH_FRAGMENT, SearchView.KEYWORD_SEARCH_FRAGMENT);
			        MainActivity.this.startActivity(it);
				}
			}), lp);
			break;
		case R.id.main_radiogroup_radiobutton_shopping_cart:
			actionBar.setCustomView(
					LivePayActionBarView.getMainActLblView(
							this, R.string.main_radiobutton_shoppingcart, R.string.actionbar_label_action_edit, 
							new LivePayActionBarView.ClickCallback() {
								@Override
								public void onActionClick(View v) {
									// The clicked view's tag holds the string id of the current
									// label. Edit switches the label to done and shows the modify
									// fragment; done switches it back to edit and shows the settle
									// fragment.
									if (R.string.actionbar_label_action_edit == (Integer)v.getTag()) {
										LivePayActionBarView.resetMainActLblRsp(R.string.actionbar_label_action_done);
										mainView.setCurrentFragment(MainActivity.this, MainView.SHOPPINGCART_MODIFY_FRAGMENT_TAG);
									} else if (R.string.actionbar_label_action_done == (Integer)v.getTag()) {
										LivePayActionBarView.resetMainActLblRsp(R.string.actionbar_label_action_edit);
										mainView.setCurrentFragment(MainActivity.this, MainView.SHOPPINGCART_SETTLE_FRAGMENT_TAG);
									}
								}
					}), lp);
			break;
		case R.id.main_radiogroup_radiobutton_mine:
			actionBar.setCustomView(
					LivePayActionBarView.getMainActLblView(
							this, R.string.main_radiobutton_mine, R.string.actionbar_label_action_more, 
							new LivePayActionBarView.ClickCallback() {
								@Override
								public void onActionClick(View v) {
									//显示ALERT___DIALOG的视图
									View view = View.inflate(MainActivity.this, R.layout.alert_dialog_select_view_1, null);
									// Items are matched by their text in onItemClick, not by
									// position, so the handler stays correct if the list order
									// changes.
									final List<String> list =new ArrayList<String>();
									list.add("退出登录");
									list.add("退出程序");
									ArrayAdapter<String> adapter=new ArrayAdapter<String>(MainActivity.this, R.layout.mine_more_dialog_item, list);
									ListView listView=(ListView)view.findViewById(R.id.list);
									listView.setAdapter(adapter);
									AlertDialog.Builder bder = new AlertDialog.Builder(MainActivity.this);
							        final AlertDialog ad=bder.create();
							        ad.show();
							        // The content view is set after show(), because AlertDialog
							        // installs its own layout the first time it is shown and would
							        // replace a view set before that.
							        ad.setContentView(view);
							        ((ListView)view.findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener(){
										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											// Logging out only goes ahead when getActivity_secret
											// is non-null; otherwise a toast says the user is not
											// logged in.
											if(list.get(position).equals("退出登录")){
												//退出登录操作
												if (((LivePayApplication)(getApplicationContext())).getActivity_secret() == null){
													Toast.makeText(MainActivity.this, "您还没有登录呢！", Toast.LENGTH_SHORT).show();
												}else{
													//实现退出登录的操作
													((LivePayApplication)(getApplicationContext())).getUserManager().logout();
													Toast.makeText(MainActivity.this, "退出登录成功！", Toast.LENGTH_SHORT).show();
												}
											}else if(list.get(position).equals("退出程序")){
												//退出程序操作
												((LivePayApplication)(getApplicationContext())).applicationTurnOff();
												
											}
											// Every item click closes the dialog, whichever branch
											// ran.
											ad.dismiss();
										}			        	
							        	
							        });
								}
					}), lp);
			break;
		}
		
	}
	
	/**
	 * 初始化适配器
	 */
	private void setAdapter() {
		
	}
	
	/**
	 * 绑定监听器
	 */
	private void setListener() {
		
		//底部标签栏的选中状态监听器，设置ActionBar的视图
		mainView.setRadioGroupItemCheckedListener(this, new MainView.OnRadioGroupItemChecked() {
			@Override
			public void onRadioButtonChecked(int checkedRadioButtonId) {
				// Each tab change builds a new action bar custom view for the checked tab.
				MainActivity.this.setActionBarView(checkedRadioButtonId);
			}
		});
		
	}

	/**
	 * 获取窗口工具类实例
	 * @return
	 */
	public WindowDimensUtil getWindowDimensUtil() {
		
		return windowDimensUtil;
		
	}
	
	/**
	 * 设置底部随意切换显示的页面
	 * @param raidobuttonId 切换控件的ID
	 */
	public void setCurrentPage(int raidobuttonId) {
		
		mainView.setCurrentPage(raidobuttonId);
		
	}
	
	/**
	 * 设置中间内容显示的Fragment
	 * @param className Fragment的CLASS_NAME
	 */
	public void setCurrentFragment(String className) {
		
		mainView.setCurrentFragment(this, className);
		
	}
	
	//方法重写
	@Override
	public void onBackPressed() {
		
		// A second press inside the 3-second window shuts the application down through
		// applicationTurnOff before the normal back handling. For example, presses at 0 s and 2 s
		// exit, while presses at 0 s and 4 s each show the toast again.
		if (is_back_pressed) {
			((LivePayApplication)getApplicationContext()).applicationTurnOff();
			super.onBackPressed();
		} else {
			Toast.makeText(this, this.getString(R.string.is_back_press), Toast.LENGTH_SHORT).show();
			is_back_pressed = true;
			// Message what=1 arrives after 3000 ms, and handleMessage then clears is_back_pressed.
			handler.sendEmptyMessageDelayed(1, 3000);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		((LivePayApplication)getApplicationContext()).removeFromActivities(this);
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		if (msg.what == 1) {
			is_back_pressed = false;
		}
		// Returning false lets the Handler's own handleMessage run as well; a plain Handler's
		// version does nothing.
		return false;
		
	}

}
