package com.midevia.major.event;

/**
 * 会话改变
 */
public class ConversationChangeEvent {


}
