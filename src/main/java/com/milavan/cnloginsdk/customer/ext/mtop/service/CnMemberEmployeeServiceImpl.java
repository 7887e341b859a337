/*
 * Asks the gateway for the employees of the current session's account and hands the outcome to the
 * callback. The request has no parameters, and MtopRPCService.send is given CnmEmployeeInfo as the
 * class the model is converted to.
 */
package com.milavan.cnloginsdk.customer.ext.mtop.service;

import com.milavan.cnloginsdk.customer.ext.mtop.domain.employee.MtopMilavanCnmemberXbrokerListEmployeesRequest;
import com.milavan.cnloginsdk.customer.ext.mtop.domain.employee.MtopMilavanCnmemberXbrokerListEmployeesResponse;
import com.milavan.cnloginsdk.customer.ext.mtop.rpc.MtopRPCService;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.employee.CnMemberEmployeeService;

import java.util.List;

/**
 * Lists the employees of the session's account; the answer's model is an array.
 */
public class CnMemberEmployeeServiceImpl implements CnMemberEmployeeService {

    @Override
    public void listEmployees(RpcCallback<List<CnmEmployeeInfo>> callback) {
        // The element class is passed, not List, because an array model is converted element by
        // element into a List, as MtopResponseResultUtil.convert does.
        MtopRPCService.send(new MtopMilavanCnmemberXbrokerListEmployeesRequest(), MtopMilavanCnmemberXbrokerListEmployeesResponse.class, callback, CnmEmployeeInfo.class);
    }
}
