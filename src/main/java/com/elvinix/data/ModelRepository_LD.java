/*
 * A lazily created single instance that implements Model_LD by passing each call straight to
 * RemoteModel_LD's instance. It returns that Observable unchanged and adds no caching or thread
 * switching.
 */
package com.elvinix.data;

import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.source.remote.RemoteModel_LD;

import io.reactivex.Observable;

public class ModelRepository_LD implements Model_LD {
    private static ModelRepository_LD INSTANCE;

    private final Model_LD mRemoteModel;

    /**
     * Private, so getInstance is the only way to get one; the remote model is fetched once here
     * and kept for the repository's lifetime.
     */
    private ModelRepository_LD() {
        mRemoteModel = RemoteModel_LD.getInstance();
    }

    public static ModelRepository_LD getInstance() {
        if (INSTANCE == null) {
            synchronized (ModelRepository_LD.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModelRepository_LD();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public Observable<HttpBeanV3> fetchLuckyChance(int award_id, String starttime, int Number) {
        return mRemoteModel.fetchLuckyChance(award_id, starttime, Number);
    }

    @Override
    public Observable<HttpBeanV3> insertLuckyChance(int gift_id, String gift_name, int wxACCID, String mobile, String email) {
        // Arguments are forwarded in the order received; the parameter names differ from those in
        // Model_LD, so position, not name, decides what each one means.
        return mRemoteModel.insertLuckyChance(gift_id, gift_name, wxACCID, mobile, email);
    }

    @Override
    public Observable<HttpBeanV3> queryLuckyCount(String starttime) {
        return mRemoteModel.queryLuckyCount(starttime);
    }

    @Override
    public Observable<HttpBeanV3> queryLuckList(String wxACCID) {
        return mRemoteModel.queryLuckList(wxACCID);
    }

}
