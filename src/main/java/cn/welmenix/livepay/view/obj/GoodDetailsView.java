/*
 * Builds and drives a goods-detail screen with several modes: a prepayment mode that picks a fixed
 * 30, 50 or 100 or a typed amount, a postpayment mode with a user-number lookup, and a
 * physical-goods mode with unit price, quantity stepper and live total. getGoodDetailsView
 * inflates the layout, stores every widget in fields, hides all optional bars and wires the
 * internal listeners; setMode then reveals the bars a mode needs. Callers push data in through the
 * setters and read the order back through getUserNumber, getAmount, isPaySelectionHandle and
 * getTotalPrice, passing a mode constant each time. One shared instance holds the widgets of the
 * view inflated last.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.view.PagerIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/************************************************************************
 * @Description : the view class of goods deatis.
 *
 **********************************************************************/

public class GoodDetailsView{
	
	/************************************************************************
	 * Constant of getView method mode.
	 * 
	 ***********************************************************************/
	public static final int POSTPAYMENT_MODE = 1;
	public static final int OBJGOODS_MODE = 2;
	public static final int START_MODE = 3;
	public static final int PREPAYMENT_MODE = 0;
	
	/**
	 * Created lazily by getInstance; every caller shares it, and so shares all the widget fields
	 * below.
	 */
	private static GoodDetailsView goodDetailsView = null;
	/** Prices are written with a decimal point whatever the locale, as they are parsed back and sent. */
	private static final DecimalFormat PRICE_FORMAT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
	private TextView name = null;
	private TextView merchantName = null;
	private LinearLayout unitPriceBar = null;
	private TextView unitPriceShow = null;
	private LinearLayout userNumberBar = null;
	private EditText userNumberInput = null;
	private Button searchUserOwn = null;
	private LinearLayout payselectionBar = null;
	private RadioGroup payFixed = null;
	private EditText payOther = null;
	private LinearLayout amountChangerBar = null;
	private LinearLayout totalPriceBar = null;
	private Button amountSummator = null;
	private Button amountSubtracter = null;
	private EditText amountInput = null;
	private TextView totalPriceShow = null;
	private ViewPager pager = null;
	private PagerIndicator indicator = null;
	private ImageView toShoppingCart = null;
	private Button inShoppingCart = null;
	private TextView shoppingCartAmountShow = null;
	
	/************************************************************************
	 * Method:GoodDetailsView
	 * 
	 * @Description :constructor of GoodDetailsView class.
	 *
	 ***********************************************************************/
	private GoodDetailsView(){
		
	}
	
	/************************************************************************
	 * Method:getGoodDetailsView
	 * 
	 * @Description :get the good deatis view.
	 * @param context
	 * @param mode
	 * @return
	 *
	 ***********************************************************************/
	public View getGoodDetailsView(Context context, int mode){
		// Each call inflates a fresh layout and overwrites every widget field, so setters called
		// afterwards act on this new view only.
		View view = View.inflate(context, R.layout.goods_details_fragment, null);
		pager = (ViewPager) view.findViewById(R.id.good_pic_viewpager);
		indicator = (PagerIndicator) view.findViewById(R.id.good_pic_indicator);
		name = (TextView) view.findViewById(R.id.goodsdetails_name_text);
		merchantName = (TextView) view.findViewById(R.id.goodsdetails_merchant_name_text);
		unitPriceBar = (LinearLayout) view.findViewById(R.id.good_details_selling_price);
		unitPriceShow = (TextView) view.findViewById(R.id.good_details_selling_price_text);
		userNumberBar = (LinearLayout) view.findViewById(R.id.goodsdetails_user_serialize_number);
		userNumberInput = (EditText) view.findViewById(R.id.goodsdetails_user_serialize_number_text);
		searchUserOwn = (Button) view.findViewById(R.id.goodsdetails_user_serialize_number_search);
		payselectionBar = (LinearLayout) view.findViewById(R.id.goodsdetails_pay_selection);
		payFixed = (RadioGroup) view.findViewById(R.id.goodsdetails_pay_selection_fixed);
		payOther = (EditText) view.findViewById(R.id.goodsdetails_pay_selection_others_edit_hint);
		amountChangerBar = (LinearLayout) view.findViewById(R.id.good_details_amount);
		amountSubtracter = (Button) view.findViewById(R.id.goods_amount_subtraction);
		amountSummator = (Button) view.findViewById(R.id.goods_amount_plus);
		amountInput = (EditText) view.findViewById(R.id.goods_amount);
		totalPriceBar = (LinearLayout) view.findViewById(R.id.good_details_total_price);
		totalPriceShow = (TextView) view.findViewById(R.id.good_details_total_price_text);
		toShoppingCart = (ImageView) view.findViewById(R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart);
		inShoppingCart = (Button) view.findViewById(R.id.goodsdetails_in_shopping_cart_bar_in_shopping_cart);
		shoppingCartAmountShow = (TextView) view.findViewById(R.id.goodsdetails_in_shopping_cart_bar_to_shopping_cart_amount);
		// START_MODE hides every optional bar, giving a neutral screen until the caller picks a
		// mode with setMode.
		setMode(START_MODE);
		// The listeners use the fields assigned just above, so they are registered only after all
		// the lookups.
		setListener();
		return view;
	}
	
