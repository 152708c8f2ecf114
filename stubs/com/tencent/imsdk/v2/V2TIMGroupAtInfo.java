// Stand-in for the Tencent IM SDK: a mention in a group conversation (1 me, 2 all, 3 both).
package com.tencent.imsdk.v2;

public class V2TIMGroupAtInfo {

    private int atType;

    public int getAtType() {
        return atType;
    }
}
