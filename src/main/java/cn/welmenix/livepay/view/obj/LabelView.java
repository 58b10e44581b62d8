/*
 * Supplies the content view for label screens and swaps the fragment shown inside it, through one
 * shared instance created lazily by getInstance. A caller inflates the layout with getLabelView
 * and attaches it to the activity before calling setCurrentFragment, which needs the
 * label_main_show container from that layout to be in the activity's view tree. The string
 * constants hold fully qualified fragment class names.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.welmenix.livepay.R;

public class LabelView {
	public static final String SUBMIT_SUGGESTION_FRAGMENT = "cn.welmenix.livepay.view.fragment.SuggestionFragment";
	public static final String HOMEPAGE_MORE_FRAGMENT = "cn.welmenix.livepay.view.fragment.HomepageMoreFragment";
	public static final String ORDERLIST_FRAGMENT = "cn.welmenix.livepay.view.fragment.OrderFragment";
	public static final String POINT_FRAGMENT = "cn.welmenix.livepay.view.fragment.PointsFragment";
	public static final String KNOW_ABOUT_US_FRAGMENT = "cn.welmenix.livepay.view.fragment.AboutUsFragment";
	public static final String GOODDETAILS_FRAGMENT = "cn.welmenix.livepay.view.fragment.GoodsDetailsFragment";
	public static final String ADDRESS_FRAGMENT = "cn.welmenix.livepay.view.fragment.AddressFragment";
	public static final String ADD_ADDRESS_FRAGMENT = "cn.welmenix.livepay.view.fragment.AddressAddFragment";
	public static final String LABEL_WEBVIEW_FRAGMENT = "cn.welmenix.livepay.view.fragment.LabelWebViewFragment";
	public static final String TOPAY_FRAGMENT = "cn.welmenix.livepay.view.fragment.ToPayFragment";
	public static final String SELECT_ONLINE_PAYTYPE = "cn.welmenix.livepay.view.fragment.SelectOnlinePaymentTypeFragment";
	public static final String ORDER_DETAIL_FRAGMENT = "cn.welmenix.livepay.view.fragment.OrderDetailFragment";
	public static final String LOGISTIC_FRAGMENT="cn.welmenix.livepay.view.fragment.LogisticFragment";
	public static final String UNFINISHED_ORDERLIST_FRAGMENT="cn.welmenix.livepay.view.fragment.UnfinishedOrderFragment";
	
	/**
	 * Shared instance; it is created on the first getInstance call and is never reset here.
	 */
	private static LabelView labelView = null;

	private LabelView() {

	}

	public View getLabelView(Context context) {
		// Inflated with no parent, so no container layout params are applied; the caller attaches
		// the returned view itself.
		return View.inflate(context, R.layout.activity_label, null);
	}

	/**
	 * Puts the given fragment into label_main_show in one transaction; isPopMode true uses the
	 * left_in/right_out animations, and false uses right_in/left_out.
	 */
	public void setCurrentFragment(FragmentActivity fragmentActivity,Fragment fragment,boolean isPopMode){
		FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
		FragmentTransaction showTransaction = fragmentManager.beginTransaction();
		if(isPopMode){
			// Custom animations apply only to operations added after them, so they must be set
			// before replace.
			showTransaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
		}else {
			showTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
		}
		// replace removes every fragment now in the container before adding this one; nothing is
		// added to the back stack, so the back button does not undo this swap.
		showTransaction.replace(R.id.label_main_show, fragment);
		// commit is queued and runs later on the main thread; committing after the activity has
		// saved its state throws.
		showTransaction.commit();

	}

	public static LabelView getInstance() {
		if (null == labelView) {
			labelView = new LabelView();
		}
		return labelView;
	}
}
