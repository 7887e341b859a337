/*
 * Singleton access layer over the EVENT_DATA table that opens the shared database once, when the
 * class loads. It adds events, counts them by report code, device, description or time, and
 * deletes them by code or by age. Each operation except deleteBefore's opening log line runs
 * inside its own try, which catches exceptions and only logs them. A failed count therefore
 * returns 0, and a failed add or delete does nothing. Counts load the matching rows and take the
 * list size.
 */
package com.milavan.wenger_base.databases;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventDataService {
    public static final String TAG = "Operation|EventDataService";

    /**
     * Created eagerly when the class loads, so WBasic.getContext() must already return a usable
     * context by the first getInstance call.
     */
    private static final EventDataService ourInstance = new EventDataService();
    private EventDataDao eventDataDAO;

    public static EventDataService getInstance() {
        return ourInstance;
    }

    private EventDataService() {
        init(WBasic.getContext());
    }

    private void init(Context mContext) {
        try {
            // If opening fails, eventDataDAO stays null, and each later method then fails inside
            // its own try, logging and returning 0 or nothing.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, Constants.DATABASES_NAME, null);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            eventDataDAO = daoSession.getEventDataDao();
        }catch (Exception ex){
            WLog.e(TAG, "Init e: " + ex.getMessage());
        }
    }

    public void add(EventData eventData) {
        try {
            eventDataDAO.insert(eventData);
        }catch (Exception ex){
            WLog.e(TAG, "Add e: " + ex.getMessage());
        }
    }

    /**
     * Loads every row just to count it; an empty table gives 0.
     */
    public long totalCount() {
        long count = 0;
        try {
            List<EventData> eventDatas = eventDataDAO.loadAll();
            if (eventDatas != null && eventDatas.size() > 0) {
                count = eventDatas.size();
            }
        }catch (Exception ex){
            WLog.e(TAG, "TotalCount e: " + ex.getMessage());
        }
        return count;
    }

    /**
     * With reportCode and deviceId both non-empty, rows must match both and have an EVENT_TIME
     * strictly after eventTime. With only reportCode set, the device is ignored. With an empty
     * reportCode, no query runs and the result is 0. For example, ("A", "", 1000) counts rows with
     * REPORT_CODE 'A' and EVENT_TIME > 1000.
     */
    public long reportCount(String reportCode, String deviceId, Long eventTime) {
        long count = 0;
        try {
            List<EventData> eventDatas = new ArrayList<>();
            if (!TextUtils.isEmpty(reportCode) && !TextUtils.isEmpty(deviceId)) {
                eventDatas = eventDataDAO.queryBuilder().where(EventDataDao.Properties.ReportCode.eq(reportCode),
                        EventDataDao.Properties.DeviceId.eq(deviceId), EventDataDao.Properties.EventTime.gt(eventTime)).list();
            } else if (!TextUtils.isEmpty(reportCode)) {
                eventDatas = eventDataDAO.queryBuilder().where(EventDataDao.Properties.ReportCode.eq(reportCode),
                        EventDataDao.Properties.EventTime.gt(eventTime)).list();
            }
            if (eventDatas != null && eventDatas.size() > 0) {
                count = eventDatas.size();
            }
            WLog.i(TAG, "reportCount reportCode: " + reportCode + " beginTime: " + DateUtils.getParseDateToStr(new Date(eventTime)) + " Count: " + count);
        }catch (Exception ex){
            WLog.e(TAG, "ReportCount e: " + ex.getMessage());
            return 0;
        }
        return count;
    }

    /**
     * Counts rows with exactly this reportCode and desc; an empty reportCode gives 0 without a
     * query.
     */
    public long reportCount(String reportCode, String desc) {
        long count = 0;
        try {
            List<EventData> eventDatas = new ArrayList<>();
            if (!TextUtils.isEmpty(reportCode)) {
                eventDatas = eventDataDAO.queryBuilder().where(EventDataDao.Properties.ReportCode.eq(reportCode),
                        EventDataDao.Properties.Desc.eq(desc)).list();
            }
            if (eventDatas != null && eventDatas.size() > 0) {
                count = eventDatas.size();
            }
            WLog.i(TAG, "reportCount reportCode: " + reportCode);
        }catch (Exception ex){
            WLog.e(TAG, "ReportCount e: " + ex.getMessage());
            return 0;
        }
        return count;
    }

    /**
     * Counts all rows with this reportCode regardless of time or device; an empty code gives 0.
     */
    public long reportCount(String reportCode) {
        long count = 0;
        try {
            List<EventData> eventDatas = new ArrayList<>();
            if (!TextUtils.isEmpty(reportCode)) {
                eventDatas = eventDataDAO.queryBuilder().where(EventDataDao.Properties.ReportCode.eq(reportCode)).list();
            }
            if (eventDatas != null && eventDatas.size() > 0) {
                count = eventDatas.size();
            }
            WLog.i(TAG, "reportCount reportCode: " + reportCode);
        }catch (Exception ex){
            WLog.e(TAG, "ReportCount e: " + ex.getMessage());
            return 0;
        }
        return count;
    }

    /**
     * Removes every row with this code in one transaction and does nothing when none match.
     */
    public void deleteRecoveryEvent(String reportCode) {
        try {
            List<EventData> eventDatas = eventDataDAO.queryBuilder().where(EventDataDao.Properties.ReportCode.eq(reportCode)).list();
            if (eventDatas != null && eventDatas.size() > 0) {
                WLog.d(TAG, "deleteRecoveryEvent : " + reportCode + " Count: " + eventDatas.size());
                eventDataDAO.deleteInTx(eventDatas);
            }
        }catch (Exception ex){
            WLog.e(TAG, "DeleteRecoveryEvent e: " + ex.getMessage());
        }
    }

    /**
     * Deletes rows whose EVENT_TIME is strictly before endTime, in one transaction; a row exactly
     * at endTime, or one with a NULL time, is kept.
     */
    public void deleteBefore(Long endTime) {
        WLog.i("Monitor", "deleteBefore endTime: " + DateUtils.getParseDateToStr(new Date(endTime)));
        try {
            List<EventData> eventDatas = eventDataDAO.queryBuilder().where(EventDataDao.Properties.EventTime.lt(endTime)).list();
            if (eventDatas != null && eventDatas.size() > 0) {
                WLog.d(TAG, "deleteBefore Count: " + eventDatas.size());
                eventDataDAO.deleteInTx(eventDatas);
            }
        }catch (Exception ex){
            WLog.e(TAG, "DeleteBefore e: " + ex.getMessage());
        }
    }

}
