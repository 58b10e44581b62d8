/*
 * Tracks the logged-in user and runs login and logout through DataServiceofMine, announcing each
 * outcome by application broadcast. login shows the SDK dialog, whose callback posts a message to
 * a main-looper Handler. handleMessage then fetches user info and, on success, fills the shared
 * User and refreshes the cart, consignee address and order managers. logout ends the SDK session
 * held through the application, clears the User and refreshes the same managers. The User object
 * is created once; only its fields change.
 */
package cn.welmenix.livepay.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.welmenix.livepay.biz.DataServiceofMine;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;

import com.welmenix.draneza.sdk.api.bean.oauth.BOCOPOAuthInfo;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息管理器
 */
public class UserInfoManager implements Handler.Callback {
    public static final String BROAD_USER_LOGOUT_SUCCESS = "userLogoutSuccess";
    public static final String BROAD_USER_LOGOUT_FAILED = "userLogoutFailed";
    public static final String BROAD_USER_LOGIN_SUCCESS = "userLoginSuccess";
    public static final String BROAD_USER_LOGIN_FAILED = "userLoginFailed";

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread the
     * dialog callback uses.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    
    private User currentUser = new User();
    
    private LivePayApplication application = null;
    
    public UserInfoManager(LivePayApplication application) {
        this.application = application;
    }
    
    /**
     * context must be an Activity, because on status 200 it is cast and stored in the application,
     * where logout later finds it. Status 200 posts message 1 with the dialog result and 500 posts
     * message 2. Any other status is ignored and sends no broadcast.
     */
    public void login(final Context context) {
        DataServiceofMine dataServiceofMine = DataServiceofMine.getInstance();

        dataServiceofMine.showLoginDialog(new DataReadyCallBack() {

            @Override
            public void refreshViewByObj(Object result, int status) {
                if (status == 200) {
                    Message localMessage = Message.obtain(handler);
                    localMessage.what = 1;
                    localMessage.obj = result;
                    localMessage.sendToTarget();
                    application.setActivity_secret((Activity) context);
                } else if (status == 500) {
                    Message localMessage = Message.obtain(handler);
                    localMessage.what = 2;
                    localMessage.sendToTarget();
                }
            }

            @Override
            public void refreshViewByList(List<? extends Object> list_data, int flag) {

            }
        }, context);
    }

    /**
     * Does nothing, not even a broadcast, unless login stored an activity. The refreshes below run
     * after the user is cleared, so they query with a null user id.
     */
    public void logout() {
        if (application.getActivity_secret() != null) {
            DataServiceofMine.getInstance().toLogOut(application.getActivity_secret());
            application.setActivity_secret(null);
            currentUser.clear();
            Intent logoutSuccessIntent = new Intent();
            logoutSuccessIntent.setAction(BROAD_USER_LOGOUT_SUCCESS);
            application.sendBroadcast(logoutSuccessIntent);
            
            //刷新购物车列表
            application.getShoppingCartManager().refreshShoppingCartManager();
            application.getConsigneeInformationManager().refreshConsigneeAddress();
            application.getOrderManager().refreshOrderList();
        }
    }

    /**
     * Returns the shared User, which is never null. Its fields are null before a successful login
     * and after logout.
     */
    public User isUserLogin() {
        return currentUser;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 carries the login result, cast to BOCOPOAuthInfo. Its user id fills the name,
        // password and user id request params.
        if (msg.what == 1) {
            final BOCOPOAuthInfo info = (BOCOPOAuthInfo) msg.obj;
            RequestParams entity = new RequestParams();
            entity.add("name", info.getUserId());
            entity.add("password", info.getUserId());
            entity.add("platformflg", "1");
            DataServiceofMine.getInstance().getUserInfo(new DataReadyCallBack() {

                @Override
                public void refreshViewByObj(Object result, int status) {
                    // Any non-null result counts as success, and the fields are copied from the
                    // OAuth info, not from the result. The success broadcast goes out before the
                    // three refreshes start.
                    if (result != null) {
                        currentUser.setName(info.getUserId());
                        currentUser.setPassword(info.getUserId());
                        currentUser.setUserId(info.getUserId());
                        
                        Intent loginSuccessIntent = new Intent();
                        loginSuccessIntent.setAction(BROAD_USER_LOGIN_SUCCESS);
                        application.sendBroadcast(loginSuccessIntent);

                        application.getShoppingCartManager().refreshShoppingCartManager();
                        application.getConsigneeInformationManager().refreshConsigneeAddress();
                        application.getOrderManager().refreshOrderList();
                    } else {
                        // On failure the SDK session is ended and the stored activity dropped, so
                        // a later logout does nothing.
                        if (application.getActivity_secret() != null) {
                            DataServiceofMine.getInstance().toLogOut(application.getActivity_secret());
                            application.setActivity_secret(null);
                        }
                        Intent loginFailedIntent = new Intent();
                        loginFailedIntent.setAction(BROAD_USER_LOGIN_FAILED);
                        application.sendBroadcast(loginFailedIntent);
                    }
                }

                @Override
                public void refreshViewByList(List<? extends Object> list_data, int flag) {

                }
            }, entity);
        } else if (msg.what == 2) {
            Intent loginFailedIntent = new Intent();
            loginFailedIntent.setAction(BROAD_USER_LOGIN_FAILED);
            application.sendBroadcast(loginFailedIntent);
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * 用户信息类
     */
    public class User implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name = null;
        private String password = null;
        private String userId = null;

        public User() {
            
        }
        
        public User(String name, String password, String userId) {
            this.name = name;
            this.password = password;
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "User [name=" + name + ", password=" + password + ", userId=" + userId + "]";
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
        
        /**
         * Resets all three fields to null. logout uses this instead of creating a new User, so
         * every holder of the instance sees it emptied.
         */
        public void clear() {
            name = null;
            password = null;
            userId = null;
        }
    }
}
