/*
 * Pairs one employee record with the flag that shows its list row as selected; Lombok @Data
 * generates the accessors.
 */
package com.milavan.cnloginsdk.ui.switchEmployee.ui;

import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;

import lombok.Data;

@Data
public class MarkedEmployeeInfo {
    private CnmEmployeeInfo cnmEmployeeInfo;
    private boolean isSelected;
}
