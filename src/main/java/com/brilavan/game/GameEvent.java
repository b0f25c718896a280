/*
 * Sent on the default EventBus; the activity picks a script callback by type, and type 6, for
 * example, joins its objects with #.
 */
package com.brilavan.game;

/** An event for the game scripts: its type and objects. */
public class GameEvent {

    private final int eventType;
    private final Object[] objs;

    public GameEvent(int eventType, Object... objs) {
        this.eventType = eventType;
        this.objs = objs;
    }

    public int getEventType() {
        return eventType;
    }

    public Object[] getObjs() {
        return objs;
    }
}
