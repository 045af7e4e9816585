package com.gartavio.gartavio_sdk.Network;

import org.json.JSONObject;

/**
 * Result of MKNetwork.postFile, on the main thread.
 */
public interface QWNetworkListener {

    void onSuccessListener(JSONObject response);

    void onErrorListener(String message);
}
