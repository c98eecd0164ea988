package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK's V2TIMOfflinePushInfo: taken by sendMessage and unused, as there is no
 * offline push here.
 */
public class V2TIMOfflinePushInfo {
}
