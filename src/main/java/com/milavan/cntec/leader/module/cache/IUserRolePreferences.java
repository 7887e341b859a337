/*
 * Reads, saves and removes the current user's set of role names.
 */
package com.milavan.cntec.leader.module.cache;

import java.util.Set;

public interface IUserRolePreferences {

    Set<String> getUserRoleList();

    void saveUserRoleList(Set<String> userRoles);

    void removeUserRoleList();

}
