/*
 * Declares the two sides of the nearby-check recommendation screen: a View that receives
 * recommendation lists and grab results, and a Presenter that loads recommendations for an order
 * and grabs the chosen ones.
 */
package com.elvinix.call.onekey.engineer

import com.elvinix.call.onekey.bean.GrabMaintainPackageBean
import com.elvinix.call.onekey.bean.NearCheckRecommendBean
import com.elvinix.call.onekey.bean.NearCheckRecommendChooseBean

interface NearCheckRecommendContract {

    interface View {
        /**
         * The empty default bodies let an implementer override only the callbacks it needs.
         */
        fun showNearCheckRecommend(recommendList: List<NearCheckRecommendBean>) {
        }

        fun showNearCheckGrabResult(message: String?) {
        }
    }

    interface Presenter {
        fun fetchNearCheckRecommend(preOrderNo: String)
        fun grabNearCheckOrders(grabBean: GrabMaintainPackageBean, chooseBean: NearCheckRecommendChooseBean)
    }
}
