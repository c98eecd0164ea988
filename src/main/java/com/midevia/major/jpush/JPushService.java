/*
 * Empty subclass of the push library's JCommonService, adding no behavior.
 */
package com.midevia.major.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
