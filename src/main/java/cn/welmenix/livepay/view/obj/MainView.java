/*
 * Runs the main screen's bottom radio group, showing one fragment per tab inside a frame
 * container, through one shared instance. getMainView inflates the layout and caches the radio
 * group and the container, so it must run before the other instance methods. The check listener
 * maps each tab id to a fragment class name and calls setCurrentFragment, which hides the fragment
 * shown last and then shows the fragment found under that tag or creates and adds it. Tab
 * fragments are therefore kept and reshown rather than rebuilt. setCurrentPage checks a tab by id,
 * which triggers that same listener.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import cn.welmenix.livepay.R;

public class MainView {
	public static final String CLASSIFICATION_FRAGMENT_TAG = "cn.welmenix.livepay.view.fragment.ClassificationFragment";
	public static final String HOMEPAGE_FRAGMENT_TAG = "cn.welmenix.livepay.view.fragment.HomePageFragment";
	public static final String SPECIAL_OFFER_GOODS_FRAGMENT_TAG = "cn.welmenix.livepay.view.fragment.SpecialOfferGoodsFragment";
	public static final String SHOPPINGCART_MODIFY_FRAGMENT_TAG = "cn.welmenix.livepay.view.fragment.ShoppingCartModifyFragment";
	public static final String SHOPPINGCART_SETTLE_FRAGMENT_TAG = "cn.welmenix.livepay.view.fragment.ShoppingCartSettleFragment";
	public static final String MINE_FRAGMENT_TAG = "cn.welmenix.livepay.view.fragment.MineFragment";
	/**
	 * R.id values in the app module are compile-time constants, which lets these be switch case
	 * labels below.
	 */
	public static final int HOMEPAGE_ID=R.id.main_radiogroup_radiobutton_homepage;
	public static final int CLASSIFICATION_ID=R.id.main_radiogroup_radiobutton_classification;
	public static final int SHOPPINGCART_ID=R.id.main_radiogroup_radiobutton_shopping_cart;
	public static final int MINE_ID=R.id.main_radiogroup_radiobutton_mine;
	
	private RadioGroup pageSelector = null;
	private FrameLayout mainShowArea = null;

	/**
	 * The fragment shown last; setCurrentFragment hides it before it shows another.
	 */
	private Fragment currentFragment = null;

	
	private static MainView mainView = null;

	private MainView() {

	}

	public View getMainView(Context context) {
		View mainView = View.inflate(context, R.layout.activity_main, null);
		pageSelector=(RadioGroup) mainView.findViewById(R.id.main_radiogroup_select_page);
		mainShowArea=(FrameLayout) mainView.findViewById(R.id.main_fragment_show);
		return mainView;
	}

	public void setRadioGroupItemCheckedListener(final FragmentActivity activity,final OnRadioGroupItemChecked onRadioGroupItemChecked){
		pageSelector.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The shopping cart tab opens the settle fragment; an id with no case changes no
				// fragment but still reaches the callback below.
				switch (checkedId) {
				case HOMEPAGE_ID:
					setCurrentFragment(activity, HOMEPAGE_FRAGMENT_TAG);
					break;
				case CLASSIFICATION_ID:
					setCurrentFragment(activity, CLASSIFICATION_FRAGMENT_TAG);
					break;
				case SHOPPINGCART_ID:
					setCurrentFragment(activity, SHOPPINGCART_SETTLE_FRAGMENT_TAG);
					break;
				case MINE_ID:
					setCurrentFragment(activity, MINE_FRAGMENT_TAG);
					break;
				default:
					break;
				}
				// Runs after commit has been called, but the queued transaction may not have run
				// yet.
				onRadioGroupItemChecked.onRadioButtonChecked(checkedId);
			}
		});
	}
	
	public void setCurrentFragment(FragmentActivity fragmentActivity,String fragmentTag){
		FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
		FragmentTransaction showTransaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			showTransaction.hide(currentFragment);
		}
		// Fragments are looked up by their tag, which is the class name, so each tab is added once
		// and is afterwards shown again with its state kept.
		if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
			currentFragment = fragmentManager.findFragmentByTag(fragmentTag);
			showTransaction.show(currentFragment);
		} else {
			// Fragment.instantiate builds the fragment by reflection from the name, so the tag
			// must name a Fragment subclass with a public no-argument constructor.
			currentFragment = Fragment.instantiate(fragmentActivity, fragmentTag);
			showTransaction.add(mainShowArea.getId(), currentFragment, fragmentTag);
		}
		showTransaction.commit();
	}
	
	/**
	 * setChecked fires the group's change listener only if the button was not already checked, so
	 * choosing the current tab again swaps nothing.
	 */
	public void setCurrentPage(int radioButtonId){
		((RadioButton)(pageSelector.findViewById(radioButtonId))).setChecked(true);
	}
	
	public static MainView getInstance() {
		if (null == mainView) {
			mainView = new MainView();
		}
		return mainView;
	}
	
	public interface OnRadioGroupItemChecked{
		void onRadioButtonChecked(int checkedId);
	}
}
