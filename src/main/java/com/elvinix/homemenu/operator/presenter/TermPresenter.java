/*
 * Contract for a presenter that loads job terms of a given type.
 */
package com.elvinix.homemenu.operator.presenter;

public interface TermPresenter {

   void getTabEvimodelJobTerms(String type);

}
