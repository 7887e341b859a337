/*
 * Builds the list of Part records that describe a device's components, for cabinets, GPY models
 * and NVRs. Each builder picks a count map from PartsInfo (chosen by model for cabinets and GPY, a
 * single map for NVR) and expands each entry into that many Part objects, whose codes come from
 * PartCode.partType2partCode with a running index. Cabinet parts also depend on the sub-cabinet
 * list, and some of them carry supplier and signature strings from PartsSupplierHelper. Missing or
 * unsupported input yields null rather than an empty list, and PartsReporter treats that as
 * nothing to report.
 */
package com.milavan.wenger_core.parts;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_entities.code.PartCode;
import com.milavan.wenger_entities.model.cabinet.SubCabinetInfo;
import com.milavan.wenger_entities.model.common.Part;
import com.milavan.wenger_entities.parts.PartsInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartsInfoHelper {

    public static final String TAG = "PartsInfoHelper";

    /**
     * Returns null for a blank model, for a null or empty sub-cabinet list, or for a model outside
     * the seven listed. Otherwise parts appear in partsMap's entry order. For "grid" and
     * "grid_lock_controller" the map value is ignored, and the count comes from the sub-cabinets
     * instead.
     */
    public static List<Part> getCabinetsParts(String model, List<SubCabinetInfo> subCabinetInfos) {
        if(StringUtil.isNull(model)){
            WLog.e(TAG, "model is NULL!!!");
            return null;
        }
        if(subCabinetInfos == null || subCabinetInfos.size() == 0){
            WLog.e(TAG, "cabinetList is NULL!!!");
            return null;
        }
        WLog.d(TAG, "getCabinetsParts model: "+model+" subCabinetInfos: "+JSON.toJSONString(subCabinetInfos));

        List<Part> parts = new ArrayList<>();
        Map<String, Integer> partsMap;
        switch (model) {
            case "C00":
                partsMap = PartsInfo.C00_PARTS;
                break;
            case "C01":
                partsMap = PartsInfo.C01_PARTS;
                break;
            case "C01-Pro":
                partsMap = PartsInfo.C01PRO_PARTS;
                break;
            case "C01-ProD":
                partsMap = PartsInfo.C01PROD_PARTS;
                break;
            case "C01-ProD-SC":
                partsMap = PartsInfo.C01PROD_SC_PARTS;
                break;
            case "U00":
                partsMap = PartsInfo.U00_PARTS;
                break;
            case "U01":
                partsMap = PartsInfo.U01_PARTS;
                break;
            default:
                WLog.e(TAG, "Not support model: "+model);
                return null;
        }
        for (Map.Entry<String, Integer> entry : partsMap.entrySet()) {
            WLog.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            switch (entry.getKey()){
                case "grid":
                    // Adds one grid part per box group of each sub-cabinet, with the index
                    // restarting at 0 for every sub-cabinet. A sub-cabinet whose group number is
                    // "Z" gets one fewer, so a count of 5 gives indexes 0 to 3.
                    for (SubCabinetInfo subCabinetInfo : subCabinetInfos) {
                        int boxGroupCount = subCabinetInfo.getBoxGroupCount();
                        if(StringUtil.equals(subCabinetInfo.getBoxGroupNo(), "Z")){
                            boxGroupCount -= 1;
                        }
                        for (int i = 0; i < boxGroupCount; i++) {
                            // This name matches the code given to the controller part below
                            // ("grid_lock_controller-" plus the group number), so each grid part
                            // points at its own sub-cabinet's controller.
                            String lockerName = "grid_lock_controller"+"-"+subCabinetInfo.getBoxGroupNo();
                            parts.add(new Part(entry.getKey(), PartCode.partType2partCode(entry.getKey(), i), lockerName));
                        }
                    }
                    break;
                case "grid_lock_controller":
                    // Supplier and signature are looked up once for this type and shared by every
                    // controller, and one controller is added per sub-cabinet.
                    String lockerPadSuppliers = PartsSupplierHelper.getPartSupplier(entry.getKey(), true);
                    String lockerPadSignature = PartsSupplierHelper.getPartSupplier(entry.getKey(), false);
                    for (SubCabinetInfo subCabinetInfo : subCabinetInfos) {
                        parts.add(new Part(entry.getKey(), entry.getKey()+"-"+subCabinetInfo.getBoxGroupNo(), null, lockerPadSuppliers, lockerPadSignature));
                    }
                    break;
                default:
                    // Any other type is expanded to exactly the map's count, so a value of 2 gives
                    // codes for indexes 0 and 1, and a value of 0 adds nothing.
                    int size = entry.getValue();
                    String suppliers = PartsSupplierHelper.getPartSupplier(entry.getKey(), true);
                    String signature = PartsSupplierHelper.getPartSupplier(entry.getKey(), false);
                    for (int i = 0; i < size; i++) {
                        parts.add(new Part(entry.getKey(), PartCode.partType2partCode(entry.getKey(), i), null, suppliers, signature));
                    }
            }
        }
        return parts;
    }

    /**
     * Follows the same null rules as the cabinet builder, but only "GPY01" and "GPY02" are
     * accepted. Every entry is expanded by its count, and these parts carry no supplier or
     * signature.
     */
    public static List<Part> getGPYParts(String model) {
        if(StringUtil.isNull(model)){
            WLog.e(TAG, "model is NULL!!!");
            return null;
        }
        WLog.d(TAG, "getGPYParts model: "+model);

        List<Part> parts = new ArrayList<>();
        Map<String, Integer> partsMap;
        switch (model) {
            case "GPY01":
                partsMap = PartsInfo.GPY01_PARTS;
                break;
            case "GPY02":
                partsMap = PartsInfo.GPY02_PARTS;
                break;
            default:
                WLog.e(TAG, "Not support model: "+model);
                return null;
        }
        for (Map.Entry<String, Integer> entry : partsMap.entrySet()) {
            WLog.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            int size = entry.getValue();
            for (int i = 0; i < size; i++) {
                parts.add(new Part(entry.getKey(), PartCode.partType2partCode(entry.getKey(), i)));
            }
        }
        return parts;
    }

    /**
     * The provider is stored as each part's supplier and is checked only for blankness. The part
     * list itself is the same NVR_PARTS expansion for every provider.
     */
    public static List<Part> getNVRParts(String provider) {
        if(StringUtil.isNull(provider)){
            WLog.e(TAG, "provider is NULL!!!");
            return null;
        }

        Map<String, Integer> partsMap = PartsInfo.NVR_PARTS;
        List<Part> parts = new ArrayList<>();

        for (Map.Entry<String, Integer> entry : partsMap.entrySet()) {
            WLog.d(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
            int size = entry.getValue();
            for (int i = 0; i < size; i++) {
                parts.add(new Part(entry.getKey(), PartCode.partType2partCode(entry.getKey(), i), null, provider, null));
            }
        }
        return parts;
    }

}
