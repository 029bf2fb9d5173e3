/*
 * Receives the reply to the asynchronous config request. It stores the HTTP status in the owning
 * ConfigClient and, for status 200 only, passes the body to ConfigClient.parseResponse; other
 * statuses and network failures are only logged.
 */
package com.zeus.gmc.sdk.mobileads.columbus.config;

import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ConfigCallback implements Callback {

    final ConfigClient owner;

    ConfigCallback(ConfigClient configClient) {
        owner = configClient;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        MLog.d("ConfigServer", "ColumbusConfig: network exception :" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Runs on an OkHttp callback thread, so httpCode on the client is written from that
        // thread.
        owner.httpCode = response.code();
        // The body is read before the status check so that a non-200 reply can still be logged
        // with its message.
        String responseMessage = response.body().string();
        if (owner.httpCode == 200) {
            owner.parseResponse(responseMessage);
        } else {
            MLog.d("ConfigServer", "ColumbusConfig: config request is failed, "
                    + "httpCode : " + owner.httpCode + " , responseMessage : " + responseMessage);
        }
    }
}
