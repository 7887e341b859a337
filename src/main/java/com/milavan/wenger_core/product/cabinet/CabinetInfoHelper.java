/*
 * Persists the cabinet model string and the sub-cabinet group list in two places: the app's
 * key-value store and a file on external storage. Reads prefer the store and fall back to the file
 * only when the stored text is blank. The group list is kept as fastjson JSON text, and each
 * setter writes both copies.
 */
package com.milavan.wenger_core.product.cabinet;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.utils.FileExternalStorage;
import com.milavan.wenger_base.utils.FileUtils;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_entities.model.cabinet.SubCabinetInfo;

import java.util.List;

public class CabinetInfoHelper {

    public static final String MODEL_KEY = "cabinet_info_model";
    public static final String GROUP_KEY = "cabinet_info_group";

    /**
     * Both paths are resolved once, when the class loads, and later changes to what
     * FileExternalStorage returns are not picked up.
     */
    private static String modelInfoFilePath = FileExternalStorage.getCabinetModelInfoFilePath();
    private static String groupInfoFilePath = FileExternalStorage.getCabinetGroupInfoFilePath();

    public static void setCabinetModel(String model){
        StorageUtil.getInstance().getDataKeeper().put(MODEL_KEY, model);
        FileUtils.writeToFile(modelInfoFilePath, model);
    }

    public static String getCabinetModel(){
        // The empty default makes a missing key fall through to the file read.
        String cache = StorageUtil.getInstance().getDataKeeper().get(MODEL_KEY, "");
        if(StringUtil.isNull(cache)){
            cache = FileUtils.readFromFile(modelInfoFilePath);
        }
        return cache;
    }

    public static void setCabinetGroup(List<SubCabinetInfo> cabinetGroup){
        StorageUtil.getInstance().getDataKeeper().put(GROUP_KEY, JSON.toJSONString(cabinetGroup));
        FileUtils.writeToFile(groupInfoFilePath, JSON.toJSONString(cabinetGroup));
    }

    public static List<SubCabinetInfo> getCabinetGroup(){
        String cache = StorageUtil.getInstance().getDataKeeper().get(GROUP_KEY, "");
        if(StringUtil.isNull(cache)){
            cache = FileUtils.readFromFile(groupInfoFilePath);
        }
        // Returns null when neither the store nor the file holds any text. Otherwise the JSON is
        // parsed into SubCabinetInfo objects.
        if(!StringUtil.isNull(cache)){
            return JSON.parseArray(cache, SubCabinetInfo.class);
        }
        return null;
    }

}
