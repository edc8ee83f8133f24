// Stand-in for the unserved library eu.inloop:localmessagemanager: one message on the in-process bus.
package eu.inloop.localmessagemanager;

public final class LocalMessage {
    private final int id;
    private final Object object;

    LocalMessage(int id, Object object) {
        this.id = id;
        this.object = object;
    }

    public int getId() {
        return id;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String toString() {
        return "LocalMessage{id=" + id + ", object=" + object + "}";
    }
}
