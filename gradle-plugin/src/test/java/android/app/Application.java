// Test stand-in for android.app.Application: only what the lifecycle sensor looks up.
package android.app;

public class Application {
    public void onCreate() {
    }
}
