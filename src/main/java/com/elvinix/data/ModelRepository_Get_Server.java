/*
 * Fetches server information for a numeric server id by passing it to RemoteModel_Get_Server. A
 * lazily created singleton stores that remote model's instance on the first getInstance call.
 */
package com.elvinix.data;

import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.source.remote.RemoteModel_Get_Server;

import io.reactivex.Observable;

public class ModelRepository_Get_Server implements Model_Get_Server {

    private static ModelRepository_Get_Server INSTANCE = null;

    private final Model_Get_Server mRemoteModel;

    private ModelRepository_Get_Server() {
        mRemoteModel = RemoteModel_Get_Server.getInstance();
    }

    public static ModelRepository_Get_Server getInstance() {
        // The double check under the class lock keeps concurrent first calls from building two
        // repositories.
        if (INSTANCE == null) {
            synchronized (ModelRepository_Get_Server.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ModelRepository_Get_Server();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns the remote model's Observable as is; srvId is not range-checked here.
     */
    @Override
    public Observable<HttpBeanV3<ServerInfoBean>> fetchServerInfo(int srvId) {
        return mRemoteModel.fetchServerInfo(srvId);
    }
}
