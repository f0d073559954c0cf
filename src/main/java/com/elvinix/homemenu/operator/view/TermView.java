/*
 * A single callback that receives a list of job terms.
 */
package com.elvinix.homemenu.operator.view;

import com.elvinix.homemenu.operator.bean.Term;

import java.util.List;

public interface TermView {
    void getTabEvimodelJobTerms(List<Term> jobTerms);

}
