// Stand-in for the mPaaS Nebula view provider (not served) that MPNebula.setCustomViewProvider takes:
// supplies the custom title view of H5 pages.
package com.alipay.mobile.nebula.provider;

import android.content.Context;

import com.alipay.mobile.nebula.view.AbsTitleView;

public interface H5ViewProvider {

    AbsTitleView createTitleView(Context context);
}
