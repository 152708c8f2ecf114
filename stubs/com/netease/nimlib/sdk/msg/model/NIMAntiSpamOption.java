// Stand-in for the NetEase IM SDK: the anti-spam check of a message (the code sets none).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
}
