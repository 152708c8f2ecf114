// Stand-in for the NetEase IM SDK: which members a push of a team message goes to (the code sets none).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MemberPushOption implements Serializable {
}
