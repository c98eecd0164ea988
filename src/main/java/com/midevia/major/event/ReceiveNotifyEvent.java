/*
 * Empty event; JPushReceiver posts one on EventBus for each custom message.
 */
package com.midevia.major.event;

public class ReceiveNotifyEvent {
}
