/*
 * Stores request reports in the REQUEST_DATA table of wenger-data.db: reports are added one at a
 * time, read back all together and cleared in one call. The single instance opens the database
 * when the class loads and holds its RequestDataDao. Each public method catches and logs failures,
 * so a failed init or write shows only in the log, as a row not stored or an empty result.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.ReportRequest;

import java.util.ArrayList;
import java.util.List;

public class RequestDataService {

    public static final String TAG = "Operation|RequestDataService";

    private static final RequestDataService ourInstance = new RequestDataService();

    private RequestDataDao requestDataDao;

    public static RequestDataService getInstance() {
        return ourInstance;
    }

    private RequestDataService() {
        init(WBasic.getContext());
    }

    private void init(Context context) {
        try {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "wenger-data.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            DaoSession daoSession = daoMaster.newSession();
            requestDataDao = daoSession.getRequestDataDao();
        } catch (Exception e) {
            WLog.e(TAG, "Init e: " + e.getMessage());
        }
    }

    public void add(ReportRequest reportRequest){
        // Copies the six fields of the report into a RequestData and stores it through the
        // overload below.
        add(new RequestData(reportRequest.requestId, reportRequest.reportCode, reportRequest.apiName,
                reportRequest.reportTime, reportRequest.reportDesc, reportRequest.partCode));
    }

    public void add(RequestData requestData) {
        try {
            // A plain insert, so a second report with an existing requestId violates the primary
            // key, is logged and is not stored.
            requestDataDao.insert(requestData);
        } catch (Exception e) {
            WLog.e(TAG, "Add e: " + e.getMessage());
        }
    }

    public List<ReportRequest> queryAll() {
        List<ReportRequest> reportRequestList = new ArrayList<>();
        // query returns null on failure; both that and an empty table yield an empty list, so
        // callers never get null here.
        List<RequestData> requestDataList = query();
        if (requestDataList == null || requestDataList.size() == 0) {
            return reportRequestList;
        }
        for (RequestData requestData : requestDataList) {
            ReportRequest reportRequest = new ReportRequest();
            reportRequest.apiName = requestData.apiName;
            reportRequest.partCode = requestData.partCode;
            reportRequest.reportTime = requestData.reportTime;
            reportRequest.reportDesc = requestData.reportDesc;
            reportRequest.reportCode = requestData.reportCode;
            reportRequest.requestId = requestData.requestId;
            reportRequestList.add(reportRequest);
        }
        return reportRequestList;
    }

    public List<RequestData> query() {
        try {
            // Loads every row in the table; null is returned only after a logged failure.
            return requestDataDao.loadAll();
        } catch (Exception e) {
            WLog.e(TAG, "queryAll e: " + e.getMessage());
        }
        return null;
    }

    public void deleteAll() {
        try {
            requestDataDao.deleteAll();
        } catch (Exception e) {
            WLog.e(TAG, "deleteAll e: " + e.getMessage());
        }
    }
}
