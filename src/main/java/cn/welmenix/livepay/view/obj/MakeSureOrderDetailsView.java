/*
 * Builds the order confirmation screen and fills it in through one shared instance from
 * getInStance. getMakeSureOderDetailsView inflates the layout, caches each child view in a field
 * and wires the payment, delivery and bill pickers. Every other instance method writes to those
 * cached fields, so it must be called first, and calling it again points the fields at the new
 * layout. Each picker opens a list dialog built from a string array and writes the chosen entry
 * into its row. Callers supply the address and confirm click handlers, the pictures, the order
 * text, the address and the two prices.
 */
package cn.welmenix.livepay.view.obj;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.util.ImageLoadingUtil;

import java.text.DecimalFormat;

public class MakeSureOrderDetailsView {
	private LinearLayout orderPicShow;
	private TextView orderContentShow;
	private RelativeLayout consigneeAddressSelect;
	private TextView consigneeName;
	private TextView consigneeTel;
	private TextView consigneeAdress;
	private RelativeLayout payMentSelect;
	private TextView paymentShow;
	private RelativeLayout diliverySelect;
	private TextView diliveryShow;
	private RelativeLayout billSelect;
	private TextView billShow;
	private TextView goodsPrice;
	private TextView totalPrice;
	private Button makesureOrder;
	private static MakeSureOrderDetailsView detailsView=null;
	/**
	 * The fields already default to null; getMakeSureOderDetailsView sets them all.
	 */
	private MakeSureOrderDetailsView(){
		orderPicShow=null;
		orderContentShow=null;
		consigneeAddressSelect=null;
		consigneeName=null;
		consigneeTel=null;
		consigneeAdress=null;
		payMentSelect=null;
		paymentShow=null;
		diliverySelect=null;
		diliveryShow=null;
		billSelect=null;
		billShow=null;
		goodsPrice=null;
		totalPrice=null;
		makesureOrder=null;
	}
	
	public View getMakeSureOderDetailsView(final Context context){
		View view=View.inflate(context, R.layout.makesure_order_details_fragment, null);
		orderPicShow=(LinearLayout)view.findViewById(R.id.makesure_order_details_title_pic);
		orderContentShow=(TextView)view.findViewById(R.id.makesure_order_details_title_text);
		consigneeAddressSelect=(RelativeLayout)view.findViewById(R.id.makesure_order_details_select_address_show);
		consigneeName=(TextView)view.findViewById(R.id.makesure_order_details_select_address_consignee_name);
		consigneeTel=(TextView)view.findViewById(R.id.makesure_order_details_select_address_consignee_tel);
		consigneeAdress=(TextView)view.findViewById(R.id.makesure_order_details_select_address_consignee_address);
		payMentSelect=(RelativeLayout)view.findViewById(R.id.makesure_order_details_select_payment_show);
		paymentShow=(TextView)view.findViewById(R.id.makesure_order_details_select_payment_text);
		diliverySelect=(RelativeLayout)view.findViewById(R.id.makesure_order_details_delivery_show);
		diliveryShow=(TextView)view.findViewById(R.id.makesure_order_details_delivery_text);
		billSelect=(RelativeLayout)view.findViewById(R.id.makesure_order_details_select_bill_show);
		billShow=(TextView)view.findViewById(R.id.makesure_order_details_select_bill_text);
		goodsPrice=(TextView)view.findViewById(R.id.makesure_order_details_goods_price_text);
		totalPrice=(TextView)view.findViewById(R.id.makesure_order_topay_total_price_text);
		makesureOrder=(Button)view.findViewById(R.id.makesure_order_topay);
		setListener(context);
		return view;
	}

