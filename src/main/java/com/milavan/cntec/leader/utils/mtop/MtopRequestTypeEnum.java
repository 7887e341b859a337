/*
 * Picks the Mtop instance that MtopUtils sends a request through.
 */
package com.milavan.cntec.leader.utils.mtop;

public enum MtopRequestTypeEnum {
    DEFAULT(0),
    FORCE_TB(1),//强制走淘宝Mtop网关
    FORCE_CN(2);//强制走菜鸟Mtop网关

    private Integer value;
    MtopRequestTypeEnum(Integer value){
        this.value = value;
    }
}
