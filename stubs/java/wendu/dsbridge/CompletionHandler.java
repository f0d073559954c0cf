// Stand-in for DSBridge's CompletionHandler (not served): hands the result of a native method back to the
// page that called it, with a value or with none.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();
}
