package com.milavan.cntec.leader.module.cnlogin.request;

import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Gray result per scene code asked for, each "true" or "false".
 */
public class MtopMilavanCntecShopkeeperGrayJudgeMultiSceneCnResponseData implements IMTOPDataObject {

    private HashMap<String, String> model;

    public HashMap<String, String> getModel() {
        return model;
    }

    public void setModel(HashMap<String, String> model) {
        this.model = model;
    }
}
