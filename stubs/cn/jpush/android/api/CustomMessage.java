package cn.jpush.android.api;

/**
 * Stand-in for the push SDK's CustomMessage (not served by any registry here): a custom push
 * message, its text and its extra (a JSON string).
 */
public class CustomMessage {

    public String message;
    public String extra;
}
