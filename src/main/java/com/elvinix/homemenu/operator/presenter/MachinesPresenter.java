/*
 * Contract for presenters that look up machinery models by number or list all machinery.
 */
package com.elvinix.homemenu.operator.presenter;

public interface MachinesPresenter {

    void getMachineryModelsByMachineryNum(String num);

    void getAllMachinerys();

}
