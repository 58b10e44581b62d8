/*
 * Builds the home screen and keeps its parts updated: an auto-rotating advertisement pager with a
 * dot indicator, shortcut service buttons, two horizontal lists for trade shortcuts and
 * recommended goods, two special-offer tiles, and a pull-to-refresh scroll container.
 * getHomePageView inflates the layout, stores the widgets and reads the rotation delay;
 * setAdAdapter then starts rotation, which a Handler drives by re-posting a message to itself. The
 * page listener treats the first and last adapter positions as wrap-around points and jumps to the
 * matching real page, so the ads appear to loop. Callers supply data and listeners through setters
 * on one shared instance.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.util.ImageLoadingUtil;
import cn.welmenix.livepay.util.TextViewStrikeThroughModifyUtil;
import cn.welmenix.livepay.view.HorizontalListView;
import cn.welmenix.livepay.view.PagerIndicator;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.text.DecimalFormat;

/************************************************************************
 * @Description : the view class of home page. 
 *
 **********************************************************************/

public class HomePageView{

	/************************************************************************
	 * Constants of the views associated with each action in shortcutservice.
	 * 
	 ***********************************************************************/
	public static final int TO_CENTER_ID = R.id.ss_to_center;
	/**
	 * These are layout ids inside the shortcut service area, meant to be passed as the areaID of
	 * setShortcutServiceClickListener.
	 */
	public static final int TO_MORE = R.id.ss_to_more;
	public static final int TO_SEARCH_ORDER = R.id.ss_to_search_order;
	public static final int TO_LOGISTICS = R.id.ss_to_logistics;
	

	private static HomePageView homePageView = null;
	/**
	 * Milliseconds between automatic page changes. It stays 0 until getHomePageView reads the
	 * resource value, and it is shared by every instance.
	 */
	private static int adSwitchTime = 0; //时间根据广告页面切换时间设置
	private PullToRefreshScrollView pullView = null;
	private ViewPager adViewPager = null;
	private PagerIndicator pageIndicator = null;
	private LinearLayout shortcutService = null;
	private HorizontalListView shortcutTrade = null;
	private HorizontalListView recommendedGoods = null;
	private TextView SOGood1Name = null;
	private TextView SOGood2Name = null;
	private TextView SOGood1OriginalPrice = null;
	private TextView SOGood2OriginalPrice = null;
	private TextView SOGood1SellingPrice = null;
	private TextView SOGood2SellingPrice = null;
	private ImageView SOGood1PicShow = null;
	private ImageView SOGood2PicShow = null;
	private FrameLayout SOGood1 = null;
	private FrameLayout SOGood2 = null;
	
