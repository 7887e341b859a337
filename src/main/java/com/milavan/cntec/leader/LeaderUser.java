/*
 * Holds a user profile parsed by fastjson, with each field's JSON key fixed by its annotation.
 * LeaderUserManager reads the role list to decide leader status and reads wechatOpenId to decide
 * binding.
 */
package com.milavan.cntec.leader;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LeaderUser {

    @JSONField(name = "cntecUserId")
    public Long cntecUserId;

    @JSONField(name = "targetId")
    private Long targetId;

    @JSONField(name = "targetType")
    public String targetType;

    @JSONField(name = "wechatUnionId")
    private String wechatUnionId;

    @JSONField(name = "wechatOpenId")
    public String wechatOpenId;

    @JSONField(name = "wechatHeadPic")
    private String wechatHeadPic;

    @JSONField(name = "sex")
    private String sex;

    @JSONField(name = "wechatNickName")
    private String wechatNickName;
    @JSONField(name = "roleTargetDTOList")
    public List<LeaderRole> roleTargetDTOList;

}
