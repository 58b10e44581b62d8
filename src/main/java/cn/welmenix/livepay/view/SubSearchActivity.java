/*
 * Hosts the search pages without a back stack. Intent extras choose the fragment class and carry
 * keyword mode, keyword and URL, which the fragment reads back through the public getters.
 * initialize builds an action bar with a close action that finishes the activity and a search
 * action. A non-empty input reloads this same activity through resetSearchActivity with the search
 * list fragment, while an empty input shows the hint toast. The fragment name is required; a
 * missing one throws.
 */
package cn.welmenix.livepay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.obj.LivePayActionBarView;
import cn.welmenix.livepay.view.obj.SearchView;

/**
 * 搜索界面载体界面
 * 行为规则：不使用任何模式栈，返回时直接关闭本界面。
 * 
 *
 */
public class SubSearchActivity extends ActionBarActivity {

	// KEY________________________________________
	//搜索界面ACTIONBARKEY
	public static final String KEY_SEARCH_FRAGMENT = "key_search_fragment";
	/**
	 * Boolean extra marking keyword mode; initialize reads it with a default of false.
	 */
	public static final String KEYWORD_SEARCH = "key_search";
	public static final String KEY_SEARCH_FRAGMENT_KEYWORD = "key_search_fragment_keyword";
	public static final String KEY_SEARCH_FRAGMENT_URL = "key_search_fragment_url";
	//成员________________________________________
	//ACTIONBAR相关
	private ActionBar sub_Search_ActionBar = null;
	private View mCustomView = null;
	//内容相关
	private SearchView searchView = null;
	//Fragment相关
	private String search_fragment_name = null;
	private Fragment search_fragment = null;
	private String search_fragment_url = null;
	//数据相关
	private String search_fragment_keyword = null;
	private boolean isKeywordMode = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//将本Activity加入管理组
		((LivePayApplication)getApplicationContext()).getActivities().add(this);
		
		//初始化VIEW
		searchView = SearchView.getInstance();
		setContentView(searchView.getSearchView(this));
		
		//初始化相关
		initialize();
		
		//初始化准备显示视图
		prepareShowView();
		
		//初始化Listener
		setViewListener();
		
	}
	
	/**
	 * 重置初始化SubSearchActivity，提供启动意图不关闭本界面的重启动方式
	 * @param intent 携带配置参数的Intent
	 * 元素如下：
	 * KEY_SEARCH_FRAGMENT:Fragment名称（必须）
	 * KEYWORD_SEARCH:是否为关键字搜索模式
	 * KEY_SEARCH_FRAGMENT_KEYWORD:搜索关键字
	 * KEY_SEARCH_FRAGMENT_URL:搜索地址
	 */
	public void resetSearchActivity(Intent intent) {
		
		//设置Intent
		setIntent(intent);
		
		//重新初始化
		initialize();
		
		//初始化准备显示视图
		prepareShowView();
		
		//重新绑定监听器
		setViewListener();
		
	}

	/**
	 * 设置本Activity的ActionBar参数，根据参数设置
	 * 数据：none
	 */
	private void initialize() {
		
		//获取碎片信息
		search_fragment_name = getIntent().getStringExtra(KEY_SEARCH_FRAGMENT);
		isKeywordMode = getIntent().getBooleanExtra(KEYWORD_SEARCH, false);
		search_fragment_url = getIntent().getStringExtra(KEY_SEARCH_FRAGMENT_URL);
		search_fragment_keyword = getIntent().getStringExtra(KEY_SEARCH_FRAGMENT_KEYWORD);
		
		//Actionbar
		sub_Search_ActionBar = getSupportActionBar();
		mCustomView = LivePayActionBarView.getSearchActView(this, new LivePayActionBarView.ClickCallback() {
			@Override
			public void onActionClick(View v) {
				SubSearchActivity.this.finish();
			}
		}, new LivePayActionBarView.ClickCallback() {
			@Override
			public void onActionClick(View v) {
				// An empty or null input never reaches resetSearchActivity.
				if (!TextUtils.isEmpty(LivePayActionBarView.getSearchActInputText())) {
					Intent it = new Intent();
					// The rebuilt intent carries no URL, so getSearchFragmentUrl returns null
					// after a keyword search from the action bar.
					it.putExtra(KEY_SEARCH_FRAGMENT, SearchView.SEARCHLIST_FRAGMENT);
					it.putExtra(KEY_SEARCH_FRAGMENT_KEYWORD, LivePayActionBarView.getSearchActInputText());
					it.putExtra(KEYWORD_SEARCH, true);
					// The activity reloads in place instead of starting a new one, so finishing
					// still closes search in one step.
					SubSearchActivity.this.resetSearchActivity(it);
				} else {
					Toast.makeText(SubSearchActivity.this, R.string.actionbar_search_hint, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//StackFragment
		if (search_fragment_name == null) {
			// The check runs after the action bar view has already been built.
			throw new RuntimeException("The Intent launch this Activity must contain a fragment name value corresponding key 'KEY_SEARCH_FRAGMENT'!");
		}
		
		// Each reset creates a fresh fragment instance from the class name.
		search_fragment = Fragment.instantiate(this, search_fragment_name);
		
	}

	/**
	 * 准备显示界面视图
	 */
	private void prepareShowView() {
		
		sub_Search_ActionBar.setCustomView(mCustomView, 
				new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		// The fragment is swapped in after the action bar, and the intent it will read through the
		// getters has already been parsed.
		searchView.setCurrentFragment(this, search_fragment);
		
	}
	
	/**
	 * 设置界面监听器
	 */
	private void setViewListener() {
		
	}
	
	//页面功能函数
	public String getSearchFragmentUrl() {
		// The getters return the values from the latest initialize, so after a reset they reflect
		// the new intent.
		return search_fragment_url;
	}
	
	public String getSearchFragmentKeyword() {
		return search_fragment_keyword;
	}
	
	//方法重写

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		((LivePayApplication)getApplicationContext()).removeFromActivities(this);
		
	}
	
	public boolean isKeywordMode() {
		return isKeywordMode;
	}
	
}
