/*
 * Fetches the full machine list, and the model list for one machine number, through the operator
 * HTTP API. Each result goes to an OperatorMachineView. Both requests run on the io scheduler and
 * report on the main thread. The view receives the data, or null after an error toast.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.Machine;
import com.elvinix.homemenu.operator.bean.MachineModel;
import com.elvinix.homemenu.operator.http.OperatorHttpApi;
import com.elvinix.homemenu.operator.http.OperatorHttpHelper;
import com.elvinix.homemenu.operator.view.OperatorMachineView;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IMachinesPresenter implements MachinesPresenter {
    /**
     * Checked before each request, so a null view turns both methods into no-ops.
     */
    private OperatorMachineView operatorMachineView;
    private OperatorHttpApi HttpApi = OperatorHttpHelper.getInstance().createService(OperatorHttpApi.class);

    public IMachinesPresenter(OperatorMachineView operatorMachineView) {
        this.operatorMachineView = operatorMachineView;
    }

    @Override
    public void getAllMachinerys() {
        if (operatorMachineView != null) {
            // Takes no parameters: the full machine list is requested on every call, and this
            // presenter caches nothing.
            HttpApi.getAllMachinerys()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<Machine>>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            // The view gets null on failure, so it must handle null as well as a
                            // list.
                            operatorMachineView.getAllMachinerys(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<List<Machine>> bean) {
                            operatorMachineView.getAllMachinerys(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void getMachineryModelsByMachineryNum(String machineryNum) {
        if (operatorMachineView != null) {
            // The machine number is forwarded unchanged. Results go to getMachineryModels on the
            // view, a name that differs from this method's.
            HttpApi.getMachineryModelsByMachineryNum(machineryNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<MachineModel>>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            operatorMachineView.getMachineryModels(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<List<MachineModel>> s) {
                            operatorMachineView.getMachineryModels(s.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }
}