	/************************************************************************
	 * Method:setMode
	 * 
	 * @Description :set the good details view in the different mode.
	 * @param mode
	 *
	 ***********************************************************************/
	public void setMode(int mode){
		// Only START_MODE hides anything; the other branches only make their own bars visible, so
		// bars shown by an earlier mode stay visible unless START_MODE is set in between. An
		// unknown value changes nothing.
		if(mode == PREPAYMENT_MODE){
			payselectionBar.setVisibility(View.VISIBLE);
			userNumberBar.setVisibility(View.VISIBLE);
		}else if(POSTPAYMENT_MODE == mode){
			userNumberBar.setVisibility(View.VISIBLE);
			searchUserOwn.setVisibility(View.VISIBLE);
		}else if(OBJGOODS_MODE == mode){
			unitPriceBar.setVisibility(View.VISIBLE);
			amountChangerBar.setVisibility(View.VISIBLE);
			totalPriceBar.setVisibility(View.VISIBLE);
		}else if(START_MODE == mode){
			unitPriceBar.setVisibility(View.GONE);
			amountChangerBar.setVisibility(View.GONE);
			totalPriceBar.setVisibility(View.GONE);
			userNumberBar.setVisibility(View.GONE);
			searchUserOwn.setVisibility(View.GONE);
			payselectionBar.setVisibility(View.GONE);
		}
	}
	
