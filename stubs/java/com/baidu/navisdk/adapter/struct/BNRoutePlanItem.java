// Stand-in for the Baidu Navi SDK's BNRoutePlanItem (not served): one planned route of the route info (its
// travel time in seconds); Parcelable, as it travels in the route info Bundle.
package com.baidu.navisdk.adapter.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class BNRoutePlanItem implements Parcelable {

    private final long passTime;

    private BNRoutePlanItem(long passTime) {
        this.passTime = passTime;
    }

    public long getPassTime() {
        return passTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(passTime);
    }

    public static final Creator<BNRoutePlanItem> CREATOR = new Creator<BNRoutePlanItem>() {
        @Override
        public BNRoutePlanItem createFromParcel(Parcel in) {
            return new BNRoutePlanItem(in.readLong());
        }

        @Override
        public BNRoutePlanItem[] newArray(int size) {
            return new BNRoutePlanItem[size];
        }
    };
}
