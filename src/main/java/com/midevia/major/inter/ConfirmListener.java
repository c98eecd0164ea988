/*
 * Two no-argument callbacks, one for cancelling and one for confirming.
 */
package com.midevia.major.inter;

public interface ConfirmListener {

    void onCancel();

    void onConfirm();

}
