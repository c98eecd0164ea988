/*
 * Cancel and confirm callbacks, where confirming passes back a content string.
 */
package com.midevia.major.inter;

public interface DialogListener {

    void onCancel();

    void onConfirm(String content);

}
