// Stand-in for the Tencent place search SDK: what every search answer has.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
