/*
 * Creates one database record for each part code that has none yet, stamped with the current time
 * and a false flag. Codes already present are left untouched, so calling it again with the same or
 * a larger list only adds the missing records.
 */
package com.milavan.wenger_core.parts;

import com.milavan.wenger_base.databases.PartData;
import com.milavan.wenger_base.databases.PartDataService;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_entities.model.common.Part;

import java.util.List;

/**
 * 设备产品零件状态初始化
 * 当前设备的所有零件在数据库内单独记录
 */

public class PartsStatusInitializer {

    public static final String TAG = "Operation|PartsStatusInitializer";

    public static void initPartData(List<Part> parts) {
        if (parts == null || parts.size() == 0) {
            WLog.e(TAG, "initPartData error: parts is NULL!!");
            return;
        }

        PartDataService partDataService = PartDataService.getInstance();
        for (Part part : parts) {
            PartData partData = partDataService.query(part.getCode());
            if (partData != null) {
                WLog.d(TAG, part.getCode() + " partData already init.");
                continue;
            }
            // A new record is written through update, which is the same call used for any record.
            partData = new PartData(part.getCode(), false, TimeService.currentTimeMillis());
            partDataService.update(partData);
        }
    }

}
