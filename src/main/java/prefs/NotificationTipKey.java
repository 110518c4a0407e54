package prefs;

import app.context.MessageServiceBridge;

/**
 * The preference key of the push-list pages' notification tip (its "closed" flag): the key
 * JinRiLaPingListActivity reads through MessageServiceBridge.getServiceName().
 */
public final class NotificationTipKey {
    private NotificationTipKey() {
    }

    public static String get() {
        return MessageServiceBridge.getServiceName();
    }
}
