/*
 * Exposes the statistics backend through the shared MonitorService contract. Each overridden
 * method passes its arguments unchanged to the MonitorManagerImpl singleton, and startEventTimer
 * also returns that singleton's result. The class keeps no state of its own. Call order, threading
 * and the handling of null names or maps are therefore decided entirely by MonitorManagerImpl, and
 * any change in behaviour belongs there rather than here.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import cn.com.elrotor.mobile.common.services.MonitorService;

import com.google.auto.service.AutoService;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

@AutoService(MonitorService.class)
@StabilityInferred(parameters = 1)
public final class MonitorServiceProvider implements MonitorService {
    public static final int stabilityVersion = 0;

    /**
     * ServiceLoader requires a public no-argument constructor; removing it or narrowing its
     * visibility makes provider lookup fail at runtime.
     */
    public MonitorServiceProvider() {
    }

    @Override
    public void onPageStart(@Nullable String pageName) {
        MonitorManagerImpl.INSTANCE.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(@Nullable String pageName) {
        MonitorManagerImpl.INSTANCE.onPageEnd(pageName);
    }

    /**
     * Returns the manager's value as it is, which may be null; this adapter adds no fallback.
     */
    @Override
    @Nullable
    public String startEventTimer(@Nullable String eventName) {
        return MonitorManagerImpl.INSTANCE.startEventTimer(eventName);
    }

    @Override
    public void onEventObject(@Nullable String eventName, @Nullable Map<String, ? extends Object> map) {
        MonitorManagerImpl.INSTANCE.onEventObject(eventName, map);
    }

    @Override
    public void setPageProperties(@Nullable String pageName, @Nullable Map<String, ? extends Object> map) {
        MonitorManagerImpl.INSTANCE.setPageProperties(pageName, map);
    }

    @Override
    public void onProfileSignOff() {
        MonitorManagerImpl.INSTANCE.onProfileSignOff();
    }

    /**
     * The Context is forwarded as given, without switching to the application context; any such
     * conversion is the manager's job.
     */
    @Override
    public void init(@Nullable Context context) {
        MonitorManagerImpl.INSTANCE.init(context);
    }

    @Override
    public void pauseEventTimer(@Nullable String eventName) {
        MonitorManagerImpl.INSTANCE.pauseEventTimer(eventName);
    }

    @Override
    public void resumeEventTimer(@Nullable String eventName) {
        MonitorManagerImpl.INSTANCE.resumeEventTimer(eventName);
    }

    @Override
    public void onEventWithAttributes(@Nullable String eventName, @Nullable Map<String, String> map) {
        MonitorManagerImpl.INSTANCE.onEventWithAttributes(eventName, map);
    }

    @Override
    public void endEventTimer(@Nullable String eventName) {
        MonitorManagerImpl.INSTANCE.endEventTimer(eventName);
    }

    @Override
    public void onProfileSignIn(@Nullable String userId) {
        MonitorManagerImpl.INSTANCE.onProfileSignIn(userId);
    }

    @Override
    public void onCustomEvent(@Nullable String eventName, @Nullable Map<String, String> map) {
        MonitorManagerImpl.INSTANCE.onCustomEvent(eventName, map);
    }

    @Override
    public void updateUserProfile(@Nullable Context context) {
        MonitorManagerImpl.INSTANCE.updateUserProfile(context);
    }

    @Override
    public void setEventTimerProperties(@Nullable String eventName, @Nullable Map<String, ? extends Object> map) {
        MonitorManagerImpl.INSTANCE.setEventTimerProperties(eventName, map);
    }

    @Override
    public void onEvent(@Nullable String eventName) {
        MonitorManagerImpl.INSTANCE.onEvent(eventName);
    }
    @Override
    public void startEvent(@Nullable String eventName, @Nullable Map<String, String> map) {
        MonitorManagerImpl.INSTANCE.startEvent(eventName, map);
    }

    @Override
    public void endEvent(@Nullable String eventName) {
        MonitorManagerImpl.INSTANCE.endEvent(eventName);
    }

    @Override
    public void flushPendingLogs() {
        MonitorManagerImpl.INSTANCE.flushPendingLogs();
    }

    @Override
    public void onResume(@Nullable Context context) {
        MonitorManagerImpl.INSTANCE.onResume(context);
    }

    @Override
    public void onPause(@Nullable Context context) {
        MonitorManagerImpl.INSTANCE.onPause(context);
    }
}
