/*
 * Handles a tap on one float-menu icon by finding the menu item whose object is the icon's tag and
 * opening that item's web page. Items flagged external get the user id, app id, role, server, VIP
 * level, network type, device and app name merged into the URL query, then open through
 * WebNavigator.openPage2. Other items open their stored URL through openPage. The item list and
 * icon are fixed at construction, and owner supplies the context for the network lookup.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.project_util.CommonUtils;
import com.solvivik.union.sdk.project_util.utils.DeviceInfo;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.NetworkUtils;
import com.solvivik.union.sdk.project_util.utils.StringUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_init.model.MenuItemModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MenuItemClickListener implements View.OnClickListener {
    /**
     * Raw list expected to hold MenuItemModel objects; the matching one is cast when found.
     */
    final ArrayList menuItems;

    final ImageView iconView;

    final  FloatMenuPanel owner;

    public MenuItemClickListener(FloatMenuPanel panel, ArrayList items, ImageView view) {
        this.owner = panel;
        this.menuItems = items;
        this.iconView = view;
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("MenuItemModel: "+this.menuItems.toString());

        for(int i = 0; i < this.menuItems.size(); ++i) {
            // Identity comparison, so only the very object set as the icon's tag matches, not an
            // equal copy. The loop stops at the first match; with no match the tap does nothing.
            if(this.iconView.getTag() == this.menuItems.get(i)) {
                MenuItemModel m = (MenuItemModel)this.menuItems.get(i);
                String webUrl = m.getWebUrl();
                int width = m.getWebWidth();
                int height = m.getWebHeight();
                String tabTitle = m.getItemTitle();
                String deeplink = m.getNextParam();
                int showBar = m.getTitleBarStyle();
                // Only bExternalWeb equal to 1 takes the parameter-merging path; any other value
                // opens webUrl unchanged.
                if(m.getbExternalWeb() == 1) {
                    if(!TextUtils.isEmpty(webUrl)) {
                        LogUtils.d(FloatMenu.TAG,"open float url = " + webUrl);
                        // Starts from webUrl's own query pairs, so the puts below overwrite any
                        // same-named keys already in the URL.
                        HashMap<String, String> params = (HashMap) StringUtils.parseQueryParams(webUrl);
                        try {
                            // Each value put here is URL-encoded before it enters the map; the
                            // join below adds no further encoding.
                            params.put("userid", URLEncoder.encode(ApplicationCache.getInstance().getUserId(), "UTF-8"));
                            String kfAppId = ApplicationCache.getInstance().getmChannelConfig().getString("KF_APP_ID");
                            if(!TextUtils.isEmpty(kfAppId)) {
                                params.put("app_id", URLEncoder.encode(kfAppId, "UTF-8"));
                            } else {
                                // An empty or missing KF_APP_ID still adds app_id with an empty
                                // value, so the key is present either way.
                                params.put("app_id", "");
                            }
                            params.put("player_name", URLEncoder.encode(ApplicationCache.getInstance().getUserExtraData().getRoleName(), "UTF-8"));
                            params.put("player_id", URLEncoder.encode(ApplicationCache.getInstance().getUserExtraData().getRoleID(), "UTF-8"));
                            params.put("server_name", URLEncoder.encode(ApplicationCache.getInstance().getUserExtraData().getServerName(), "UTF-8"));
                            params.put("vip", URLEncoder.encode(ApplicationCache.getInstance().getUserExtraData().getVipLevel() + "", "UTF-8"));
                            DeviceInfo deviceInfo = DeviceInfo.getInstance();
                            params.put("network_type", URLEncoder.encode(NetworkUtils.getNetworkType(owner.context), "UTF-8"));
                            params.put("phone_type", URLEncoder.encode(deviceInfo.getPhoneBrand() + "-" + deviceInfo.getPhoneModel(), "UTF-8"));
                            params.put("channel_name", URLEncoder.encode(CommonUtils.getAppName(ApplicationCache.getInstance().getmActivity()), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String p = "";

                        // HashMap iteration order is unspecified, so the parameter order in the
                        // final URL can differ from webUrl's.
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            p = p + key + "=" + value + "&";
                        }

                        // Drops the trailing "&"; params is never empty here because userid is put
                        // first. The built string replaces webUrl's own query after a "?", e.g.
                        // "a/b?x=1" with {x=1, userid=7} gives "a/b?x=1&userid=7".
                        String url = webUrl.split("[?]")[0] + "?" + p.substring(0, p.length() - 1);
                        LogUtils.d(FloatMenu.TAG,"open float url2 = " + url);
                        // A titleBarStyle of 0 passes true as the last openPage2 argument and any
                        // other value passes false; both calls pass height before width.
                        if(showBar == 0) {
                            WebNavigator.openPage2(url, tabTitle, 100, height, width, deeplink, true);
                        } else {
                            WebNavigator.openPage2(url, tabTitle, 100, height, width, deeplink, false);
                        }
                    }
                } else if(!TextUtils.isEmpty(webUrl)) {
                    // Non-external items open webUrl as stored, with no user or device parameters;
                    // an empty URL does nothing.
                    WebNavigator.openPage(webUrl, tabTitle, 100, height, width, deeplink);
                }
                break;
            }
        }

    }
}