	/**
	 * Each picker click builds a new dialog with CommonListDialogView.Builder; the three listeners
	 * differ only in the string array they show and the row they update.
	 */
	private void setListener(final Context context){
		payMentSelect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CommonListDialogView.Builder builder=new CommonListDialogView.Builder(context);
				// Declared final so the item listener below can dismiss this dialog after a pick.
				final CommonListDialogView commonListDialogView=builder.create();
				builder.setContent(context.getResources().getStringArray(R.array.payment_type));
				builder.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// position indexes the same payment_type array that was passed to
						// setContent, so the row shows the entry that was picked.
						paymentShow.setText(context.getResources().getStringArray(R.array.payment_type)[position]);
						commonListDialogView.dismiss();
					}
				});
				commonListDialogView.show();
			}
		});
		
		diliverySelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonListDialogView.Builder builder=new CommonListDialogView.Builder(context);
				final CommonListDialogView commonListDialogView=builder.create();
				builder.setContent(context.getResources().getStringArray(R.array.dilivery_type));
				builder.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reads the dilivery_type array again on each pick and indexes it by the
						// clicked position.
						diliveryShow.setText(context.getResources().getStringArray(R.array.dilivery_type)[position]);
						commonListDialogView.dismiss();
					}
				});
				commonListDialogView.show();
			}
		});
	
		billSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonListDialogView.Builder builder=new CommonListDialogView.Builder(context);
				final CommonListDialogView commonListDialogView=builder.create();
				builder.setContent(context.getResources().getStringArray(R.array.bill_type));
				builder.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reads the bill_type array again on each pick and indexes it by the
						// clicked position.
						billShow.setText(context.getResources().getStringArray(R.array.bill_type)[position]);
						commonListDialogView.dismiss();
					}
				});
				commonListDialogView.show();
			}
		});
	}
	
	/**
	 * Adds one image per non-null path; null entries are skipped. Views already in orderPicShow
	 * are kept, so each call appends to them. picPath itself must not be null.
	 */
	public void setOrderPic(String[] picPath){
		for(String pic:picPath){
			if(pic!=null){
				ImageView imageView=new ImageView(orderPicShow.getContext());
				imageView.setScaleType(ScaleType.FIT_XY);
				// These are LinearLayout params, and 70 by 70 is in raw pixels, not
				// density-independent units.
				LayoutParams params=new LayoutParams(70, 70);
				imageView.setLayoutParams(params);
				// Loading the picture into imageView is left to ImageLoadingUtil.loadBitMap.
				ImageLoadingUtil.loadBitMap(pic, imageView);
				orderPicShow.addView(imageView);
			}
		}
	}

	/**
	 * GONE takes the address row out of the layout, rather than leaving blank space as INVISIBLE
	 * would.
	 */
	public void setSelectAddressBarVisible(boolean visible){
		if(visible){
			consigneeAddressSelect.setVisibility(View.VISIBLE);
		}else{
			consigneeAddressSelect.setVisibility(View.GONE);
		}
	}
	
	public void setOrderContentShow(String orderContent){
		orderContentShow.setText(orderContent);
	}
	
	public void setSelectAddressClickListener(OnClickListener clickListener){
		consigneeAddressSelect.setOnClickListener(clickListener);
	}
	
	public void setAddressShow(String name,String tel,String address){
		consigneeName.setText(name);
		consigneeTel.setText(tel);
		consigneeAdress.setText(address);
	}
	
	/**
	 * Shows the price_currency string followed by the price with exactly two decimals; for
	 * example, 12.5 shows as 12.50 and 0.999 shows as 1.00.
	 */
	public void setGoodsPrice(double price){
		// setText replaces the old text first, so repeated calls do not add one amount after
		// another.
		goodsPrice.setText(R.string.price_currency);
		goodsPrice.append(new DecimalFormat("0.00").format(price));
	}
	
	public void setTotalPrice(double price){
		// Same format as setGoodsPrice, written to the total price row.
		totalPrice.setText(R.string.price_currency);
		totalPrice.append(new DecimalFormat("0.00").format(price));
	}
	
	public void setMakeSureOrderClickListener(OnClickListener clickListener){
		makesureOrder.setOnClickListener(clickListener);
	}
	
	/**
	 * Lazily created shared instance; its fields point at the views from the latest
	 * getMakeSureOderDetailsView call.
	 */
	public static MakeSureOrderDetailsView getInStance(){
		if(null==detailsView){
			detailsView=new MakeSureOrderDetailsView();
		}
		return detailsView;
	}
}
