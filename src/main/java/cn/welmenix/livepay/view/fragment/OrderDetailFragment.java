/*
 * Shows one order's details and lets the user pay or cancel it. onAttach reads the orderId extra
 * from the host activity, asks the application's OrderManager to fetch that order, shows a loading
 * dialog and registers a receiver for detail-refresh and payment-status broadcasts. The action
 * buttons stay disabled until a detail success arrives, when the receiver copies the manager's
 * OrderDetailEntity into OrderDetailView. The pay and cancel handlers read that same entity, so
 * they depend on a successful refresh having happened first.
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
import android.widget.Toast;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.core.LivePayApplication;
import cn.welmenix.livepay.core.OrderManager;
import cn.welmenix.livepay.transmission.model.OrderDetailTransimissionEntity;
import cn.welmenix.livepay.view.SubLabelActivity;
import cn.welmenix.livepay.view.obj.LabelView;
import cn.welmenix.livepay.view.obj.LoadingDialogView;
import cn.welmenix.livepay.view.obj.OrderDetailView;

import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

/**
 * 訂單詳情界面
 */
public class OrderDetailFragment extends Fragment {
	
	private OrderDetailView orderDetailView = null;
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		orderDetailView=OrderDetailView.getInstance();
        String orderID = activity.getIntent().getStringExtra("orderId");
        RequestParams requestParams = new RequestParams();
        requestParams.add("orderId", orderID);
        ((LivePayApplication) activity.getApplicationContext()).getOrderManager().refreshOrderDetailEntity(requestParams);
		LoadingDialogView.createLoadingDialog(activity).show();
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OrderManager.BROAD_ORDER_DETAIL_REFRESH_SUCCESS);
        intentFilter.addAction(OrderManager.BROAD_ORDER_DETAIL_REFRESH_FAILED);
        intentFilter.addAction(OrderManager.BROAD_SET_ORDER_PAYMENT_SUCCESS);
        intentFilter.addAction(OrderManager.BROAD_SET_ORDER_PAYMENT_FAILED);
        activity.registerReceiver(receiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = orderDetailView.getOrderDetailView(this.getActivity());
        // Kept disabled until BROAD_ORDER_DETAIL_REFRESH_SUCCESS, since both handlers need the
        // detail entity.
        orderDetailView.setActionBtnClickable(false);
		setListener();
		return view;
	}

	private void setListener() {
		orderDetailView.setToPayClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
                // The intent has no target class and goes to the host's resetSubLabelActivity
                // rather than startActivity; the cast requires the host to be a SubLabelActivity.
                // It carries the payment-type screen id, back stack true, the repay flag and the
                // order's id and amount.
                OrderDetailTransimissionEntity.OrderDetailEntity orderDetailEntity = ((LivePayApplication) getActivity().getApplicationContext()).getOrderManager().getOrderDetailEntity();
                Intent intent = new Intent();
                intent.putExtra(SubLabelActivity.KEY_LABEL, getString(R.string.select_online_payment_type_label_text));
                intent.putExtra(SubLabelActivity.KEY_LABEL_FRAGMENT, LabelView.SELECT_ONLINE_PAYTYPE);
                intent.putExtra(SubLabelActivity.KEY_LABEL_TO_BACK_STACK,true);//to back stack
                intent.putExtra("repay",true);
                intent.putExtra("orderId", orderDetailEntity.ORDER_ID);
                intent.putExtra("tradAmt", orderDetailEntity.TRAD_AMT);
                ((SubLabelActivity)getActivity()).resetSubLabelActivity(intent);
			}});
        orderDetailView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailTransimissionEntity.OrderDetailEntity orderDetailEntity = ((LivePayApplication) getActivity().getApplicationContext()).getOrderManager().getOrderDetailEntity();
                // Cancellation goes through setOrderPaymentType with the order id and the fixed
                // platformflg and statusCode values; its outcome arrives as the payment-status
                // success or failed broadcast.
                RequestParams params = new RequestParams();
                params.add("orderId", orderDetailEntity.ORDER_ID);
                params.add("platformflg", "1");
                params.add("statusCode", "2");
                ((LivePayApplication) getActivity().getApplicationContext())
                        .getOrderManager()
                        .setOrderPaymentType(params);
                LoadingDialogView.createLoadingDialog(getActivity()).show();
            }
        });
	}

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs first for every handled action, pairing with the loading dialogs shown in
            // onAttach and in the cancel handler.
            LoadingDialogView.LoadingComplete();
            String action = intent.getAction();
            // Four actions are handled: detail success fills the view, detail failure keeps the
            // buttons disabled and shows a toast, payment-status success (the reply to cancel)
            // pops the host SubLabelActivity's back stack, and payment-status failure shows a
            // cancel-failed toast.
            if (OrderManager.BROAD_ORDER_DETAIL_REFRESH_SUCCESS.equals(action)) {
                orderDetailView.setActionBtnClickable(true);
                OrderDetailTransimissionEntity.OrderDetailEntity orderDetailEntity = ((LivePayApplication) context.getApplicationContext()).getOrderManager().getOrderDetailEntity();
                orderDetailView.setPicShow(orderDetailEntity.GOODS_ID);
                orderDetailView.setOrderState(orderDetailEntity.TRAD_STATUS);
                orderDetailView.setOrderId(orderDetailEntity.ORDER_ID);
                orderDetailView.setGoodName(orderDetailEntity.GD_TITLE);
                orderDetailView.setMerchantName(orderDetailEntity.company_name);
                orderDetailView.setConsigneeName(orderDetailEntity.CONSIGNEE);
                orderDetailView.setConsigneeTel(orderDetailEntity.CON_PHONE);
                orderDetailView.setConsigneeAddress(orderDetailEntity.CON_ADDR);
                // TRAD_AMT is a string parsed as a double and formatted with two decimals, so
                // "12.5" becomes the currency string followed by 12.50; a null or non-numeric
                // value throws here. Cash back and transport expense are fixed at 0.00, so the
                // total equals the actual payment.
                orderDetailView.setActualPayment(getString(R.string.price_currency)+new DecimalFormat("0.00").format(Double.parseDouble(orderDetailEntity.TRAD_AMT)));
                orderDetailView.setCastBack(getString(R.string.price_currency)+"0.00");
                orderDetailView.setTransExpense(getString(R.string.price_currency)+"0.00");
                orderDetailView.setCreateOrderDate(orderDetailEntity.TRAD_OPENDT);
                orderDetailView.setTotalAmount(context.getString(R.string.price_currency)+new DecimalFormat("0.00").format(Double.parseDouble(orderDetailEntity.TRAD_AMT)));
            } else if (OrderManager.BROAD_ORDER_DETAIL_REFRESH_FAILED.equals(action)) {
                orderDetailView.setActionBtnClickable(false);
                Toast.makeText(getActivity(),getString(R.string.order_detail_refresh_failed),Toast.LENGTH_SHORT).show();
            }else if (OrderManager.BROAD_SET_ORDER_PAYMENT_SUCCESS.equals(action)) {
                ((SubLabelActivity)getActivity()).popBackStack();
            }else if (OrderManager.BROAD_SET_ORDER_PAYMENT_FAILED.equals(action)) {
                Toast.makeText(getActivity(),getString(R.string.cancel_order_failed),Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Null check and reset prevent a second unregister.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
