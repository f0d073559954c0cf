package com.elvinix.memenu;
import com.elvinix.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "com.baidu.mobstat")
public class ZzTriageTest {
    @Test
    public void all() throws Exception {
        AppTest.signIn();
        String[] names = {
            "com.elvinix.memenu.address.AddressListActivity",
            "com.elvinix.memenu.address.EditAddressActivity",
            "com.elvinix.memenu.authorization.AuthPersonManagerActivity",
            "com.elvinix.memenu.authorization.MineAuthDeviceActivity",
            "com.elvinix.memenu.authorization.add.AddAuthorizationActivity",
            "com.elvinix.memenu.authorization.permissions.PermissionsManagerActivity",
            "com.elvinix.memenu.balance.MineBalanceHisActivity",
            "com.elvinix.memenu.balance.RepaymentActivity",
            "com.elvinix.memenu.call.MyCallActivity",
            "com.elvinix.memenu.call.detail.CallDetailActivity",
            "com.elvinix.memenu.call.list.CallOrderListActivity",
            "com.elvinix.memenu.callerorder.detail.CallerOrderDetailActivity",
            "com.elvinix.memenu.callerorder.list.CallerOrderListActivity",
            "com.elvinix.memenu.callerorder.report.evaluation.ReportEvaluationActivity",
            "com.elvinix.memenu.callerorder.report.result.ReportResultActivity",
            "com.elvinix.memenu.callerorder.report.take.ReportTakeActivity",
            "com.elvinix.memenu.complain.MyComplainActivity",
            "com.elvinix.memenu.complain.create.CreateComplainActivity",
            "com.elvinix.memenu.complain.detail.ComplainDetailActivity",
            "com.elvinix.memenu.complain.list.ComplainListActivity",
            "com.elvinix.memenu.device.MineDeviceActivity",
            "com.elvinix.memenu.device.editremark.EditRemarkActivity",
            "com.elvinix.memenu.device.machinelock.MachineLockActivity",
            "com.elvinix.memenu.device.remark.DeviceRemarkActivity",
            "com.elvinix.memenu.maintain.MainTainPointListActivity",
            "com.elvinix.memenu.maintain.MineMainTainListActivity",
            "com.elvinix.memenu.message.MessageCenterActivity",
            "com.elvinix.memenu.serverorder.address.ChangeAddressActivity",
            "com.elvinix.memenu.serverorder.camera.CameraActivity",
            "com.elvinix.memenu.serverorder.combine.CombineTrailActivity",
            "com.elvinix.memenu.serverorder.combine.PreCombineOrderListActivity",
            "com.elvinix.memenu.serverorder.detail.ServerOrderCompleteActivity",
            "com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity",
            "com.elvinix.memenu.serverorder.detail.ServerOrderDrivingActivity",
            "com.elvinix.memenu.serverorder.detail.ServerOrderNavActivity",
            "com.elvinix.memenu.serverorder.exception.ExceptionArriveActivity",
            "com.elvinix.memenu.serverorder.list.ServerOrderActivity",
            "com.elvinix.memenu.serverorder.list.ServerTelOrderActivity",
            "com.elvinix.memenu.serverorder.navigation.NavigationOrderListActivity",
            "com.elvinix.memenu.serverorder.proposal.CaseActivity",
            "com.elvinix.memenu.serverorder.proposal.CaseSetActivity",
            "com.elvinix.memenu.serverorder.proposal.FavorCaseSetActivity",
            "com.elvinix.memenu.serverorder.proposal.ProposalActivity",
            "com.elvinix.memenu.serverorder.proposal.RecommendMindActivity",
            "com.elvinix.memenu.serverorder.trace.OrderTraceActivity",
        };
        for (String n : names) {
            System.err.println("TRIAGE-START " + n);
            try {
                android.app.Activity a = AppTest.launch((Class) Class.forName(n));
                android.view.ViewGroup c = a.findViewById(android.R.id.content);
                System.err.println("TRIAGE " + (c.getChildCount() > 0 ? "OK " : "EMPTY ") + n);
            } catch (Throwable t) {
                System.err.println("TRIAGE FAIL " + n + " :: " + t);
            }
        }
    }
}
