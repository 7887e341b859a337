/*
 * Gives the app one shared handle for reading and writing PartData rows by part code. The single
 * instance is built when the class loads, opening wenger-data.db through DaoMaster and keeping its
 * PartDataDao; later calls go through that DAO and log failures instead of throwing.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;

import java.util.List;

public class PartDataService {

    public static final String TAG = "Operation|PartDataService";

    private static final PartDataService ourInstance = new PartDataService();

    private PartDataDao partDataDao;

    public static PartDataService getInstance() {
        return ourInstance;
    }

    private PartDataService() {
        init(WBasic.getContext());
    }

    private void init(Context context) {
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "wenger-data.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            partDataDao = daoSession.getPartDataDao();
        } catch (Exception e) {
            WLog.e(TAG, "Init e: " + e.getMessage());
        }
    }


    /**
     * PART_CODE is the primary key, so at most one row matches; null is returned when none does or
     * when the lookup throws, including when init failed and the DAO was never set.
     */
    public PartData query(String partCode) {
        try {
            List<PartData> partData = partDataDao.queryBuilder()
                    .where(PartDataDao.Properties.PartCode.eq(partCode)).list();
            if (partData != null && partData.size() > 0) {
                WLog.d(TAG, "query : " + partCode + " : " + JSON.toJSONString(partData));
                return partData.get(0);
            }
        } catch (Exception e) {
            WLog.e(TAG, "query e: " + e.getMessage());
        }
        return null;
    }

    /**
     * Replaces any row with the same partCode, so it both adds and updates.
     */
    public void update(PartData partData) {
        try {
            partDataDao.insertOrReplace(partData);
        } catch (Exception e) {
            WLog.e(TAG, "Add e: " + e.getMessage());
        }
    }
}
