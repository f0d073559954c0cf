// Stand-in for the Tencent COS SDK's CosXmlRequest (not served): the request a result listener is told
// about.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
