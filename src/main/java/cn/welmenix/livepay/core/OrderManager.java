/*
 * Keeps the signed-in member's order state and runs the app's order requests: listing orders,
 * loading one order's detail, changing the payment method, confirming the cart as an order, and
 * resuming an unpaid order by tn or POS. Each request builds RequestParams and hands an anonymous
 * DataReadyCallBack to the DataServiceofOrder singleton. The outcome is reported only by a
 * broadcast sent through the application, whose action is one of the BROAD_ constants. Receivers
 * of the list and detail broadcasts then read the cached orderList or orderDetailEntity through
 * the getters. A result counts as success when it is non-null and, for every request except the
 * list, its errorCode is the string "200".
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.biz.DataServiceofOrder;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.show.model.OrderShowEntity;
import cn.welmenix.livepay.transmission.model.MakeSureOrderTransmissionEntity1;
import cn.welmenix.livepay.transmission.model.OrderDetailTransimissionEntity;
import cn.welmenix.livepay.transmission.model.OrderDetailTransimissionEntity.OrderDetailEntity;
import cn.welmenix.livepay.transmission.model.OrderIdAndTnTransmissionEntity;
import cn.welmenix.livepay.transmission.model.OrderListTransimissionEntity.OrderListEntity.OrderListItemEntity;
import cn.welmenix.livepay.transmission.model.OrderTnTransmissionEntity;
import cn.welmenix.livepay.transmission.model.ResultTransmissionEntity;
import cn.welmenix.livepay.util.base.JacksonJsonUtil;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class OrderManager {

	/**
	 * Broadcast actions this class sends. Only the two tn/POS success broadcasts are limited to
	 * this app's package by setPackage; all the others are sent without a package.
	 */
	public static final String BROAD_ORDER_LIST_REFRESH_SUCCESS = "orderListRefreshSuccess";
	public static final String BROAD_ORDER_LIST_REFRESH_FAILED = "orderListRefreshFailed";
	public static final String BROAD_ORDER_DETAIL_REFRESH_SUCCESS = "getOrderDetailsSuccess";
	public static final String BROAD_ORDER_DETAIL_REFRESH_FAILED = "getOrderDetailsFailed";
	public static final String BROAD_MAKESURE_ORDER_SUCCESS = "makesureOrderSuccess";
	public static final String BROAD_MAKESURE_ORDER_FAILED = "makesureOrderFailed";
	public static final String BROAD_GET_TN_SUCCESS = "getTnSuccess";
	public static final String BROAD_GET_TN_FAILED = "getTnFailed";
	public static final String BROAD_INIT_POS_SUCCESS = "initPosSuccess";
    public static final String BROAD_SET_ORDER_PAYMENT_SUCCESS = "setOrderPaymentSuccess";
    public static final String BROAD_SET_ORDER_PAYMENT_FAILED = "setOrderPaymentFailed";

	private LivePayApplication application = null;
	/**
	 * Cache of the last successful list refresh, rebuilt in place by refreshOrderList.
	 * getOrderList hands out this same object, while the filtering getters build new lists from
	 * it.
	 */
	private List<OrderShowEntity> orderList = new ArrayList<OrderShowEntity>();
	/**
	 * Starts as an empty entity and is reset to a new empty one whenever a detail request fails,
	 * so getOrderDetailEntity does not go on returning the previous order after a failure.
	 */
	private OrderDetailEntity orderDetailEntity = new OrderDetailEntity();

	public OrderManager(LivePayApplication application) {
		super();
		this.application = application;
		// Starts the first list refresh during construction. So building an OrderManager needs
		// getUserManager().isUserLogin() to already return an object whose getUserId() can be
		// read; a null there throws NullPointerException.
		refreshOrderList();
	}

	public void refreshOrderList() {
		RequestParams params = new RequestParams();
		params.add("member_id", application.getUserManager().isUserLogin()
				.getUserId());
		DataServiceofOrder.getInstance().getMyOrderList(
				new DataReadyCallBack() {

					@Override
					public void refreshViewByObj(Object result, int status) {

						// A null result sends only the failure broadcast, and orderList keeps its
						// old contents. Any non-null result is cast to List, so the service must
						// deliver one.
						if (result != null) {
							// Clearing first makes the refresh replace the cache rather than
							// append to it. Elements that are not OrderListItemEntity are skipped,
							// and an empty result still brings the success broadcast, with an
							// empty list.
							orderList.clear();
							for (Object o : (List<?>) result) {
								if (o instanceof OrderListItemEntity) {
									// Copies each field of the transmission item into a new
									// OrderShowEntity one at a time, so a field added to both
									// types must also be copied here to reach the show model.
									OrderShowEntity ordershow = new OrderShowEntity();
									ordershow
											.setBUY_GOODSDT(((OrderListItemEntity) o).BUY_GOODSDT);
									ordershow
											.setBUY_MEMID(((OrderListItemEntity) o).BUY_MEMID);
									ordershow
											.setBUY_PAYDT(((OrderListItemEntity) o).BUY_PAYDT);
									ordershow
											.setCompany_name(((OrderListItemEntity) o).company_name);
									ordershow
											.setCON_ADDR(((OrderListItemEntity) o).CON_ADDR);
									ordershow
											.setCon_area(((OrderListItemEntity) o).con_area);
									ordershow
											.setCon_city(((OrderListItemEntity) o).con_city);
									ordershow
											.setCON_PHONE(((OrderListItemEntity) o).CON_PHONE);
									ordershow
											.setCON_POST_CD(((OrderListItemEntity) o).CON_POST_CD);
									ordershow
											.setCon_provinces(((OrderListItemEntity) o).con_provinces);
									ordershow
											.setCONSIGNEE(((OrderListItemEntity) o).CONSIGNEE);
									ordershow
											.setGD_PRICE(((OrderListItemEntity) o).GD_PRICE);
									ordershow
											.setGD_TITLE(((OrderListItemEntity) o).GD_TITLE);
									ordershow
											.setGOODS_ID(((OrderListItemEntity) o).GOODS_ID);
									ordershow
											.setLOG_AMT(((OrderListItemEntity) o).LOG_AMT);
									ordershow
											.setORDER_ID(((OrderListItemEntity) o).ORDER_ID);
									ordershow
											.setPayment_method(((OrderListItemEntity) o).payment_method);
									ordershow
											.setPIC_ADDR(((OrderListItemEntity) o).PIC_ADDR);
									ordershow
											.setSAL_DELIVERYDT(((OrderListItemEntity) o).SAL_DELIVERYDT);
									ordershow
											.setShip_method(((OrderListItemEntity) o).ship_method);
									ordershow
											.setTOSAL_MES(((OrderListItemEntity) o).TOSAL_MES);
									ordershow
											.setTRAD_AMT(((OrderListItemEntity) o).TRAD_AMT);
									ordershow
											.setTRAD_ENDDT(((OrderListItemEntity) o).TRAD_ENDDT);
									ordershow
											.setTRAD_NUM(((OrderListItemEntity) o).TRAD_NUM);
									ordershow
											.setTRAD_OPENDT(((OrderListItemEntity) o).TRAD_OPENDT);
									ordershow
											.setTRAD_STATUS(((OrderListItemEntity) o).TRAD_STATUS);
									orderList.add(ordershow);
								}
							}
							Intent intent = new Intent();
							intent.setAction(BROAD_ORDER_LIST_REFRESH_SUCCESS);
							application.sendBroadcast(intent);
						} else {
							Intent intent = new Intent();
							intent.setAction(BROAD_ORDER_LIST_REFRESH_FAILED);
							application.sendBroadcast(intent);
						}

					}

					@Override
					public void refreshViewByList(List<?> list_data, int flag) {
					}
				}, params);
	}

	public void refreshOrderDetailEntity(RequestParams params) {
		DataServiceofOrder.getInstance().getOrderDetailsByOrderId(
				new DataReadyCallBack() {

					@Override
					public void refreshViewByObj(Object result, int status) {
						// The cast assumes the service delivers an OrderDetailTransimissionEntity.
						// On "200" the server's data object replaces the cached detail wholesale,
						// and the caller reads it with getOrderDetailEntity after the success
						// broadcast.
						if (result != null && "200".equals(((OrderDetailTransimissionEntity) result).errorCode)) {
							orderDetailEntity = ((OrderDetailTransimissionEntity) result).data;
							Intent intent = new Intent();
							intent.setAction(BROAD_ORDER_DETAIL_REFRESH_SUCCESS);
							application.sendBroadcast(intent);
						} else {
							orderDetailEntity = new OrderDetailEntity();
							Intent intent = new Intent();
							intent.setAction(BROAD_ORDER_DETAIL_REFRESH_FAILED);
							application.sendBroadcast(intent);
						}

					}

					@Override
					public void refreshViewByList(List<?> list_data, int flag) {
					}
				}, params);
	}

    /**
     * 订单支付方式更改
     */
    public void setOrderPaymentType(RequestParams params){
        // Keeps no state: the caller supplies every request field in params, and the outcome
        // exists only as the success or failure broadcast.
        DataServiceofOrder.getInstance().setOrderPaymentState(
                new DataReadyCallBack() {

                    @Override
                    public void refreshViewByObj(Object result, int status) {
                        if (result != null && "200".equals(((ResultTransmissionEntity) result).errorCode)) {
                            Intent intent = new Intent();
                            intent.setAction(BROAD_SET_ORDER_PAYMENT_SUCCESS);
                            application.sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(BROAD_SET_ORDER_PAYMENT_FAILED);
                            application.sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void refreshViewByList(List<?> list_data, int flag) {
                    }
                }, params);
    }

	public void makeSureOder() {
		MakeSureOrderTransmissionEntity1 entity = new MakeSureOrderTransmissionEntity1();
		// The request is assembled from three other managers: the member id, the selected cart
		// entries and, for physical goods, the chosen consignee address.
		entity.member_id = application.getUserManager().isUserLogin()
				.getUserId();
		// getSelectedConsigneeAddress() is only called when the cart holds physical goods;
		// otherwise con_addr is sent as "-1".
		if (application.getShoppingCartManager().isEntityGoods()) {
			entity.con_addr = application.getConsigneeInformationManager()
					.getSelectedConsigneeAddress().id;
		} else {
			entity.con_addr = "-1";
		}
		entity.prods = application.getShoppingCartManager()
				.getSelectedShoppingCartIdList();
		// Serializes the entity with Jackson into an in-memory byte stream. The stream is then
		// decoded as UTF-8 and sent as the single form field "obj"; JsonFactory's default
		// generator writes UTF-8, so the decode matches.
		JsonFactory jsonFactory = new JsonFactory();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		JsonGenerator generator = null;
		ObjectCodec codec = JacksonJsonUtil.getMapperInstance(false);
		// Each exception in these blocks is printed and the method carries on, so the request is
		// still sent with whatever the stream holds.
		try {
			generator = jsonFactory.createGenerator(outputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			codec.writeValue(generator, entity);
		} catch (JsonProcessingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("obj", outputStream.toString("utf-8"));
			params.put("platformflg", "1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		DataServiceofOrder.getInstance().getOrderIdAndTnId(
				new DataReadyCallBack() {

					@Override
					public void refreshViewByObj(Object result, int status) {

						// Only errorCode is checked. Nothing else in the
						// OrderIdAndTnTransmissionEntity is stored or put on the broadcast.
						if (result != null
								&& "200"
										.equals(((OrderIdAndTnTransmissionEntity) result).errorCode)) {
							Intent intent = new Intent();
							intent.setAction(BROAD_MAKESURE_ORDER_SUCCESS);
							application.sendBroadcast(intent);
						} else {
							Intent intent = new Intent();
							intent.setAction(BROAD_MAKESURE_ORDER_FAILED);
							application.sendBroadcast(intent);
						}

					}

					@Override
					public void refreshViewByList(List<?> list_data, int flag) {
					}
				}, params);

	}

	/**
	 * Fetches the tn for an order so an unpaid order can be resumed. On success the tn travels in
	 * the broadcast extra "tn", sent to this app's package alone. The failure broadcast has no extra.
	 */
	public void handleUnfinishedOrder(String orderId) {
		RequestParams params = new RequestParams();
		params.add("orderId", orderId);
		DataServiceofOrder.getInstance().getTnByOrderId(
				new DataReadyCallBack() {

					@Override
					public void refreshViewByObj(Object result, int status) {
						if (result != null
								&& "200"
										.equals(((OrderTnTransmissionEntity) result).errorCode)) {
							Intent intent = new Intent();
							intent.putExtra("tn",
									((OrderTnTransmissionEntity) result).data.tn);
							intent.setAction(BROAD_GET_TN_SUCCESS);
							intent.setPackage(application.getPackageName());
							application.sendBroadcast(intent);
						} else {
							Intent intent = new Intent();
							intent.setAction(BROAD_GET_TN_FAILED);
							application.sendBroadcast(intent);
						}

					}

					@Override
					public void refreshViewByList(List<?> list_data, int flag) {
					}
				}, params);

	}

	/**
	 * The POS counterpart of handleUnfinishedOrder: once the server confirms the order awaits
	 * payment, broadcasts "initPosSuccess" with the extras "orderId" and "tradAmt" as given. The
	 * failure broadcast is handleUnfinishedOrder's "getTnFailed".
	 */
	public void handleUnfinishedOrder_pos(final String orderId, final String tradAmt) {
		// orderId and tradAmt are final so the anonymous callback can capture them. The tn in the
		// response is not read here; the server reply only decides success or failure.
		RequestParams params = new RequestParams();
		params.add("orderId", orderId);
		DataServiceofOrder.getInstance().getTnByOrderId(
				new DataReadyCallBack() {

					@Override
					public void refreshViewByObj(Object result, int status) {
						if (result != null
								&& "200"
										.equals(((OrderTnTransmissionEntity) result).errorCode)) {
							Intent intent = new Intent();
							intent.putExtra("orderId", orderId);
							intent.putExtra("tradAmt", tradAmt);
							intent.setAction(BROAD_INIT_POS_SUCCESS);
							intent.setPackage(application.getPackageName());
							application.sendBroadcast(intent);
						} else {
							Intent intent = new Intent();
							intent.setAction(BROAD_GET_TN_FAILED);
							application.sendBroadcast(intent);
						}

					}

					@Override
					public void refreshViewByList(List<?> list_data, int flag) {
					}
				}, params);

	}

	/**
	 * Returns the live cache, not a copy. The next successful refreshOrderList clears and refills
	 * this same object, so a holder sees the change without calling again.
	 */
	public List<OrderShowEntity> getOrderList() {
		return orderList;
	}

	/**
	 * Keeps orders whose TRAD_STATUS equals "待付款" or "待发货" exactly, in list order. The result is a
	 * new list that holds the same entity objects as orderList. Example: statuses ["待付款", any
	 * other, "待发货"] give the first and third orders.
	 */
	public List<OrderShowEntity> getOrderList_show() {
		List<OrderShowEntity> orderList_show = new ArrayList<OrderShowEntity>();
		for (OrderShowEntity entity : orderList) {
			if ("待付款".equals(entity.getTRAD_STATUS())
					|| "待发货".equals(entity.getTRAD_STATUS())) {
				orderList_show.add(entity);
			}
		}
		return orderList_show;
	}
	
	/**
	 * The same exact-match filter narrowed to "待付款" alone; a null or differently spelled status is
	 * left out.
	 */
	public List<OrderShowEntity> getUnfinishedOrder(){
		List<OrderShowEntity> orderList_unfinished = new ArrayList<OrderShowEntity>();
		for (OrderShowEntity entity : orderList) {
			if ("待付款".equals(entity.getTRAD_STATUS())) {
				orderList_unfinished.add(entity);
			}
		}	
		return orderList_unfinished;
	}

	/**
	 * Keeps only "待发货" orders, again as a new list over the shared entities.
	 */
	public List<OrderShowEntity> getOrderList_logistics() {
		List<OrderShowEntity> orderList_logistics = new ArrayList<OrderShowEntity>();
		for (OrderShowEntity entity : orderList) {
			if ("待发货".equals(entity.getTRAD_STATUS())) {
				orderList_logistics.add(entity);
			}
		}
		return orderList_logistics;
	}

	/**
	 * Returns the detail cached by the last request. This is an empty OrderDetailEntity if no
	 * request has succeeded yet or if the last one failed.
	 */
	public OrderDetailEntity getOrderDetailEntity() {
		return orderDetailEntity;
	}

}
