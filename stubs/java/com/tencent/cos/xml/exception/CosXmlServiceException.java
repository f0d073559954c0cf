// Stand-in for the Tencent COS SDK's CosXmlServiceException (not served): an error answered by the COS
// service. No service is reached here, so none is ever made.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
