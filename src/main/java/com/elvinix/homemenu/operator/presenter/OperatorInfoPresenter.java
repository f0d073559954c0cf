/*
 * Contract for a presenter that loads an operator by id or by user code and saves one.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.homemenu.operator.bean.OperatorInfo;

public interface OperatorInfoPresenter {

   void getEviModelOperatorById(String id);

   void getEviModelOperatorByUserCode(String userUniquecode);

   void saveOrEditEvimodelJob(OperatorInfo operatorInfo);

}
