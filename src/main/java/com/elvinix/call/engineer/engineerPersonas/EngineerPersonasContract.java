/*
 * Defines the view and presenter pair: the presenter fetches data by user code, and the view
 * receives a PersonaBean plus progress dialog toggles.
 */
package com.elvinix.call.engineer.engineerPersonas;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.engineerPersonas.bean.PersonaBean;

public interface EngineerPersonasContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showServerLifeData(PersonaBean personaBean);

    }

    interface Presenter extends BasePresenter {
        void fetchServerLifeData(String userCode);
    }
}
