package com.elvinix.devices.deviceGuard;

public interface Jt808LiveVideoContract {
    interface View {
    }

    interface Presenter {
    }
}
