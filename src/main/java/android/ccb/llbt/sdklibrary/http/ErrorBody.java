/*
 * Plain mutable holder: both fields stay null until their setters run, and neither value is
 * checked or parsed here.
 */
package android.ccb.llbt.sdklibrary.http;

/**
 * 错误信息：错误码和流水号，显示在 HttpDialog 中。
 */
public class ErrorBody {
    private String errCode;
    private String traceId;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
