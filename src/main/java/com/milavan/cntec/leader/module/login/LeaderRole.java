/*
 * Plain mutable bean for one role entry: each field is reached only through its getter and setter,
 * with no validation or defaults, so every value may be null until set.
 */
package com.milavan.cntec.leader.module.login;

/**
 * One role entry of a leader user. The user-manager role check matches role against "groupLeader",
 * "mmcShopkeeper" and "mmcGroupLeader". roleTargetId is boxed and may be null.
 */
public class LeaderRole {
    /**
     * 角色名
     */
    private String role;
    /**
     * 每个角色对应的角色目标对像id
     */
    private Long roleTargetId;
    /**
     * 每个角色对应的角色目标对像type
     */
    private String roleTargetType;
    /**
     * 门店名称
     */
    private String outerStoreName;
    /**
     * 角色目标对象id（站点/门店）
     */
    private Long targetId;
    /**
     * These four codes are boxed Longs, so they stay null when never set, and unboxing them
     * without a null check throws.
     */
    private Long provCode;
    private Long cityCode;
    private Long areaCode;
    private Long townCode;
    /**
     * The nested object is held by reference, and the getter returns that same instance, so
     * changes made through it show on this entry.
     */
    private MmcGroupLeaderInfo mmcGroupLeaderInfo;

    public String getRole() {
        return role;
    }

    /**
     * The role is stored exactly as given, without trimming or case changes, so any role-name
     * match sees the raw string.
     */
    public void setRole(String role) {
        this.role = role;
    }

    public Long getRoleTargetId() {
        return roleTargetId;
    }

    public void setRoleTargetId(Long roleTargetId) {
        this.roleTargetId = roleTargetId;
    }

    public String getRoleTargetType() {
        return roleTargetType;
    }

    public void setRoleTargetType(String roleTargetType) {
        this.roleTargetType = roleTargetType;
    }

    public String getOuterStoreName() {
        return outerStoreName;
    }

    public void setOuterStoreName(String outerStoreName) {
        this.outerStoreName = outerStoreName;
    }

    public Long getTargetId() {
        return targetId;
    }

    /**
     * targetId is kept apart from roleTargetId, and setting one never updates the other.
     */
    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Long getProvCode() {
        return provCode;
    }

    public void setProvCode(Long provCode) {
        this.provCode = provCode;
    }

    public Long getCityCode() {
        return cityCode;
    }

    public void setCityCode(Long cityCode) {
        this.cityCode = cityCode;
    }

    public Long getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(Long areaCode) {
        this.areaCode = areaCode;
    }

    public Long getTownCode() {
        return townCode;
    }

    public void setTownCode(Long townCode) {
        this.townCode = townCode;
    }

    public MmcGroupLeaderInfo getMmcGroupLeaderInfo() {
        return mmcGroupLeaderInfo;
    }

    public void setMmcGroupLeaderInfo(MmcGroupLeaderInfo mmcGroupLeaderInfo) {
        this.mmcGroupLeaderInfo = mmcGroupLeaderInfo;
    }
}
