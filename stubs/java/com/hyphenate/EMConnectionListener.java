// Stand-in for the Hyphenate chat SDK's EMConnectionListener (the in-process chat never disconnects).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
