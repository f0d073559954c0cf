/*
 * Callbacks that receive one operator's details and the string result of a save or edit.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.OperatorInfo;

public interface OperatorInfoView {
    void getEviModelOperator(OperatorInfo operatorInfo);

    //保存或修改操作员
    void saveOrEditEvimodelOpeInfo(String saveOrEditEvimodelOpeInfo);

}
