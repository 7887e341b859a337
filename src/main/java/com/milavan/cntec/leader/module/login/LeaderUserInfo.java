/*
 * Profile of the logged-in user, filled by fastjson from the leader-info response, with JSONField
 * names matching the backend keys. CNGLLoginManager caches one instance, hasBindWeiXin reads
 * wechatOpenId, and checkGroupLeaderRole decides leader status from the role list. Several fields
 * are public and also have accessors, so callers may read them either way.
 */
package com.milavan.cntec.leader.module.login;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LeaderUserInfo {
    @JSONField(name = "cntecUserId")
    public Long cntecUserId; // 用户ID
    @JSONField(name = "targetType")
    public String targetType;
    /**
     * These two fields carry no JSONField annotation, so fastjson maps them by their own names.
     */
    public String loginUserId; // 登录名
    public String nickName; // 昵称
    @JSONField(name = "targetId")
    private Long targetId;
    @JSONField(name = "wechatOpenId")
    public String wechatOpenId; // openId 用于是否绑定微信的判断
    @JSONField(name = "wechatNickName")
    private String wechatNickName; // 微信昵称
    @JSONField(name = "wechatHeadPic")
    private String wechatHeadPic; // 微信头像
    @JSONField(name = "wechatUnionId")
    private String wechatUnionId;
    @JSONField(name = "sex")
    private String sex;
    @JSONField(name = "roleTargetDTOList")
    public List<LeaderRole> roleTargetDTOList;

    /**
     * Scans the list in order and returns true at the first entry whose role is groupLeader,
     * mmcShopkeeper, laundryLeader or mmcGroupLeader. A null or empty list gives false. Example:
     * roles [buyer, laundryLeader] return true at the second entry.
     */
    public boolean checkGroupLeaderRole() {
        if (roleTargetDTOList == null) {
            return false;
        }
        for (LeaderRole role : roleTargetDTOList) {
            if ("groupLeader".equals(role.getRole()) || "mmcShopkeeper".equals(role.getRole()) || "laundryLeader".equals(role.getRole()) || "mmcGroupLeader".equals(role.getRole())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain accessors follow; fastjson can use these setters to fill the private fields while
     * parsing.
     */
    public Long getCntecUserId() {
        return cntecUserId;
    }

    public void setCntecUserId(Long cntecUserId) {
        this.cntecUserId = cntecUserId;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }

    public String getWechatHeadPic() {
        return wechatHeadPic;
    }

    public void setWechatHeadPic(String wechatHeadPic) {
        this.wechatHeadPic = wechatHeadPic;
    }

    public String getWechatUnionId() {
        return wechatUnionId;
    }

    public void setWechatUnionId(String wechatUnionId) {
        this.wechatUnionId = wechatUnionId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public List<LeaderRole> getRoleTargetDTOList() {
        return roleTargetDTOList;
    }

    public void setRoleTargetDTOList(List<LeaderRole> roleTargetDTOList) {
        this.roleTargetDTOList = roleTargetDTOList;
    }
}
