/*
 * Inflates the search screen and swaps fragments into its main container through one shared
 * instance. The two constants hold fully qualified fragment class names as strings.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.welmenix.livepay.R;

public class SearchView {
	public static final String KEYWORD_SEARCH_FRAGMENT = "cn.welmenix.livepay.view.fragment.KeywordSearchFragment";
	public static final String SEARCHLIST_FRAGMENT = "cn.welmenix.livepay.view.fragment.SearchListFragment";

	private static SearchView searchView = null;

	private SearchView(){
		
	}
	public View getSearchView(Context context){
		return View.inflate(context, R.layout.activity_search, null);
	}
	
	/**
	 * Replaces whatever fragment sits in the container, using a right-in, left-out animation.
	 * commit schedules the transaction rather than running it at once, and throws if called after
	 * the activity has saved its state.
	 */
	public void setCurrentFragment(FragmentActivity activity,Fragment fragment){
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction showTransaction = fragmentManager.beginTransaction();
		showTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
		showTransaction.replace(R.id.search_main_show,fragment);
		showTransaction.commit();
		
	}
	
	public static SearchView getInstance(){
		if(SearchView.searchView == null){
			SearchView.searchView = new SearchView();
		}
		return SearchView.searchView; 
	}
}
