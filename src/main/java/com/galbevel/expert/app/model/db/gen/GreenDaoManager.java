/*
 * Holds one app-wide DaoSession on "expert.db". init must run before getDaoInstant, which
 * otherwise returns null.
 */
package com.galbevel.expert.app.model.db.gen;

import android.content.Context;

/**
 * 数据库会话，App 启动时 init
 */
public class GreenDaoManager {

    private static final String DB_NAME = "expert.db";
    private static DaoSession daoSession;

    public static void init(Context context) {
        // DevOpenHelper drops and recreates every table when SCHEMA_VERSION rises, so stored rows
        // do not survive that upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoInstant() {
        return daoSession;
    }
}
