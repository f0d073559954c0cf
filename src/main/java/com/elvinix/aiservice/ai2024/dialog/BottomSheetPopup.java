/*
 * Bottom popup that shows a two-level linked list of grouped items and can jump to a named group
 * when it opens. A tap on a second-level item closes the popup and passes that item's title to the
 * listener. The item list comes in through the constructor and is given to the list view in
 * onCreate. scrollToTargetPosition only stores a name, so it must be called before the popup is
 * first built for the jump to happen.
 */
package com.elvinix.aiservice.ai2024.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.alipay.mobile.quinox.utils.StringUtil;
import com.elvinix.R;
import com.kunminx.linkage.LinkageRecyclerView;
import com.kunminx.linkage.bean.DefaultGroupedItem;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetPopup extends BottomPopupView {

    /**
     * Read only in onCreate, so a value set after the view has been built is ignored.
     */
    private String targetGroupName;
    List<DefaultGroupedItem> items = new ArrayList<>();
    private LinkageRecyclerView linkage;
    private ImageView iv_close;

    public BottomSheetPopup(Context context, List<DefaultGroupedItem> data) {
        super(context);
        // The caller's list reference is kept and later passed to linkage.init.
        items = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_linkage;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        linkage = findViewById(R.id.linkage);
        iv_close = findViewById(R.id.iv_close);
        initLinkageData(linkage);
        // A null or empty name skips the jump and leaves the list at its start.
        if (!StringUtil.isEmpty(targetGroupName)) {
            linkage.scrollToTargetPosition(targetGroupName);
        }
        iv_close.setOnClickListener(view->{dismiss();});
    }

    public interface OnItemClickListener{
        void onItemClickListener(String message);
    }

    public void scrollToTargetPosition(String groupName) {
        targetGroupName = groupName;
    }

    private OnItemClickListener mListener;
    private void initLinkageData(LinkageRecyclerView linkage){
        linkage.init(items);
        linkage.setScrollSmoothly(false);
        // Only the secondary-item binder does any work; the group, title, header and footer
        // binders are left empty.
        linkage.setDefaultOnItemBindListener(
                (viewHolder, selectedView, title) -> {
                }, (viewHolder, title) -> {
                },
                (linkageSecondaryViewHolder, secondaryItem) -> {

                    linkageSecondaryViewHolder.getView(R.id.level_2_item).setOnClickListener(views->{
                        // Acts only while the popup is showing, so a second tap during dismissal
                        // neither dismisses again nor notifies the listener twice.
                        if(isShow()){
                            dismiss();
                            // The listener is optional; without one, a tap only closes the popup.
                            if(mListener!=null){
                                mListener.onItemClickListener(secondaryItem.info.getTitle());
                            }
                        }
                    });
                }, (linkageSecondaryHeaderViewHolder, groupedItem) -> {
                }, (linkageSecondaryFooterViewHolder, groupedItem) -> {
                }
        );
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }
}