	/************************************************************************
	 * Method:setListener
	 * 
	 * @Description :set all listeners associated different views.
	 *
	 ***********************************************************************/
	private void setListener(){
		// Keeps the picture indicator in step with the page the user lands on.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				indicator.resetCurrentIndicator(position);	
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// 空实现
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// 空实现
				
			}
		});
		
		amountInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An emptied quantity is replaced by 1; that setText re-enters this method, and
				// when the outer call resumes it computes the same total again for 1.
				if (s.length() == 0) {
					amountInput.setText("1");
				}
				totalPriceShow.setText(R.string.price_currency);
				// The unit price is read back from its own label: the number is taken from one
				// character after the position where the currency string starts. Example: a label
				// of currency plus "12.50" with quantity 3 gives 12.50 × 3 = 37.50, shown as
				// currency plus "37.50". If the label holds no currency string, as before
				// setUnitPrice runs, the total shows the currency alone.
				int index = unitPriceShow.getText().toString().indexOf(unitPriceShow.getContext().getString(R.string.price_currency));
				if (index != -1) {
					double uPrice = Double.parseDouble(unitPriceShow.getText().toString().substring(index + 1).trim());
					double tPrice = uPrice * Integer.parseInt(amountInput.getText().toString().trim()); 
					totalPriceShow.append(PRICE_FORMAT.format(tPrice));
				}
			}
		});
		
		amountSummator.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				amountInput.clearFocus();
				int amount = Integer.parseInt(amountInput.getText().toString().trim());
				// setText fires the watcher above, so the total follows the new quantity.
				amountInput.setText(String.valueOf(amount + 1));
			}
		});
		
		amountSubtracter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				amountInput.clearFocus();
				int amount = Integer.parseInt(amountInput.getText().toString().trim());
				// This button never takes the quantity below 1; at 1 a click leaves it unchanged.
				if(amount > 1){
					amountInput.setText(String.valueOf(amount - 1));
				}
			}
		});
				
		// Touching the custom-amount field unchecks any fixed amount, so getTotalPrice falls
		// through to the typed value.
		payOther.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payFixed.clearCheck();
				
			}
		});
		
		// Focus reaching the field by other means, such as the keyboard, also clears the fixed
		// choice.
		payOther.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					payFixed.clearCheck();
				}	
			}
		});
		
		// Choosing a fixed amount empties and unfocuses the custom field. Together with the
		// listeners above, this keeps at most one kind of amount selected. The 50 and 100 buttons
		// below do the same.
		payFixed.findViewById(R.id.goodsdetails_pay_selection_thirty).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payOther.clearFocus();
				payOther.setText("");
			}
		});
		
		payFixed.findViewById(R.id.goodsdetails_pay_selection_fifty).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payOther.clearFocus();
				payOther.setText("");
			}
		});
		
		payFixed.findViewById(R.id.goodsdetails_pay_selection_one_hundred).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payOther.clearFocus();
				payOther.setText("");
			}
		});
		
	}
	
	/************************************************************************
	 * Method:setSearchUserOwnClickListener
	 * 
	 * @Description :set the click listener associated with search button to look for the information of user.
	 * @param clickListener
	 *
	 ***********************************************************************/
	public void setSearchUserOwnClickListener(View.OnClickListener clickListener){
		searchUserOwn.setOnClickListener(clickListener);
	}
	
	/************************************************************************
	 * Method:setPicPagerAdapter
	 * 
	 * @Description :set the picture pager adapter.
	 * @param adapter
	 *
	 ***********************************************************************/
	public void setPicPagerAdapter(PagerAdapter adapter){
		// The indicator is emptied and rebuilt for the new page count, then set to the current
		// page, so swapping adapters leaves no stale dots.
		pager.setAdapter(adapter);
		indicator.removeAllViews();
		indicator.setPagerAmount(pager.getAdapter().getCount());
		indicator.resetCurrentIndicator(pager.getCurrentItem());
	}
	
	/************************************************************************
	 * Method:setGoodsName
	 * 
	 * @Description :set the goods name.
	 * @param nameText
	 *
	 ***********************************************************************/
	public void setGoodsName(String nameText){
		name.setText(nameText);
	}
	
	/************************************************************************
	 * Method:setMerchantName
	 * 
	 * @Description :set the name of merchant.
	 * @param merchantText
	 *
	 ***********************************************************************/
	public void setMerchantName(String merchantText){
		merchantName.setText(merchantText);
	}
	
	/**
	 * Writes the price as the currency followed by two decimals, then resets the quantity to 1.
	 * That setText fires the quantity watcher, which recomputes the total from this label.
	 */
	public void setUnitPrice(double uPrice){
		unitPriceShow.setText(R.string.price_currency);
		unitPriceShow.append(PRICE_FORMAT.format(uPrice));
		amountInput.setText("1");
	}
	
	public void setInShoppingCartClickAble(boolean clickAble){
		// Lets the caller enable the add-to-cart button after setInShoppingCartClickListener has
		// left it disabled.
		inShoppingCart.setClickable(clickAble);
	}
	
	public void setToShopingCartClickListener(View.OnClickListener clickListener){
		toShoppingCart.setOnClickListener(clickListener);
	}
	
	public void setShoppingCartAmountShow(int amount){
		// A count of 0 hides the badge; any other value, negative included, is shown as it is.
		if(amount == 0){
			shoppingCartAmountShow.setVisibility(View.GONE);
		}else{
			shoppingCartAmountShow.setVisibility(View.VISIBLE);
			shoppingCartAmountShow.setText(String.valueOf(amount));
		}
	}
	
	public void setInShoppingCartClickListener(View.OnClickListener clickListener){
		inShoppingCart.setOnClickListener(clickListener);
		// setOnClickListener makes a view clickable, so clickability is switched off afterwards;
		// the button stays inert until setInShoppingCartClickAble(true) is called.
		inShoppingCart.setClickable(false);
	}
	
	public String getUserNumber(int mode){
		// Both payment modes return the typed user number, and physical goods return a fixed
		// label. Any other mode yields null.
		if(mode == PREPAYMENT_MODE || POSTPAYMENT_MODE == mode){
			return userNumberInput.getText().toString().trim();
		}else if(OBJGOODS_MODE == mode){
			return "(实物商品)";
		}
		return null;
	}
	
	public String getAmount(int mode){
		// Both payment modes always count one item, and physical goods return the quantity field's
		// text. Other modes yield null.
		if(mode == PREPAYMENT_MODE || POSTPAYMENT_MODE == mode){
			return "1";
		}else if(OBJGOODS_MODE == mode){
			return amountInput.getText().toString().trim();
		}
		return null;	
	}
	
	public boolean isPaySelectionHandle(int mode){
		// True for physical goods and postpayment without looking at the widgets. Otherwise an
		// amount must be chosen: either a checked fixed button (getCheckedRadioButtonId is -1 when
		// none is checked) or non-empty custom text.
		return (OBJGOODS_MODE == mode || POSTPAYMENT_MODE == mode || payFixed.getCheckedRadioButtonId() >= 0 
				|| !TextUtils.isEmpty(payOther.getText()));
	
	}
	
	public String getTotalPrice(int mode){
		String s = null;
		if(mode == PREPAYMENT_MODE){
			// The fixed buttons map to 30, 50 and 100, formatted as "30.00" and so on. With none
			// checked, the custom field is parsed, so "25.5" becomes "25.50"; isPaySelectionHandle
			// reports whether either is set.
			switch (payFixed.getCheckedRadioButtonId()) {
			case R.id.goodsdetails_pay_selection_thirty:
				s = (PRICE_FORMAT.format(30));
				break;
				
			case R.id.goodsdetails_pay_selection_fifty:
				s = (PRICE_FORMAT.format(50));
				break;
				
			case R.id.goodsdetails_pay_selection_one_hundred:
				s = (PRICE_FORMAT.format(100));
				break;
				
			default:
				s = (PRICE_FORMAT.format(Double.parseDouble(payOther.getText().toString().trim())));
				break;
			}	
		}else if(OBJGOODS_MODE == mode){
			// Same calculation as the quantity watcher, returned as plain digits without the
			// currency. It is null when the label holds no currency string. Postpayment and
			// unknown modes also return null.
			int index = unitPriceShow.getText().toString().indexOf(unitPriceShow.getContext().getString(R.string.price_currency));
			if (index != -1) {
				double uPrice = Double.parseDouble(unitPriceShow.getText().toString().substring(index + 1).trim());
				double tPrice = uPrice * Integer.parseInt(amountInput.getText().toString().trim()); 
				s = (PRICE_FORMAT.format(tPrice));
			}
		}
		return s;
	}
	
	public static GoodDetailsView getInstance(){
		// Creates the shared instance on the first call. It has no widgets until
		// getGoodDetailsView has run, so the setters depend on that call coming first.
		if (goodDetailsView == null) {
			goodDetailsView = new GoodDetailsView();
		}
		return goodDetailsView;
	}
}
