/*
 * Fills an order detail screen. getOrderDetailView inflates the layout and stores each text field,
 * both action buttons and the picture in one shared instance from getInstance, and the setters
 * then write order data into those stored views. The references are replaced on each inflate, so
 * setters target the most recently built screen, and any setter called before the first inflate
 * fails on a null field. The order state decides whether the cancel and pay buttons appear, and
 * setActionBtnClickable makes both unclickable or clickable together.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.util.ImageLoadingUtil;

public class OrderDetailView {
	private static OrderDetailView orderDetailView = null;
	private TextView orderState = null;
	private TextView orderId = null;
	private TextView goodName = null;
	private TextView merchantName = null;
	private TextView consigneeName = null;
	private TextView consigneeTel = null;
	private TextView consigneeAddress = null;
	private TextView paymentType = null;
	private TextView logisticType = null;
	private TextView totalAmount = null;
	private TextView castBack = null;
	private TextView transExpense = null;
	private TextView actualPayment = null;
	private TextView createOrderDate = null;
	private Button cancelOrder = null;
	private Button topay = null;
	private ImageView picShow = null;

	private OrderDetailView(){}
	
	/**
	 * Returns the new tree for the caller to attach. This method only binds references and sets no
	 * content, so each field shows whatever the layout defines until its setter runs.
	 */
	public View getOrderDetailView(Context context){
		View view = View.inflate(context, R.layout.order_detail, null);
		picShow = (ImageView)view.findViewById(R.id.order_item_pic);
		this.orderState = (TextView)view.findViewById(R.id.order_item_state_tv);
		this.orderId = (TextView)view.findViewById(R.id.order_item_orderNo);
		this.goodName = (TextView)view.findViewById(R.id.order_item_good_name);
		this.merchantName = (TextView)view.findViewById(R.id.order_item_seller_name);
		this.consigneeName = (TextView)view.findViewById(R.id.order_detail_receiver);
		this.consigneeTel = (TextView)view.findViewById(R.id.order_detail_phone);
		this.consigneeAddress = (TextView) view.findViewById(R.id.order_detail_address);
		this.paymentType = (TextView)view.findViewById(R.id.order_detail_payed_way);
		this.logisticType = (TextView)view.findViewById(R.id.order_detail_send_way);
		this.totalAmount = (TextView)view.findViewById(R.id.order_detail_goods_total);
		this.castBack = (TextView)view.findViewById(R.id.order_detail_return_money);
		this.transExpense = (TextView)view.findViewById(R.id.order_detail_ship_cash);
		this.actualPayment = (TextView)view.findViewById(R.id.order_detail_real_payed);
		this.createOrderDate = (TextView)view.findViewById(R.id.order_detail_ordering_time);
		this.cancelOrder = (Button)view.findViewById(R.id.order_item_cancel_order);
		this.topay = (Button)view.findViewById(R.id.order_item_to_pay);
		return view;
		
	}
	/**
	 * Only the one literal state string compared below shows both action buttons; any other text,
	 * including null, hides them with GONE. The comparison is exact, so extra spaces or different
	 * wording also hide them.
	 */
	public void setOrderState(String text){
		this.orderState.setText(text);
		if(!"待付款".equals(text)){
			cancelOrder.setVisibility(View.GONE);
			topay.setVisibility(View.GONE);
		}else{
			cancelOrder.setVisibility(View.VISIBLE);
			topay.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Builds the image address by appending the id unchanged to the client's base URL plus a
	 * picture query. For id 42 the address is BASE_URL followed by /picture?goodsId=42. Loading
	 * into the image view is handed to ImageLoadingUtil.
	 */
	public void setPicShow(String  id){
		String baseUrl = LivepayRestClient.BASE_URL + "/picture?goodsId=";
		ImageLoadingUtil.loadBitMap(baseUrl+id, picShow);
	}
	public void setOrderId(String text){
		this.orderId.setText(text);
	}
	public void setGoodName(String text){
		this.goodName.setText(text);
	}
	public void setMerchantName(String text){
		this.merchantName.setText(text);
	}
	public void setConsigneeName(String text){
		this.consigneeName.setText(text);
	}
	public void setConsigneeTel(String text){
		this.consigneeTel.setText(text);
	}
	public void setConsigneeAddress(String text){
		this.consigneeAddress.setText(text);
	}
	public void setPaymentType(String text){
		this.paymentType.setText(text);
	}
	public void setLogisticType(String text){
		this.logisticType.setText(text);
	}
	public void setTotalAmount(String text){
		this.totalAmount.setText(text);
	}
	public void setCastBack(String text){
		this.castBack.setText(text);
	}
	public void setTransExpense(String text){
		this.transExpense.setText(text);
	}
	public void setActualPayment(String text){
		this.actualPayment.setText(text);
	}
	public void setCreateOrderDate(String text){
		this.createOrderDate.setText(text);
	}
	public void setCancelClickListener(OnClickListener onClickListener){
		this.cancelOrder.setOnClickListener(onClickListener);
	}
	public void setToPayClickListener(OnClickListener onClickListener){
		this.topay.setOnClickListener(onClickListener);
	}
	/**
	 * Changes only clickability, not visibility. A later setCancelClickListener or
	 * setToPayClickListener makes that button clickable again, because setOnClickListener sets
	 * clickable to true.
	 */
	public void setActionBtnClickable(boolean isClickable){
		cancelOrder.setClickable(isClickable);
		topay.setClickable(isClickable);
	}
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static OrderDetailView getInstance(){
		if(orderDetailView == null){
			orderDetailView = new OrderDetailView(); 
		}
		return orderDetailView;
	}
	
}
