// Stand-in for the NetEase IM SDK: what a message may do (the code sets none).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
}
