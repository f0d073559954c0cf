package com.elvinix.util.permission;

import com.hjq.permissions.IPermissionInterceptor;

/**
 * 权限申请拦截器，交给 XXPermissions.interceptor。申请、授予和拒绝都按框架默认的流程处理，
 * 结果由调用方的 OnPermissionCallback 接收。
 */
public final class PermissionInterceptor implements IPermissionInterceptor {
}
