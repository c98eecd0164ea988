/*
 * Three constants, each naming a UI framework, with no fields or behavior.
 */
package com.tencent.qcloud.tuikit.tuicallengine.report;

public enum UiFramework {
    Native,
    UniApp,
    Flutter
}
