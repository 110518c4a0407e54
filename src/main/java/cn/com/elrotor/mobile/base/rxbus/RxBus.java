package cn.com.elrotor.mobile.base.rxbus;

/**
 * The bus of the older program (events in base.rxbus.event, methods marked with this package's
 * {@link Subscribe}); it works like the new bus, with its own subscribers.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final cn.com.elrotor.composebase.rxbus.RxBus bus =
            new cn.com.elrotor.composebase.rxbus.RxBus(Subscribe.class, annotation -> ((Subscribe) annotation).threadMode()) {
            };

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public static RxBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        bus.post(event);
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void unRegister(Object subscriber) {
        unregister(subscriber);
    }
}
