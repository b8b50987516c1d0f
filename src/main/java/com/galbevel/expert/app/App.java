/*
 * Initialises the shared utility library, the GreenDaoManager database layer and TCAgent when the
 * process starts, and reports login state from the stored SP_TOKEN preference.
 */
package com.galbevel.expert.app;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.galbevel.expert.app.model.db.gen.GreenDaoManager;
import com.tendcloud.tenddata.TCAgent;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any ApiManager call, because ApiManager reads its base URL through
        // Utils.getApp().
        Utils.init(this);
        GreenDaoManager.init(this);
        TCAgent.init(this);
    }

    /**
     * 登录后 SP_TOKEN 才有值，注销时清除
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(SPUtils.getInstance().getString("SP_TOKEN"));
    }
}
