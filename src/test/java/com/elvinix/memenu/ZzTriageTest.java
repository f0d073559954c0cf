package com.elvinix.memenu;
import com.elvinix.AppTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class ZzTriageTest {
    @Test
    public void all() throws Exception {
        AppTest.signIn();
        String[] names = {
            "com.elvinix.me.bill.account.AccountListActivity",
            "com.elvinix.me.bill.account.AddAccountActivity",
            "com.elvinix.me.bill.detail.BillDetailActivity",
            "com.elvinix.me.bill.list.BillListActivity",
            "com.elvinix.me.bill.list.BillResultActivity",
            "com.elvinix.me.calendar.UpdateUserInfoActivity",
            "com.elvinix.me.calendar.UserCalendarActivity",
            "com.elvinix.me.forecast.ReportListActivity",
            "com.elvinix.me.hunanTelecom.WorkOrderDealActivity",
            "com.elvinix.me.hunanTelecom.WorkOrderDetailActivity",
            "com.elvinix.me.hunanTelecom.WorkOrderListActivity",
            "com.elvinix.me.onlineCommunication.AddPersonActivity",
            "com.elvinix.me.onlineCommunication.CommunicationGroupActivity",
            "com.elvinix.me.onlineCommunication.GroupVideoActivity",
            "com.elvinix.me.onlineCommunication.GroupVoiceActivity",
            "com.elvinix.me.onlineCommunication.OnlineCommunicationActivity",
            "com.elvinix.me.onlineCommunication.SpecificGroupActivity",
            "com.elvinix.me.personalinfo.MyQRCodeActivity",
            "com.elvinix.me.personalinfo.PersonDataActivity",
            "com.elvinix.me.personalinfo.PersonDomainAuthenActivity",
            "com.elvinix.me.personalinfo.PersonInfoActivity",
            "com.elvinix.me.personalinfo.nickname.EditNickNameActivity",
            "com.elvinix.me.points.MyPointsActivity",
            "com.elvinix.me.selfServiceBill.SelfServiceBillActivity",
            "com.elvinix.me.selfservice.SelfServiceStepActivity",
            "com.elvinix.me.selfservice.apply.EngineerListActivity",
            "com.elvinix.me.selfservice.apply.SelfServiceApplyActivity",
            "com.elvinix.me.selfservice.operation.OrderCompleteActivity",
            "com.elvinix.me.selfservice.operation.SelfServiceDeviceFilterActivity",
            "com.elvinix.me.selfservice.operation.SelfServiceDeviceListActivity",
            "com.elvinix.me.selfservice.operation.SelfServiceOrderListActivity",
            "com.elvinix.me.selfservice.sign.SelfServiceSignActivity",
            "com.elvinix.me.selfservice.study.SelfServiceStudyActivity",
            "com.elvinix.me.settings.AboutUsActivity",
            "com.elvinix.me.settings.SettingActivity",
            "com.elvinix.me.settings.changepwd.EditPwdActivity",
            "com.elvinix.me.settings.feedback.FeedBackActivity",
            "com.elvinix.me.settings.guide.UserGuideActivity",
            "com.elvinix.me.settings.invoice.InvoiceTitleDetailActivity",
            "com.elvinix.me.settings.invoice.InvoiceTitleEditActivity",
            "com.elvinix.me.settings.invoice.InvoiceTitleManageActivity",
            "com.elvinix.me.settings.permission.PermissionManageActivity",
            "com.elvinix.me.settings.unsubscribe.UnsubscribeActivity",
            "com.elvinix.me.settings.unsubscribe.UnsubscribeNoticeActivity",
            "com.elvinix.me.sign.SignActivity",
            "com.elvinix.me.sign.SignRecordActivity",
            "com.elvinix.me.sign.continueSign.ContinueSignActivity",
            "com.elvinix.me.vip.VIPActivity",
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
            try {
                Class c = Class.forName(n);
                AppTest.launch(c);
                System.out.println("TRIAGE OK " + n);
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StringBuilder sb = new StringBuilder();
                for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("com.elvinix")) { sb.append(e).append(" <- "); if (sb.length() > 400) break; } }
                System.out.println("TRIAGE FAIL " + n + " :: " + r + " @ " + sb);
            }
        }
    }
}
