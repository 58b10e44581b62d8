/*
 * Binds order summaries to rows of the order_item layout and opens an order-detail screen from
 * each row. getView reuses a recycled row's cached ViewHolder or builds one, fills state, number,
 * title, seller and amount with the loading string for each null field, and sets a click listener
 * on the detail view. The listener hands an intent to the hosting SubLabelActivity rather than
 * starting an activity itself.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.show.model.OrderShowEntity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.obj.LabelView;

import java.text.DecimalFormat;
import java.util.List;

public class OrderListViewAdapter extends BaseAdapter {

	private List<OrderShowEntity> orderList;

	private Context context;
	public ViewHolder holder = null;

	public OrderListViewAdapter(Context context,
			List<OrderShowEntity> orderList) {
		super();
		this.context = context;
		this.orderList = orderList;
	}
	
	 public class ViewHolder{
		TextView orderState ;/*	订单状态	*/
		TextView orderNO ;
		TextView goodName ;
		TextView sellerName ;
		TextView payedMoeny ;
		TextView orderDetail ;
		ImageView goodPic;
	}

	@Override
	public int getCount() {
		return (orderList != null && orderList.size() > 0) ? orderList.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.order_item, null);
			holder = new ViewHolder();
			holder.orderState = (TextView) convertView
					.findViewById(R.id.order_item_state_tv);
			holder.orderNO = (TextView) convertView
					.findViewById(R.id.order_item_orderNo);
			holder.goodName = (TextView) convertView
					.findViewById(R.id.order_item_good_name);
			holder.sellerName = (TextView) convertView
					.findViewById(R.id.order_item_seller_name);
			holder.payedMoeny = (TextView) convertView
					.findViewById(R.id.order_item_payed_money);
			holder.orderDetail = (TextView) convertView
					.findViewById(R.id.order_item_payed_datail);
			holder.goodPic = (ImageView) convertView
					.findViewById(R.id.order_item_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderShowEntity entity = orderList.get(position);

		// These checks test only for null, so an empty string is shown as empty text, unlike the
		// isEmpty checks in the logistics adapter.
		holder.orderState.setText((entity.getTRAD_STATUS() != null) ?entity
				.getTRAD_STATUS() : context.getString(R.string.loading));
		holder.orderNO .setText((entity.getORDER_ID() != null) ?entity
				.getORDER_ID() : context.getString(R.string.loading));
		holder.goodName .setText((entity.getGD_TITLE() != null) ?entity
				.getGD_TITLE() : context.getString(R.string.loading));
		holder.sellerName .setText((entity.getCompany_name() != null) ?entity
				.getCompany_name() : context.getString(R.string.loading));
		// The amount string is parsed as a double and formatted to two decimals after the currency
		// prefix, e.g. "12.5" becomes "12.50" and "3" becomes "3.00"; a non-numeric amount makes
		// parseDouble throw NumberFormatException.
		holder.payedMoeny .setText((entity.getTRAD_AMT() != null) ?(context
				.getString(R.string.price_currency) +
				new DecimalFormat("0.00").format(Double.parseDouble(entity
						.getTRAD_AMT())))
				: context.getString(R.string.loading));
		
		if (entity.getPIC_ADDR() == null) {
			holder.goodPic.setImageResource(R.drawable.pic_default);
		}
		
		// A new listener is set on every bind so it captures this position's entity; a recycled
		// row's old listener is replaced.
		holder.orderDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context given to the constructor must be a SubLabelActivity: the click casts
				// it to hand over this intent, and any other context throws ClassCastException on
				// click.
				Intent intent = new Intent(context,
						SubLabelActivity.class);
				// The detail screen receives the order id under "orderId", the label text, the
				// order-detail fragment id and a flag to push it onto the back stack.
				intent.putExtra("orderId", entity.getORDER_ID());
				intent.putExtra(SubLabelActivity.KEY_LABEL,
						context.getString(R.string.orders_details_label_text));
				intent.putExtra(
						SubLabelActivity.KEY_LABEL_FRAGMENT,
						LabelView.ORDER_DETAIL_FRAGMENT);
				intent.putExtra(
						SubLabelActivity.KEY_LABEL_TO_BACK_STACK,
						true);
				((SubLabelActivity)context).resetSubLabelActivity(
						intent);
			}
		});
		
		return convertView;
	}

}
