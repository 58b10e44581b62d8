/*
 * Hosts a secondary page whose action bar label and content fragment are named by intent extras.
 * initialize reads the extras, builds an action bar view whose action pops the back stack, and
 * creates the fragment from its class name. prepareShowView installs both and, when
 * KEY_LABEL_TO_BACK_STACK is true, pushes the previous intent. popBackStack rebuilds the page from
 * the most recently pushed intent, or finishes the activity when the stack is empty. Activity
 * results and key events are forwarded to the current fragment when it implements
 * LabelActivityOnResult or LabelActivityOnKeyDown.
 */
package cn.welmenix.livepay.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.LivePayActionBarView;

import java.util.LinkedList;

/**
 * 二级页面载体界面
 * 启动载体界面或重置载体界面时，框架的数据元素都将被重置。
 * 若新的Intent中KEY_LABEL_TO_BACK_STACK为true，则上一个Intent会被压入回退栈，
 * 回退时按栈中保存的Intent重建页面。
 * 
 * 内容Fragment无法直接收到onActivityResult的数据反馈，
 * 需要实现LabelActivityOnResult处理。
 * 
 *
 */
public class SubLabelActivity extends ActionBarActivity {

	// KEY________________________________________
	//标签页面ACTIONBARKEY
	public static final String KEY_LABEL = "key_label";//必须，标签名称
	public static final String KEY_LABEL_ACTION = "key_label_action";//非必须，动作字符串
	public static final String KEY_LABEL_FRAGMENT = "key_label_fragment";//必须，内容Fragment
	public static final String KEY_LABEL_TO_BACK_STACK = "key_label_to_back_stack";//是否直接进入回退栈
	//成员________________________________________
	//ACTIONBAR相关
	private LabelView labelView = null;
	private ActionBar sub_Label_ActionBar = null;
	private View mCustomView = null;
	private String mCustomView_Label_Text = null;
	private String mCustomView_Label_Action_Text = null;
	//Fragment相关
	private String label_fragment_name = null;
	private boolean to_back_stack = false;
	private Fragment label_fragment = null;
	//页面模式栈
	private LinkedList<Intent> back_stack_fragment = new LinkedList<Intent>();//recode former intents
	/**
	 * Only set in resetSubLabelActivity, so it is null after onCreate and the launch intent is
	 * pushed only when a later reset asks for it.
	 */
	private Intent last_intent = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		labelView = LabelView.getInstance();
		
		//初始化VIEW
		setContentView(labelView.getLabelView(this));
		
		//将本Activity加入管理组
		((LivePayApplication)getApplicationContext()).getActivities().add(this);
		
		//初始化相关
		initialize();
		
		//初始化准备显示视图
		prepareShowView();
		
		//初始化Listener
		setViewListener();
		
	}
	
	/**
	 * 重置SubLabelActivity，包括Header和Content
	 * @param intent 携带配置参数的Intent
	 * 元素如下：
	 * KEY_LABEL:标签名（必须）
	 * KEY_LABEL_ACTION:动作标签
	 * KEY_LABEL_FRAGMENT:Fragment名称（必须）
	 * KEY_LABEL_TO_BACK_STACK:是否将上一个Intent压入回退栈
	 */
	public void resetSubLabelActivity(Intent intent) {
		
		// The current intent must be captured before setIntent replaces it, or the page being left
		// could not be pushed.
		last_intent = getIntent();
		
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
		mCustomView_Label_Text = getIntent().getStringExtra(KEY_LABEL);
		mCustomView_Label_Action_Text = getIntent().getStringExtra(KEY_LABEL_ACTION);
		label_fragment_name = getIntent().getStringExtra(KEY_LABEL_FRAGMENT);
		to_back_stack = getIntent().getBooleanExtra(KEY_LABEL_TO_BACK_STACK, false);
		
		//Actionbar
		sub_Label_ActionBar = getSupportActionBar();
		// The action bar's back action goes through popBackStack rather than calling finish
		// directly.
		mCustomView = LivePayActionBarView.getLabelActView(this, new LivePayActionBarView.ClickCallback() {
			@Override
			public void onActionClick(View v) {
				popBackStack();
			}
		}, null);
		
		// A missing KEY_LABEL or KEY_LABEL_FRAGMENT throws a RuntimeException, which ends the
		// launch or reset that supplied the intent.
		if (mCustomView_Label_Text == null) {
			throw new RuntimeException("The Intent launch this Activity must contain a string value corresponding key 'KEY_LABEL'!");
		}
		
		LivePayActionBarView.resetLabelActLabel(mCustomView_Label_Text);
		
		//StackFragment
		if (label_fragment_name == null) {
			throw new RuntimeException("The Intent launch this Activity must contain a fragment name value corresponding key 'KEY_LABEL_FRAGMENT'!");
		}
		
		// A new fragment instance is created on every initialize. Going back therefore rebuilds
		// the page from the saved intent rather than restoring an earlier fragment object.
		label_fragment = Fragment.instantiate(this, label_fragment_name);
		
	}

	/**
	 * 准备显示界面视图
	 */
	private void prepareShowView() {
		
		sub_Label_ActionBar.setCustomView(mCustomView, 
				new ActionBar.LayoutParams(
						ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
		
		// The push happens here and not in initialize. popBackStack calls initialize but not
		// prepareShowView, so it never re-pushes the intent it is restoring.
		if (to_back_stack && last_intent != null) {
			back_stack_fragment.push(last_intent);
		}
		labelView.setCurrentFragment(this, label_fragment, false);
		
	}
	
	/**
	 * 设置界面监听器
	 */
	private void setViewListener() {
		
	}
	
	//方法重写
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the fragment currently shown receives the result.
		if (label_fragment instanceof LabelActivityOnResult) {
			((LabelActivityOnResult)label_fragment).onResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 回退到回退栈中上一个Intent对应的页面，栈为空时关闭本界面
	 */
	public void popBackStack() {
		
		// pollFirst returns null on an empty stack, which selects the finish branch.
		Intent intent = back_stack_fragment.pollFirst();
		
		if (intent != null) {
			setIntent(intent);
			initialize();
			sub_Label_ActionBar.setCustomView(mCustomView, 
					new ActionBar.LayoutParams(
							ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
			labelView.setCurrentFragment(this, label_fragment, true);
			
			setViewListener();
		} else {
			finish();
			// The transition is overridden after finish() so the closing page uses the
			// left_in/right_out animations.
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The fragment sees the key first; when it returns true the event is consumed and the
		// activity's default handling, such as back, is skipped.
		if (label_fragment instanceof LabelActivityOnKeyDown
				&& ((LabelActivityOnKeyDown)label_fragment).onKeyDownOccur(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		((LivePayApplication)getApplicationContext()).removeFromActivities(this);
		
	}

}
