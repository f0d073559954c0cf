package com.elvinix.web.mPaas;

import android.content.Context;

import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.view.AbsTitleView;

/**
 * Custom views of the mPaaS H5 container: its pages get the app's transparent title bar,
 * NewH5TitleViewImpl.
 */
public class H5ViewProviderImpl implements H5ViewProvider {

    @Override
    public AbsTitleView createTitleView(Context context) {
        return new NewH5TitleViewImpl(context);
    }
}
