// Stand-in for the Xiaomi Push SDK's MiPushMessage (not served): the message handed to the receiver
// callbacks. Only a test makes one, as no Xiaomi push service runs here.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
