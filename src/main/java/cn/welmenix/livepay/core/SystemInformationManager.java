/*
 * Submits a user suggestion through DataServiceofSystem and reports the outcome only through an
 * application broadcast, never a return value.
 */
package cn.welmenix.livepay.core;

import android.content.Intent;

import cn.welmenix.livepay.biz.DataServiceofSystem;
import cn.welmenix.livepay.biz.i.DataReadyCallBack;
import cn.welmenix.livepay.transmission.model.ResultTransmissionEntity;

import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 系统信息管理器
 */
public class SystemInformationManager {
    public static final String BROAD_SUBMIT_SUCCESS = "submitSuggestionSuccess";
    public static final String BROAD_SUBMIT_FAILED = "submitSuggestionFailed";
    
    private LivePayApplication application = null;
    
    public SystemInformationManager(LivePayApplication application) {
        this.application = application;
    }
    
    /**
     * Success needs a non-null result whose errorCode is the string "200". A null result or any
     * other code sends the failed broadcast. The request params are built by the caller and passed
     * through unchanged.
     */
    public void submitSuggestion(RequestParams entity) {
        DataServiceofSystem.getInstance().submitSuggestion(new DataReadyCallBack() {

            @Override
            public void refreshViewByObj(Object result, int status) {
                if(result != null) {
                    if("200".equals(((ResultTransmissionEntity) result).errorCode)) {
                        Intent localIntent = new Intent();
                        localIntent.setAction(BROAD_SUBMIT_SUCCESS);
                        application.sendBroadcast(localIntent);
                    } else {
                        Intent localIntent = new Intent();
                        localIntent.setAction(BROAD_SUBMIT_FAILED);
                        application.sendBroadcast(localIntent);
                    }
                } else {
                    Intent localIntent = new Intent();
                    localIntent.setAction(BROAD_SUBMIT_FAILED);
                    application.sendBroadcast(localIntent);
                }
            }

            @Override
            public void refreshViewByList(List<? extends Object> list_data, int flag) {
                
            }
            
        }, entity);
    }
    
}