	/************************************************************************
	 * this handler is used to switch the advertisement pictures automatically
	 * 
	 ***********************************************************************/
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Message 1 re-posts itself before advancing, so rotation continues at a fixed
			// interval until the pending message is removed. Message 0 stops rotation by dropping
			// any pending 1.
			if (msg.what == 1) {
				handler.sendEmptyMessageDelayed(1, adSwitchTime);
				// Moves one page forward; the page listener turns a move onto the last position
				// into a jump back to the first real page.
				adViewPager.setCurrentItem(adViewPager.getCurrentItem() + 1);
			}else if (msg.what == 0) {
				handler.removeMessages(1);
			}
			return false;
		}
	});
	
	private HomePageView(){
		
	}
	
	public View getHomePageView(Context context){
		View view = View.inflate(context, R.layout.homepage_fragment, null);
		// The layout's root is the pull-to-refresh container itself, so the inflated view is cast
		// directly.
		pullView = (PullToRefreshScrollView) view;
		adViewPager = (ViewPager) view.findViewById(R.id.ad_viewpager);
		pageIndicator = (PagerIndicator) view.findViewById(R.id.page_indicator);
		setAdPageChangeListener();
		// This is read before any adapter is set, so the first schedule in setAdAdapter uses the
		// real delay rather than 0.
		adSwitchTime = context.getResources().getInteger(R.integer.advertisement_switch_delay);
		shortcutService = (LinearLayout) view.findViewById(R.id.homepage_shortcut_service);
		shortcutTrade = (HorizontalListView) view.findViewById(R.id.homepage_shortcut_trade_content);
		recommendedGoods = (HorizontalListView) view.findViewById(R.id.recommended_goods_content);
		SOGood1Name = (TextView) view.findViewById(R.id.special_offers_description_name1);
		SOGood1OriginalPrice = (TextView) view.findViewById(R.id.special_offers_description_original_price1);
		SOGood1SellingPrice = (TextView) view.findViewById(R.id.special_offers_description_selling_price1);
		SOGood1PicShow = (ImageView) view.findViewById(R.id.special_offers_object_picture1);
		SOGood2Name = (TextView) view.findViewById(R.id.special_offers_description_name2);
		SOGood2OriginalPrice = (TextView) view.findViewById(R.id.special_offers_description_original_price2);
		SOGood2SellingPrice = (TextView) view.findViewById(R.id.special_offers_description_selling_price2);
		SOGood2PicShow = (ImageView) view.findViewById(R.id.special_offers_object_picture2);
		SOGood1 = (FrameLayout) view.findViewById(R.id.special_offers_good1);
		SOGood2 = (FrameLayout) view.findViewById(R.id.special_offers_good2);
		// Custom labels are set only for pulling from the end, that is, pulling up at the bottom
		// of the scroll.
		pullView.setPullLabel(context.getString(R.string.homepage_pull_up_label), PullToRefreshBase.Mode.PULL_FROM_END);
		pullView.setReleaseLabel(context.getString(R.string.homepage_pull_up_release_label), PullToRefreshBase.Mode.PULL_FROM_END);
		return view;
	}
	
	public void setSOGood1Content(String name, double originalPrice, double sellingPrice, String picUrl, String id){
		// A null name shows the loading text. A price of exactly 0 is treated as absent and clears
		// its label; 12.5 shows as the currency plus "12.50", struck through for the original
		// price. The id is stored in the tile's tag, where a click listener can read it.
		if (name != null) {
			SOGood1Name.setText(name);
		}else{
			SOGood1Name.setText(R.string.loading);
		}
		if (originalPrice == 0D) {
			SOGood1OriginalPrice.setText(null);
		}else{
			TextViewStrikeThroughModifyUtil.setStrikeThrough(SOGood1OriginalPrice);
			SOGood1OriginalPrice.setText(R.string.price_currency);
			SOGood1OriginalPrice.append(new DecimalFormat("0.00").format(originalPrice));
		}
		if (sellingPrice == 0D) {
			SOGood1SellingPrice.setText(null);
		}else{
			SOGood1SellingPrice.setText(R.string.price_currency);
			SOGood1SellingPrice.append(new DecimalFormat("0.00").format(sellingPrice));
		}
		ImageLoadingUtil.loadBitMap(picUrl, SOGood1PicShow);
		SOGood1.setTag(id);
	}
	
	public void setSOGood2Content(String name, double originalPrice, double sellingPrice, String picUrl, String id){
		// Same steps as setSOGood1Content, applied to the second tile's widgets.
		if (name != null) {
			SOGood2Name.setText(name);
		}else{
			SOGood2Name.setText(R.string.loading);
		}
		if (originalPrice == 0D) {
			SOGood2OriginalPrice.setText(null);
		}else{
			TextViewStrikeThroughModifyUtil.setStrikeThrough(SOGood2OriginalPrice);
			SOGood2OriginalPrice.setText(R.string.price_currency);
			SOGood2OriginalPrice.append(new DecimalFormat("0.00").format(originalPrice));
		}
		if (sellingPrice == 0D) {
			SOGood2SellingPrice.setText(null);
		}else{
			SOGood2SellingPrice.setText(R.string.price_currency);
			SOGood2SellingPrice.append(new DecimalFormat("0.00").format(sellingPrice));
		}
		ImageLoadingUtil.loadBitMap(picUrl, SOGood2PicShow);
		SOGood2.setTag(id);
	}
	
	public void setSOGood1ClickListener(View.OnClickListener clickListener){
		SOGood1.setOnClickListener(clickListener);
	}
	
	public void setSOGood2ClickListener(View.OnClickListener clickListener){
		SOGood2.setOnClickListener(clickListener);
	}
	
    /************************************************************************
     * Method:setAdAdapter
     * 
     * @Description :init the adapter of advertisement view pager. 
     * @param pagerAdapter
     *
     ***********************************************************************/
    public void setAdAdapter(PagerAdapter pagerAdapter){
		adViewPager.setAdapter(pagerAdapter);
		// The adapter holds two extra wrap-around positions, so the indicator gets count - 2 dots.
		// Starting at position 1 shows the first real page.
		pageIndicator.setPagerAmount(adViewPager.getAdapter().getCount() - 2);
		adViewPager.setCurrentItem(1, true);
		// Any pending tick is removed first, so a second call does not start a second rotation
		// loop alongside the first.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, adSwitchTime);
		
	}
    
    /************************************************************************
     * Method:setAdPageChangeListener
     * 
     * @Description :register page change listener of AD view pager. 
     *
     ***********************************************************************/
    private void setAdPageChangeListener(){
    	adViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Example with 3 real ads and an adapter count of 5: landing on 0 jumps without
				// animation to 3 and lights dot 2. Landing on 4 jumps to 1 and lights dot 0.
				// Positions 1 to 3 light dots 0 to 2.
				if(position == 0){
					adViewPager.setCurrentItem(adViewPager.getAdapter().getCount() - 2, false);
					pageIndicator.resetCurrentIndicator(adViewPager.getAdapter().getCount() - 3);
				}else if(position == adViewPager.getAdapter().getCount() - 1){
					adViewPager.setCurrentItem(1, false);
					pageIndicator.resetCurrentIndicator(0);
				}else{
					pageIndicator.resetCurrentIndicator(position - 1);
				}	
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {			
			}
		});
    	
		adViewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch restarts the countdown, so an automatic change waits a full delay
				// after the last touch. Returning false still lets the pager handle the swipe.
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, adSwitchTime);
				return false;
			}
		});
		
	}
    
    public void setShortcutServiceClickListener(int areaID, View.OnClickListener clickListener){
    	// areaID must name a view inside the shortcut service area, such as one of the TO_
    	// constants.
    	shortcutService.findViewById(areaID).setOnClickListener(clickListener);
    }
    
    public void setShortcutTardeAdapter(ListAdapter adapter){
    	shortcutTrade.setAdapter(adapter);
    }
    
    public void setRecommenedGoodsAdapter(ListAdapter adapter){
    	recommendedGoods.setAdapter(adapter);
    }
    
    /************************************************************************
     * Method:setShortcutTradeClickListener
     * 
     * @Description :set click listener associated with trade view.
     * @param onItemClickListener
     *
     ***********************************************************************/
    public void setShortcutTradeClickListener(AdapterView.OnItemClickListener onItemClickListener){
    	shortcutTrade.setOnItemClickListener(onItemClickListener);
    }
    
    public void setRecommenedGoodClickListener(AdapterView.OnItemClickListener onItemClickListener){
    	recommendedGoods.setOnItemClickListener(onItemClickListener);
    }
    
    /************************************************************************
     * Method:getInstance
     * 
     * @Description :get the single instance of this class.
     * @return
     *
     ***********************************************************************/
	public static HomePageView getInstance() {
		// Created on the first call. Its widgets stay null until getHomePageView runs, and its
		// Handler is bound to the looper of the thread that first calls this.
		if (homePageView == null) {
			homePageView = new HomePageView();
		}
		return homePageView;
	}
	
	public void setPullDownRefreshListener(PullToRefreshBase.OnRefreshListener2<ScrollView> onRefreshListener2){
		pullView.setOnRefreshListener(onRefreshListener2);
	}
	
	public void pullRefreshComplete(){
		// Ends the refreshing state that a pull started, once the caller has finished loading.
		pullView.onRefreshComplete();
	}
	
	
}
