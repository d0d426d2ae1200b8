// Stand-in for Tencent IM (com.tencent.imsdk.TIMElem): one part of a message.
package com.tencent.imsdk;

public class TIMElem {
}
