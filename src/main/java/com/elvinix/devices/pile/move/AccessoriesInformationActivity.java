/*
 * Shows drill rod entries received as a serialized intent extra in a RecyclerView, with a CheckBox
 * acting as a dropdown toggle for a popup that lists each entry's drill rod model. Checking the
 * box opens the popup below it and shows a shadow overlay, and dismissing the popup unchecks the
 * box and hides the shadow. Choosing a model in the popup either narrows the list to the first
 * entry with that drill rod model, or restores the full list when the choice equals the first
 * entry's machine model name. The adapter and popup exist only when the extra was present, so the
 * popup listeners are attached only if initData built the popup.
 */
package com.elvinix.devices.pile.move;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.pile.move.adapter.AccessoriesInformationAdapter2;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean;
import com.elvinix.devices.pile.move.bena.AccessoriesInformationBean2;
import com.elvinix.homemenu.forum.used.list.pop.PileAccessoriesInformationPop;

import java.util.ArrayList;
import java.util.List;

public class AccessoriesInformationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ImageView pop_shadow;
    private CheckBox drill_pipe_selection;
    private RecyclerView rv_drill_pipe;
    private List<AccessoriesInformationBean> accessoriesInformationBeanList = new ArrayList<>();
    private List<AccessoriesInformationBean> accessoriesInformationBeanList2 = new ArrayList<>();
    private AccessoriesInformationAdapter2 adapter2;
    private  PileAccessoriesInformationPop accessoriesInformationPop;
    private List<AccessoriesInformationBean2> machineModelNameList = new ArrayList<>();
    private String strModelName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_accessories_information);
        initToolbar("钻杆信息");
        drill_pipe_selection = (CheckBox) getView(R.id.drill_pipe_selection);
        rv_drill_pipe = (RecyclerView) getView(R.id.rv_drill_pipe);
        pop_shadow = (ImageView) getView(R.id.pop_shadow);

    }

    @Override
    protected void initData() {
        // The extra may be absent, giving null, in which case no adapter or popup is created.
        accessoriesInformationBeanList=(List<AccessoriesInformationBean>)getIntent().getSerializableExtra("AccessoriesInformation");

        if (accessoriesInformationBeanList!=null){
            // Relies on the list holding at least one entry; the first entry's machine model name
            // labels the unfiltered view.
            strModelName = accessoriesInformationBeanList.get(0).getMachineModelName();
            drill_pipe_selection.setText(strModelName);
            rv_drill_pipe.setLayoutManager(new LinearLayoutManager(this));
            adapter2 = new AccessoriesInformationAdapter2(this,accessoriesInformationBeanList);
            rv_drill_pipe.setAdapter(adapter2);
            // Drill rod models offered in the selection popup
            for (AccessoriesInformationBean bena:accessoriesInformationBeanList){
                // Every option starts unselected, and an entry whose drill rod model repeats
                // another's still gets its own option.
                machineModelNameList.add(new AccessoriesInformationBean2(bena.getDrillRodModel(),false));
            }
            // The popup receives the options and the current label to mark the starting choice.
            accessoriesInformationPop = new PileAccessoriesInformationPop(this,machineModelNameList,strModelName);
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        drill_pipe_selection.setOnCheckedChangeListener(this);
        if (accessoriesInformationPop!=null){
            accessoriesInformationPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (drill_pipe_selection!=null){
                        // Unchecking here lets the next tap check the box again, which fires
                        // onCheckedChanged with true and reopens the popup.
                        drill_pipe_selection.setChecked(false);
                        pop_shadow.setVisibility(View.GONE);
                    }

                }
            });

            accessoriesInformationPop.setOnPopOnClickListener(new PileAccessoriesInformationPop.OnPopOnClickListener() {
                @Override
                public void OnYearStartClicked() {
                    // Makes the popup non-focusable and stops outside touches from dismissing it.
                    accessoriesInformationPop.setFocusable(false);
                    accessoriesInformationPop.setOutsideTouchable(false);

                }

                @Override
                public void OnChoosePosition(String str_position) {
                    
                    // The first entry's machine model name acts as the show-all choice: picking it
                    // restores the full list, while picking a drill rod model such as D2 shows
                    // only the first entry whose drill rod model is D2.
                    if (!str_position.equals(accessoriesInformationBeanList.get(0).getMachineModelName())){
                        drill_pipe_selection.setText(str_position);
                        for (AccessoriesInformationBean accessoriesInformationBeanList3:accessoriesInformationBeanList
                             ) {
                            if (str_position.equals(accessoriesInformationBeanList3.getDrillRodModel())){
                                // The second list is cleared and reused so the filtered view holds
                                // exactly one entry, and the return stops at the first match; if
                                // nothing matches, the label changes but the adapter keeps its
                                // previous data.
                                accessoriesInformationBeanList2.clear();
                                accessoriesInformationBeanList2.add(accessoriesInformationBeanList3);
                                adapter2.setDataSource(accessoriesInformationBeanList2);
                                return;
                            }
                        }
                        
                    }else{
                        adapter2.setDataSource(accessoriesInformationBeanList);
                        drill_pipe_selection.setText(accessoriesInformationBeanList.get(0).getMachineModelName());
                    }
                }
            });
        }


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unchecking is not handled here, because the dismiss listener already hides the shadow.
        if(drill_pipe_selection == buttonView) {
            if (isChecked){
                showFilterPopupWindow(accessoriesInformationPop);
                pop_shadow.setVisibility(View.VISIBLE);
            }

        }
    }

    public void showFilterPopupWindow(PopupWindow pop) {
        // Acts as a toggle: a popup that is already showing is dismissed, and nulling the
        // parameter skips the show branch; the field itself is left unchanged.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
        if (pop != null) {
            pop.setAnimationStyle(R.style.popview_anim_style);
            // Drops down below the selection box, offset 20 pixels vertically.
            pop.showAsDropDown(drill_pipe_selection, 0, 20);
        }
    }
}
