/*
 * Keeps the signed-in member's shopping cart in memory and talks to DataServiceofShoppingCart to
 * load, add and delete cart rows. refreshShoppingCartManager rebuilds the shared row list and the
 * entryCartId list from two server callbacks, then announces the result by an application
 * broadcast. The add and delete methods also report through broadcasts rather than return values.
 * Each row carries two independent flags, the normal selection and the modify selection. The
 * toggle and select-all methods change these flags, and the counting, price, summary and picture
 * methods read them. Batch deletes count down a shared field and trigger one refresh when the last
 * reply arrives.
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.biz.DataServiceofShoppingCart;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.network.LivepayRestClient;
import cn.welmenix.livepay.show.model.ShoppingCartGoodsEntity;
import cn.welmenix.livepay.transmission.model.ResultTransmissionEntity;
import cn.welmenix.livepay.transmission.model.ShoppingCartListTransmissionEntity.ShoppingCartItemEntity;

import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCartManager {

    /**
     * Action strings of the broadcasts sent through the application; receivers must match on these
     * exact values.
     */
    public static final String BROAD_ADD_SHOPPINGCART_SUCCESS = "addShoppingCartSuccess";
    public static final String BROAD_ADD_SHOPPINGCART_FAILED = "addShoppingCartFailed";
    public static final String BROAD_DELETE_SHOPPINGCART_SUCCESS = "deleteShoppingCartSuccess";
    public static final String BROAD_DELETE_SHOPPINGCART_FAILED = "deleteShoppingCartFailed";
    public static final String BROAD_SHOPPINGCART_LIST_REFRESH_SUCCESS = "shoppingCartListRefreshSuccess";
    public static final String BROAD_SHOPPINGCART_LIST_REFRESH_FAILED = "shoppingCartListRefreshFailed";

    /**
     * Cart rows as last loaded. The same list instance is cleared and refilled on each refresh, so
     * references handed out by getShoppingCartGoods see the new contents.
     */
    private ArrayList<ShoppingCartGoodsEntity> shoppingcartgoods = new ArrayList<ShoppingCartGoodsEntity>();

    /**
     * Cart ids delivered by the object callback of the cart query; isEntityGoods checks the
     * current selection against them.
     */
    private List<String> entryCartId = new ArrayList<String>();
    
    private LivePayApplication livePayApplication = null;

    /**
     * Replies still outstanding from deleteAllSelectedShoppingCartGood; the refresh runs when this
     * reaches zero.
     */
    private int select_item_amount = 0;

    /**
     * The same countdown, used by deleteAllModifyShoppingCartGood.
     */
    private int delete_item_amount = 0;

    public ShoppingCartManager(LivePayApplication livePayApplication) {
        this.livePayApplication = livePayApplication;
    }

    /**
     * Queries the cart by the current user's id and rebuilds state from the two callbacks. Every
     * rebuilt row starts with both selection flags cleared, so any selection made before the
     * refresh is lost.
     */
    public void refreshShoppingCartManager() {
        RequestParams entity = new RequestParams();
        entity.add("memberId", livePayApplication.getUserManager().isUserLogin().getUserId());
        DataServiceofShoppingCart.getInstance().queryShoppingCartGoodByUserId(new DataReadyCallBack() {

            @Override
            public void refreshViewByObj(Object result, int status) {
                // A null result leaves the previous id list in place; otherwise the list is
                // replaced, with the result cast to a collection of strings.
                if (result!=null) {
                    entryCartId.clear();
                    entryCartId.addAll((Collection<? extends String>) result);
                }
                
            }

            @Override
            public void refreshViewByList(List<? extends Object> list_data, int flag) {
                // Only ShoppingCartItemEntity elements become rows; other element types are
                // skipped without notice. An empty list still counts as success and leaves the
                // cart empty.
                if (list_data != null) {
                    shoppingcartgoods.clear();
                    for (Object data_item : list_data) {
                        if (data_item instanceof ShoppingCartItemEntity) {
                            ShoppingCartGoodsEntity shoppingCartGoodsEntity = new ShoppingCartGoodsEntity();
                            shoppingCartGoodsEntity
                                    .setShoppingCartItemEntity((ShoppingCartItemEntity) data_item);

                            shoppingCartGoodsEntity.setGoods_selected(false);
                            shoppingCartGoodsEntity.setGoods_modidfy_seleted(false);
                            shoppingCartGoodsEntity
                                    .setGoods_name(((ShoppingCartItemEntity) data_item).goodsTitle);
                            shoppingCartGoodsEntity
                                    .setGood_description(((ShoppingCartItemEntity) data_item).goodsDesc);
                            // No picture path is kept per row; getSelectedGoodPic builds picture
                            // URLs from goods ids instead.
                            shoppingCartGoodsEntity.setGood_pic_path(null);
                            shoppingCartGoodsEntity
                                    .setGoods_id(((ShoppingCartItemEntity) data_item).goodsId);
                            shoppingCartGoodsEntity.setCart_Id(((ShoppingCartItemEntity) data_item).cartId);
                            // The target path is filled with the goods id rather than a separate
                            // value.
                            shoppingCartGoodsEntity
                                    .setGood_target_path(((ShoppingCartItemEntity) data_item).goodsId);
                            shoppingCartGoodsEntity.setGood_selling_price(((ShoppingCartItemEntity) data_item).payMoney);
                            shoppingcartgoods.add(shoppingCartGoodsEntity);
                        }
                    }

                    Intent localIntent = new Intent();
                    localIntent.setAction(BROAD_SHOPPINGCART_LIST_REFRESH_SUCCESS);
                    livePayApplication.sendBroadcast(localIntent);
                } else {
                    // A null list empties the cart before the failure broadcast, so readers see
                    // zero rows rather than stale ones.
                    shoppingcartgoods.clear();
                    Intent localIntent = new Intent();
                    localIntent.setAction(BROAD_SHOPPINGCART_LIST_REFRESH_FAILED);
                    livePayApplication.sendBroadcast(localIntent);
                }
            }
        }, entity);
    }

    /**
     * Sends the add request with caller-built params. Whatever the outcome, the reply first starts
     * a cart refresh and then sends an add success or failure broadcast. Success requires a
     * non-null result whose errorCode is the string "200".
     */
    public void addShoppingCart(RequestParams entity) {
        DataServiceofShoppingCart.getInstance().addShoppingCartGood(
                new DataReadyCallBack() {

                    @Override
                    public void refreshViewByObj(Object result, int status) {
                        // The refresh is only started here; its own list broadcast is separate
                        // from the add broadcast sent below.
                        refreshShoppingCartManager();

                        if (result != null
                                && "200".equals(
                                ((ResultTransmissionEntity) result).errorCode)) {
                            Intent localIntent = new Intent();
                            localIntent.setAction(BROAD_ADD_SHOPPINGCART_SUCCESS);
                            livePayApplication.sendBroadcast(localIntent);
                        } else {
                            Intent localIntent = new Intent();
                            localIntent.setAction(BROAD_ADD_SHOPPINGCART_FAILED);
                            livePayApplication.sendBroadcast(localIntent);
                        }
                    }

                    @Override
                    public void refreshViewByList(List<? extends Object> list_data, int flag) {

                    }
                }, entity);
    }

    /**
     * Deletes using caller-built params and broadcasts the outcome with the same "200" test as
     * addShoppingCart. Unlike add and the batch deletes, it does not refresh the cart, so the
     * in-memory rows stay unchanged until a refresh is called.
     */
    public void deleteShoppingCartById(RequestParams entity) {
        DataServiceofShoppingCart.getInstance().deleteShoppingCartGoodBySCID(
                new DataReadyCallBack() {

                    @Override
                    public void refreshViewByObj(Object result, int status) {
                        if (result != null
                                && "200".equals(
                                ((ResultTransmissionEntity) result).errorCode)) {
                            Intent localIntent = new Intent();
                            localIntent.setAction(BROAD_DELETE_SHOPPINGCART_SUCCESS);
                            livePayApplication.sendBroadcast(localIntent);
                        } else {
                            Intent localIntent = new Intent();
                            localIntent.setAction(BROAD_DELETE_SHOPPINGCART_FAILED);
                            livePayApplication.sendBroadcast(localIntent);
                        }
                    }

                    @Override
                    public void refreshViewByList(List<? extends Object> list_data, int flag) {

                    }
                }, entity);

    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the manager's rows.
     */
    public ArrayList<ShoppingCartGoodsEntity> getShoppingCartGoods() {
        return shoppingcartgoods;
    }

    public int getShoppingCartGoodsAmount() {
        return shoppingcartgoods.size();
    }

    /**
     * Counts rows with the normal selection flag. Rows sharing a goods id each count, so this can
     * exceed the number of distinct names used in getSelectedGoodContentDsc.
     */
    public int getShoppingCartSelectedGoodsAmount() {
        int amount = 0;

        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            if (shoppingCartGoodsEntity.isGoods_selected()) {
                amount++;
            }
        }

        return amount;
    }

    //是否包含实体商品
    public boolean isEntityGoods(){
        
    	// Returns true when any currently selected cart id also appears in entryCartId, stopping
    	// at the first match. It returns false when nothing is selected or entryCartId is empty.
    	List<String> selectedShoppingCartIdList=getSelectedShoppingCartIdList();
    	boolean isEntity=false;
    	
    	for (String shoppingCartId:entryCartId) {
    	    
    	    if (selectedShoppingCartIdList.contains(shoppingCartId)) {
    	        isEntity=true;
    	        break;
            }
        }
        
    	return isEntity;
    }
    
    /**
     * Counts rows with the modify selection flag, which is independent of the normal selection.
     */
    public int getShoppingCartModifySelectedGoodsAmount() {
        int amount = 0;

        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            if (shoppingCartGoodsEntity.isGoods_modidfy_seleted()) {
                amount++;
            }
        }

        return amount;
    }

    /**
     * Sums the selling price of normally selected rows, parsing each with Double.valueOf, and
     * formats the total to two decimals. Example: selected prices "12.5" and "3" give 15.5,
     * returned as "15.50"; no selection gives "0.00".
     */
    public String getShoppingCartSelectedGoodTotalPrice() {
        double total_price = 0;

        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            if (shoppingCartGoodsEntity.isGoods_selected()) {
                total_price += Double.valueOf(shoppingCartGoodsEntity.getGood_selling_price());
            }
        }
        // Locale.ROOT keeps the decimal separator a period whatever the device locale.
        // DecimalFormat's default rounding is half-even.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return decimalFormat.format(total_price);
    }
    
    /**
     * Builds a summary from up to three selected goods names, each cut to three characters and
     * joined with 、. It adds 等 when more than three distinct goods are selected, then the selected
     * row count and 件商品. Example: "Apple Juice", "Tea", "Bread" and "Milk" under four ids in four
     * rows give three of "App", "Tea", "Bre", "Mil", then "等4件商品". Names come from a HashMap, so
     * which three appear, and in what order, is not fixed.
     */
    public String getSelectedGoodContentDsc() {
        StringBuilder content = new StringBuilder();
        
        int count = 0;
        for (String goodName : combineGoods().values()) {
            // count starts at 0, so the loop stops after three names.
            if(count > 2) {
                break;
            }
            goodName = goodName.length() > 3 ? goodName.substring(0, 3) : goodName;
            content.append(goodName);
            content.append('、');
            count++;
        }
        
        // Drops the trailing 、. With no selection the result is just "0件商品".
        if (content.length() > 0) {
            content.deleteCharAt(content.length() - 1);
        }
        
        if(combineGoods().size() > 3) {
            content.append("等");
        }
        
        content.append(getShoppingCartSelectedGoodsAmount());
        content.append("件商品");
        
        return content.toString();
    }
    
    /**
     * Maps goods id to name for normally selected rows. Rows with the same goods id collapse to
     * one entry, and the last one seen wins.
     */
    private Map<String, String> combineGoods () {
        Map<String, String> goodsName = new HashMap<String, String>();
        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            if (shoppingCartGoodsEntity.isGoods_selected()) {
                goodsName.put(shoppingCartGoodsEntity.getGoods_id(), shoppingCartGoodsEntity.getGoods_name());
            }
        }
        return goodsName;
    }
    
    /**
     * Returns exactly three slots holding picture URLs for up to three distinct selected goods
     * ids. Unused slots stay null, so one selected goods gives [url, null, null].
     */
    public String[] getSelectedGoodPic() {
        String[] pic = new String[3];
        // Each URL is the REST client's base URL followed by the goods id as a query parameter.
        String URL = LivepayRestClient.BASE_URL + "/picture?goodsId=";
        int count = 0;
        for (String goodId : combineGoods().keySet()) {
            if(count > 2) {
                break;
            }
            pic[count] = URL + goodId;
            count++;
        }
        return pic;
    }

    /**
     * Collects the cart ids of normally selected rows in list order, one per row.
     */
    public ArrayList<String> getSelectedShoppingCartIdList() {
        ArrayList<String> shoppingCartIdList = new ArrayList<String>();

        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            if (shoppingCartGoodsEntity.isGoods_selected()) {
                shoppingCartIdList.add(shoppingCartGoodsEntity.getShoppingCartItemEntity().cartId);
            }
        }

        return shoppingCartIdList;
    }

    /**
     * Flips the modify flag of the row at position; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void resetGoodModifySelectedState(int position) {
        boolean selected_state = shoppingcartgoods.get(position).isGoods_modidfy_seleted();
        shoppingcartgoods.get(position).setGoods_modidfy_seleted(!selected_state);
    }

    /**
     * Flips the normal selection flag of the row at position, under the same index rule.
     */
    public void resetGoodSelectedState(int position) {
        boolean selected_state = shoppingcartgoods.get(position).isGoods_selected();

        shoppingcartgoods.get(position).setGoods_selected(!selected_state);
    }

    public void modifySelectAllShoppingCartGood() {
        for (int i = 0; i < shoppingcartgoods.size(); i++) {
            shoppingcartgoods.get(i).setGoods_modidfy_seleted(true);
        }
    }

    public void selectAllShoppingCartGood() {
        for (int i = 0; i < shoppingcartgoods.size(); i++) {
            shoppingcartgoods.get(i).setGoods_selected(true);
        }
    }

    public void deSelectAllShoppingCartGood() {
        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            shoppingCartGoodsEntity.setGoods_selected(false);
        }
    }

    public void modifyDeselectAllShoppingCartGood() {
        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            shoppingCartGoodsEntity.setGoods_modidfy_seleted(false);
        }
    }
    
    /**
     * Sends one delete request per normally selected row and refreshes the cart once, when the
     * last reply comes back. With nothing selected, no request is sent and no refresh happens.
     * Reply outcomes are not checked, so a failed delete still counts down.
     */
    public void deleteAllSelectedShoppingCartGood() {
        // Set before any request goes out, so each reply decrements from the full count. With 3
        // selected rows, the third reply takes it from 1 to 0 and triggers the refresh.
        select_item_amount = getShoppingCartSelectedGoodsAmount();

        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            if (shoppingCartGoodsEntity.isGoods_selected()) {
                RequestParams entity = new RequestParams();
                entity.add("cartId", shoppingCartGoodsEntity.getShoppingCartItemEntity().cartId);
                // Each request carries the row's cart id and platformflg "1", the same flag value
                // the login request sends.
                entity.add("platformflg", "1");
                DataServiceofShoppingCart.getInstance().deleteShoppingCartGoodBySCID(
                        new DataReadyCallBack() {

                            @Override
                            public void refreshViewByObj(Object result, int status) {
                                select_item_amount--;

                                if (select_item_amount == 0) {
                                    refreshShoppingCartManager();
                                }

                                if (result != null
                                        && "200".equals(
                                        ((ResultTransmissionEntity) result).errorCode)) {
                                } else {
                                }
                            }

                            @Override
                            public void refreshViewByList(List<? extends Object> list_data, int flag) {

                            }
                        }, entity);
            }
        }
    }

    /**
     * Runs the same batch delete over rows with the modify flag, counting down delete_item_amount.
     * No broadcast is sent for individual results.
     */
    public void deleteAllModifyShoppingCartGood() {
        delete_item_amount = getShoppingCartModifySelectedGoodsAmount();

        for (ShoppingCartGoodsEntity shoppingCartGoodsEntity : shoppingcartgoods) {
            if (shoppingCartGoodsEntity.isGoods_modidfy_seleted()) {
                RequestParams entity = new RequestParams();
                entity.add("cartId", shoppingCartGoodsEntity.getShoppingCartItemEntity().cartId);
                entity.add("platformflg", "1");
                DataServiceofShoppingCart.getInstance().deleteShoppingCartGoodBySCID(
                        new DataReadyCallBack() {

                            @Override
                            public void refreshViewByObj(Object result, int status) {
                                delete_item_amount--;

                                if (delete_item_amount == 0) {
                                    refreshShoppingCartManager();
                                }

                                if (result != null
                                        && "200".equals(
                                        ((ResultTransmissionEntity) result).errorCode)) {
                                } else {
                                }
                            }

                            @Override
                            public void refreshViewByList(List<? extends Object> list_data, int flag) {

                            }
                        }, entity);
            }
        }
    }

}
