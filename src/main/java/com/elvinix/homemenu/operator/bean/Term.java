/*
 * Wraps a single option string in an object with one getter and one setter.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 职业描述的常用选项
 */
public class Term {

    private String term;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
