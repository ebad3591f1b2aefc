/*
 * A single shared instance routes each LP_ method to record, which appends the name and argument
 * to the static received list while holding its lock and logs the same text; a null argument is
 * kept as "null".
 */
package eldetia.game.PlatformInterface;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's market callback (the engine is a host program, not rebuilt
 * here). It runs no script: it keeps, in order, every callback with its argument as
 * "LP_xxxCallback:argument", readable by a caller, and logs it.
 */
public class LayaPlatformCallback {
    private static final LayaPlatformCallback instance = new LayaPlatformCallback();
    public static final List<String> received = new ArrayList<>();

    public static LayaPlatformCallback GetInstance() {
        return instance;
    }

    private void record(String name, Object arg) {
        synchronized (received) {
            received.add(name + ":" + arg);
        }
        Log.i("LayaPlatformCallback", name + ":" + arg);
    }

    public void LP_InitCallback(int ret) { record("LP_InitCallback", ret); }
    public void LP_SendMessageToPlatformCallback(String s) { record("LP_SendMessageToPlatformCallback", s); }
    public void LP_LoginCallback(String s) { record("LP_LoginCallback", s); }
    public void LP_BuyPropsCallback(String s) { record("LP_BuyPropsCallback", s); }
    public void LP_onCZCallback(String s) { record("LP_onCZCallback", s); }
    public void LP_onLogoutCallback(String s) { record("LP_onLogoutCallback", s); }
    public void LP_SwitchUserCallback(String s) { record("LP_SwitchUserCallback", s); }
    public void LP_onRefreshTokenCallback(String s) { record("LP_onRefreshTokenCallback", s); }
    public void LP_SetCZInfoCallback(String s) { record("LP_SetCZInfoCallback", s); }
    public void LP_EnterPlatformCallback(String s) { record("LP_EnterPlatformCallback", s); }
    public void LP_onSendToDesktopCallback(String s) { record("LP_onSendToDesktopCallback", s); }
    public void LP_EnterFeedbackCallback(String s) { record("LP_EnterFeedbackCallback", s); }
    public void LP_InviteCallback(String s) { record("LP_InviteCallback", s); }
    public void LP_EnterBBSCallback(String s) { record("LP_EnterBBSCallback", s); }
    public void LP_onTopicCircleCallback(String s) { record("LP_onTopicCircleCallback", s); }
    public void LP_EnterAccountMgrCallback(String s) { record("LP_EnterAccountMgrCallback", s); }
    public void LP_onAuthorizeCallback(String s) { record("LP_onAuthorizeCallback", s); }
    public void LP_onGetGameFriendsCallback(String s) { record("LP_onGetGameFriendsCallback", s); }
}
