/*
 * Callbacks for gaining and losing connectivity, fired by NetStateReceiver.
 */
package com.midevia.major.inter;

public interface NetStateChangeListener {

    void onConnect();

    void onDisConnect();

}
