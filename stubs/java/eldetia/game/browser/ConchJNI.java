package eldetia.game.browser;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import eldetia.game.PlatformInterface.LayaPlatformInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine (a host program, not rebuilt here). It runs no JavaScript: it
 * keeps the game URL it was started with and shows it in a plain view, keeps in order every
 * script passed to RunJS (logged too), and on start creates the market
 * eldetia.game.Market.SDKInterface by class name, as an engine does, calling its LP_onCreate and
 * then LP_Init with the activity.
 */
public class ConchJNI {
    public static final List<String> scripts = new ArrayList<>();
    public static String gameUrl;
    public static LayaPlatformInterface market;

    public static void RunJS(String script) {
        synchronized (scripts) {
            scripts.add(script);
        }
        Log.i("ConchJNI", "RunJS " + script);
    }

    /** Starts the engine on the activity with the game URL and returns the view it draws in. */
    public static View start(Activity activity, String url) {
        gameUrl = url;
        Log.i("ConchJNI", "engine started with " + url);
        TextView view = new TextView(activity);
        view.setText(url);
        view.setBackgroundColor(0xFF10243E);
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(20);
        try {
            market = (LayaPlatformInterface) Class.forName("eldetia.game.Market.SDKInterface").newInstance();
        } catch (Exception e) {
            Log.i("ConchJNI", "no market: " + e);
            market = null;
        }
        if (market != null) {
            market.LP_onCreate(activity);
            market.LP_Init(activity);
        }
        return view;
    }

}
