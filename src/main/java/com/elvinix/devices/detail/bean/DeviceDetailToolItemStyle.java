package com.elvinix.devices.detail.bean;

//设备详情工具列表待显示项枚举类
public enum DeviceDetailToolItemStyle {

    /**
     * Each constant's ordinal() and name() come from its position and spelling here. Reordering
     * the constants changes the ordinals, and renaming one changes its name().
     */
    TimeReport, //工作时间
    FuelReport,    //燃油工作报告
    EleReport, //电子工作报告
    UserCalendar,  //用户日历
    DmsCamera,      //空中TA眼
    Feedback ,     //故障信息反馈
    Manual,         //使用说明书
    LocationShare, //对设备位置共享
    DiagnoseReport,   //诊断报告
    ServiceSite,    //服务网点
    Insurance,    //保险
    UserAnalysis,   //用户分析
    HistoryWork,        //设备历史工作信息
    OverloadRecord,     //过载记录
    HealthState,        //设备体检
    LocationWarning,    //定位预警
    CfaData,            //CFA数据
    DrillingInfo,       //旋挖钻机实时参数

    GroovingCurve,      //挖沟曲线
    BehaviouralAnalysis,      //行为分析
    HistoryMile,        //里程纪录
    FuelAnalysis,     //燃油分析
    FuelAlarm,          //燃油报警
    EnvironmentCode,            //环境代码
    RemoteHot,        //远程热管家
    AirCondition,             //智慧空调

    WeightInfo, //称重信息

    OperationGuide, //操作指南
    UnexpectedOperation,//非预期操作

    RemoteAwake,   //四代主机远程唤醒

    RemoteControl, //四代主机远程控制

    DeviceGuardian, //挖机卫士

    BlueToothICT, //蓝牙智能点检

    EleProductCertificate, //电动机器产品合格证
    DedicatedConsultant,//专属顾问
    LoaderVideo,//装载机视频

}
