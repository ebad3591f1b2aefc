/*
 * Declares the methods a market class implements; ConchJNI.start calls LP_onCreate and then
 * LP_Init on the instance it creates by class name.
 */
package eldetia.game.PlatformInterface;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the game engine's market interface (the engine is a host program, not rebuilt
 * here): the methods a market implements and the engine calls.
 */
public interface LayaPlatformInterface {
    void LP_onCreate(Context context);
    void LP_Init(Context context);
    void LP_Login(String msg);
    void LP_SwitchUser(String msg);
    void LP_Logout(String msg);
    void LP_CZ(String msg);
    void LP_EnterPlatform(String msg);
    void LP_LeavePlatform(String msg);
    void LP_onGameEvent(String msg);
    void LP_enterBBS(String msg);
    void LP_enterFeedback(String msg);
    int LP_canSendToDesktop(String msg);
    void LP_sendToDesktop(String msg);
    void LP_sendMessageToPlatform(String msg);
    void LP_openTopicCircle(String msg);
    void LP_getAvailableLoginType(String msg);
    void LP_setMarketValue(String key, String value);
    void LP_onResume(Context context);
    void LP_onPause(String msg);
    void LP_onStop(Context context);
    void LP_onRestart(Context context);
    void LP_OnDestroy();
    Boolean LP_onExit(String msg);
    void LP_setCZInfo(String msg);
    void LP_enterAccountMgr(String msg);
    void LP_buyProps(String msg);
    void LP_enterShareAndFeed(String msg);
    void LP_enterInvite(String msg);
    void LP_authorize(String msg);
    void LP_RefreshToken(String msg);
    void LP_getGameFriends(String msg);
    void LP_getUserInfo(String msg);
    String LP_getMarketValue(String key);
    void onActivityResult(int requestCode, int resultCode, Intent intent);
    void onNewIntent(Intent intent);
}
