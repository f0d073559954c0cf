// Stand-in for the Tencent COS SDK's CosXmlResult (not served): the answer of a successful request. No
// COS service is reached here, so none is ever made.
package com.tencent.cos.xml.model;

public class CosXmlResult {
}
