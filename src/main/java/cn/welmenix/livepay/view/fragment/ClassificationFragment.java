/*
 * Runs a two-level category browser: a broad list, and a sub list for the selected broad item.
 * Every load goes through ClassificationDataManager and comes back as a broadcast to dataRefresh.
 * When broad data loads, the receiver fills the broad adapter and at once requests sub data for
 * the selected broad item, passing its target path as "pId". Broad data is reloaded on resume,
 * when the fragment is shown again, and on retry from the broad network-failure view. Tapping a
 * sub item opens SubSearchActivity for a non-keyword search at that item's target path.
 */
package cn.welmenix.livepay.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.welmenix.livepay.core.ClassificationDataManager;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.show.model.ClassificationShowEntity;
import cn.welmenix.livepay.view.SubSearchActivity;
import cn.welmenix.livepay.view.adapter.BroadCListViewAdapter;
import cn.welmenix.livepay.view.adapter.SubCListViewAdapter;
import cn.welmenix.livepay.view.obj.ClassificationView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;
import cn.welmenix.livepay.view.obj.SearchView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ClassificationFragment extends Fragment {
	private ClassificationView classificationView = null;
	private BroadCListViewAdapter broadCListViewAdapter = null;
	private SubCListViewAdapter subCListViewAdapter = null; 
	/**
	 * Nothing in this class adds to these two lists. They give the adapters their first contents
	 * and are passed back to resetList when a load fails.
	 */
	private List<ClassificationShowEntity>  bcData = new ArrayList<ClassificationShowEntity>();
	private List<ClassificationShowEntity>  scData = new ArrayList<ClassificationShowEntity>();
	/**
	 * Cached in onAttach; the listeners and the receiver all reach the data manager through it.
	 */
	private LivePayApplication livePayApplication = null;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		livePayApplication = (LivePayApplication)activity.getApplicationContext();
		classificationView = ClassificationView.getInstance();
		//注册消息
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ClassificationDataManager.BCDATA_REFRESH_SUCCESS);
		intentFilter.addAction(ClassificationDataManager.BCDATA_REFRESH_FAILED);
		intentFilter.addAction(ClassificationDataManager.SCDATA_REFRESH_SUCCESS);
		intentFilter.addAction(ClassificationDataManager.SCDATA_REFRESH_FAILED);
		// Registered on the activity, so onDetach unregisters it there.
		activity.registerReceiver(dataRefresh, intentFilter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = classificationView.getClassificationView(getActivity());
		setAdapter();
		setListener();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume fetches the broad data again; the receiver closes the dialog.
		livePayApplication.getClassificationDataManager().refreshBCData();
		LoadingDialogView.createLoadingDialog(getActivity()).show();
	}
	
	private void setAdapter() {
		broadCListViewAdapter = new BroadCListViewAdapter(getActivity(), bcData);
		classificationView.setBroadCAdapter(broadCListViewAdapter);
		
		subCListViewAdapter = new SubCListViewAdapter(getActivity(), scData);
		classificationView.setSubCAdapter(subCListViewAdapter);
	}

	private void setListener() {
		// 大分类ListView条目点击事件，点击时更新子分类
		classificationView.setBroadCItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the broad item that is already selected does nothing. Otherwise the
				// selection and the title move, and the sub list is reset to scData while the new
				// sub data loads.
				if(position != broadCListViewAdapter.getCurrentSelectedItem()){
					broadCListViewAdapter.resetCurrentSelectedItem(position);
					classificationView.setSubCTitle(((ClassificationShowEntity)broadCListViewAdapter.getItem(broadCListViewAdapter.getCurrentSelectedItem())).getText());
					subCListViewAdapter.resetList(scData);
					
					RequestParams params=new RequestParams();	
					// The tapped broad item's target path is sent as "pId" to select its sub
					// categories.
					params.add("pId", ((ClassificationShowEntity)broadCListViewAdapter.getItem(position)).getTargetPath());
					livePayApplication.getClassificationDataManager().refreshSCData(params);
					LoadingDialogView.createLoadingDialog(getActivity()).show();
				}
			}
		});
		//当进入网络错误页面后，点击重新加载
		classificationView.setBroadNWFViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				livePayApplication.getClassificationDataManager().refreshBCData();
				LoadingDialogView.createLoadingDialog(getActivity()).show();
			}
		});
		classificationView.setSubNWFViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params=new RequestParams();	
				// Retrying the sub list uses whichever broad item is currently selected.
				params.add("pId", ((ClassificationShowEntity)broadCListViewAdapter.getItem(broadCListViewAdapter.getCurrentSelectedItem())).getTargetPath());
				livePayApplication.getClassificationDataManager().refreshSCData(params);
				LoadingDialogView.createLoadingDialog(getActivity()).show();
			}
		});
		classificationView.setSubCItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), SubSearchActivity.class);
				intent.putExtra(SubSearchActivity.KEY_SEARCH_FRAGMENT,SearchView.SEARCHLIST_FRAGMENT);
				// false marks the search as category-driven, with the target path given as the URL
				// extra instead of a keyword.
				intent.putExtra(SubSearchActivity.KEYWORD_SEARCH, false);
				intent.putExtra(SubSearchActivity.KEY_SEARCH_FRAGMENT_URL, ((ClassificationShowEntity)subCListViewAdapter.getItem(position)).getTargetPath());
				getActivity().startActivity(intent);
			}
		});
	}
	
	private BroadcastReceiver dataRefresh = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(ClassificationDataManager.BCDATA_REFRESH_SUCCESS.equals(action)){
				// Every branch closes the dialog before touching the views.
				LoadingDialogView.LoadingComplete();
				classificationView.setBroadNWFViewVisible(false);
				
				broadCListViewAdapter.resetList(livePayApplication.getClassificationDataManager().getBcData());
				
				// The title and the "pId" below are read from the item at the adapter's current
				// selection after the reset. A broad refresh therefore always chains a sub refresh
				// for that item and shows a second dialog for it.
				classificationView.setSubCTitle(((ClassificationShowEntity)broadCListViewAdapter.getItem(broadCListViewAdapter.getCurrentSelectedItem())).getText());
				
				RequestParams params=new RequestParams();	
				params.add("pId", ((ClassificationShowEntity)broadCListViewAdapter.getItem(broadCListViewAdapter.getCurrentSelectedItem())).getTargetPath());
				livePayApplication.getClassificationDataManager().refreshSCData(params);
				LoadingDialogView.createLoadingDialog(getActivity()).show();
			}else if(ClassificationDataManager.BCDATA_REFRESH_FAILED.equals(action)){
				LoadingDialogView.LoadingComplete();
				// On broad failure the retry view is shown and the broad list is reset to bcData.
				classificationView.setBroadNWFViewVisible(true);
				broadCListViewAdapter.resetList(bcData);
			}else if(ClassificationDataManager.SCDATA_REFRESH_SUCCESS.equals(action)){
				LoadingDialogView.LoadingComplete();
				classificationView.setSubNWFViewVisible(false);
				subCListViewAdapter.resetList(livePayApplication.getClassificationDataManager().getScData());
			}else if(ClassificationDataManager.SCDATA_REFRESH_FAILED.equals(action)){
				LoadingDialogView.LoadingComplete();
				// On sub failure the sub retry view is shown and the sub list is reset to scData.
				classificationView.setSubNWFViewVisible(true);
				subCListViewAdapter.resetList(scData);
			}
		}
	};
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Broad data is fetched again only when the fragment becomes visible, not when it is
		// hidden.
		if(!hidden){
			livePayApplication.getClassificationDataManager().refreshBCData();
			LoadingDialogView.createLoadingDialog(getActivity()).show();
		}
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
			// Guarded and nulled so the unregister runs only once.
			if(dataRefresh != null){
				getActivity().unregisterReceiver(dataRefresh);
				dataRefresh = null;
			}
	}
}
