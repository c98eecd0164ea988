/*
 * Empty event class; subscribers tell it apart by its type alone.
 */
package com.midevia.major.event;

public class IMLoginSuccessEvent {

}
