// Stand-in for the unserved library eu.inloop:localmessagemanager: a listener that receives every message sent on the bus.
package eu.inloop.localmessagemanager;

public interface LocalMessageCallback {
    void handleMessage(LocalMessage message);
}
