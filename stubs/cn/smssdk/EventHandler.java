// Stand-in for Mob SMS (cn.smssdk), written from this app's calls: receives SMSSDK's results.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
