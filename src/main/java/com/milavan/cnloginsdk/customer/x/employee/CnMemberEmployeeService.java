/*
 * Declares a single asynchronous request for the logged-in account's employee list. The list
 * arrives through an RpcCallback; the method returns nothing.
 */
package com.milavan.cnloginsdk.customer.x.employee;

import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;

import java.util.List;

/**
 * Employee identities of the logged-in account.
 */
public interface CnMemberEmployeeService {
    void listEmployees(RpcCallback<List<CnmEmployeeInfo>> callback);
}
