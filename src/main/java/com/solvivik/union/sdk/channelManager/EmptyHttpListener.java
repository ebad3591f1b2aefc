/*
 * Provides an HTTP listener whose success and failure callbacks both do nothing, so any request
 * given it has its response or error discarded.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpListener;

import org.json.JSONObject;

class EmptyHttpListener implements UnionHttpListener {
        EmptyHttpListener(ChannelManager channelManager) {
            this.channelManager = channelManager;
        }

        final ChannelManager channelManager;

        @Override
        public void onSuccess(int reqId, JSONObject response, Object obj) {

        }

        @Override
        public void onFail(int reqId, String msg, Object obj) {

        }
    }
