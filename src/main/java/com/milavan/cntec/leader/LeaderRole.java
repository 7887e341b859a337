package com.milavan.cntec.leader;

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

    public String getRole() {
        return role;
    }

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
}
