/*
 * Wraps the QtTrackAgent analytics SDK behind static helpers and keeps its user profile in step
 * with the USERINFO preferences. init must run first: it pushes the current profile, registers one
 * preference listener and sets the initialized flag. Until then every page, event and timer helper
 * silently does nothing. Each of those helpers also ignores a null or empty name, and the ones
 * taking properties pass them through toNonEmptyMap before the SDK sees them.
 */
package cn.com.elrotor.mobile.wxhn.statistical;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

import com.quick.qt.analytics.QtTrackAgent;

import java.util.HashMap;
import java.util.Map;

public final class QuickTrackingAnalytics {
    public static final String AGE_KEY = "age";
    public static final String FIRST_REGIST_DATE_KEY = "first_account_regist_date";
    public static final String GENDER_KEY = "gender";
    /**
     * Written only inside synchronized init but read without a lock by every gate check, so
     * volatile makes the true value visible to other threads.
     */
    public static volatile boolean initialized = false;
    public static final String REGISTRATION_SOURCE_KEY = "registration_source";
    public static final String REG_TIME_KEY = "regtime";
    /**
     * Held in a static field because SharedPreferences keeps only a weak reference to registered
     * listeners; without it the listener could be garbage-collected and profile changes would stop
     * arriving.
     */
    public static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = null;
    public static final String TAG = "QuickTracking";
    public static final String UID_KEY = "uid";
    public static final String USER_ID_KEY = "_user_id";

    /**
     * A null key arrives when the preference file is cleared, so it is treated like a uid or
     * regtime change; any other key is ignored.
     */
    public static void onPreferenceChanged(@NonNull Context context, SharedPreferences prefs, @Nullable String key) {
        if (key == null || UID_KEY.equals(key) || REG_TIME_KEY.equals(key)) {
            registerUserProfile(context);
        }
    }

    public static void clearProfile(@NonNull Context context) {
        QtTrackAgent.onProfileSignOff();
        QtTrackAgent.clearGlobalProperties(context);
    }

    public static void endEventTimer(@Nullable String eventName) {
        if (!TextUtils.isEmpty(eventName) && initialized) {
            QtTrackAgent.eventTimerEnd(eventName);
        }
    }

    public static void endPage(@Nullable String pageName) {
        if (!TextUtils.isEmpty(pageName) && initialized) {
            QtTrackAgent.onPageEnd(pageName);
        }
    }

    /**
     * registerUserProfile runs on every call, so calling init again refreshes the profile, but
     * only the first call registers the listener and sets the flag; synchronized stops two threads
     * from both registering one.
     */
    public static synchronized void init(@NonNull Context context) {
        // Keeping the application context stops the static listener from holding on to an
        // Activity.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        registerUserProfile(context);
        if (!initialized) {
            // The lambda needs an effectively final variable, and context was reassigned above.
            Context context2 = context;
            preferenceListener = (sp, key) -> onPreferenceChanged(context2, sp, key);
            context.getSharedPreferences("USERINFO", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(preferenceListener);
            initialized = true;
        }
    }

    public static void pauseEventTimer(@Nullable String eventName) {
        if (!TextUtils.isEmpty(eventName) && initialized) {
            QtTrackAgent.eventTimerPause(eventName);
        }
    }

    public static void resumeEventTimer(@Nullable String eventName) {
        if (!TextUtils.isEmpty(eventName) && initialized) {
            QtTrackAgent.eventTimerResume(eventName);
        }
    }

    @NonNull
    public static Map<String, Object> toNonEmptyMap(@Nullable Map<String, Object> source) {
        HashMap hashMap = new HashMap();
        if (source == null) {
            return hashMap;
        }
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
        }
        return hashMap;
    }

    public static void setEventTimerProperties(@Nullable String eventName, @Nullable Map<String, Object> properties) {
        if (!TextUtils.isEmpty(eventName) && initialized) {
            Map<String, Object> map = toNonEmptyMap(properties);
            QtTrackAgent.setTimerProperties(eventName, map);
            map.toString();
        }
    }

    public static void setPageProperties(@NonNull Context context, @Nullable String pageName, @Nullable Map<String, Object> properties) {
        if (!TextUtils.isEmpty(pageName) && initialized) {
            Map<String, Object> map = toNonEmptyMap(properties);
            QtTrackAgent.setPageProperty(context, pageName, map);
            map.toString();
        }
    }

    @Nullable
    public static String startEventTimer(@NonNull Context context, @Nullable String eventName) {
        if (!TextUtils.isEmpty(eventName) && initialized) {
            return QtTrackAgent.eventTimerStart(context, eventName);
        }
        return null;
    }

    public static void startPage(@Nullable String pageName) {
        if (!TextUtils.isEmpty(pageName) && initialized) {
            QtTrackAgent.onPageStart(pageName);
        }
    }

    /**
     * Not gated on initialized, because init calls it before setting the flag. With a stored uid
     * it replaces the agent's global properties and signs that uid in; with none it signs out.
     */
    public static void registerUserProfile(@NonNull Context context) {
        String uid = SharedPreferencesTools.getUserInfo(UID_KEY);
        if (!TextUtils.isEmpty(uid)) {
            // Map.of is immutable and rejects nulls, so it is copied into a HashMap before more
            // entries are added; uid is already known to be non-empty here.
            HashMap propertyMap = new HashMap<>(Map.of(USER_ID_KEY, uid, REGISTRATION_SOURCE_KEY, ""));
            // Gender, age and registration source are always sent as empty strings.
            propertyMap.put(GENDER_KEY, "");
            propertyMap.put(AGE_KEY, "");
            String regTime = SharedPreferencesTools.getUserInfo(REG_TIME_KEY);
            // A stored "1700000000" becomes 1700000000000; a non-numeric value makes
            // Long.parseLong throw NumberFormatException out of this method, and so out of init or
            // the listener.
            if (!TextUtils.isEmpty(regTime)) {
                // registration time is stored in seconds
                propertyMap.put(FIRST_REGIST_DATE_KEY, Long.parseLong(regTime) * 1000L);
            }
            // Clearing first keeps properties registered for a previous user out of the new set.
            QtTrackAgent.clearGlobalProperties(context);
            QtTrackAgent.registerGlobalProperties(context, propertyMap);
            QtTrackAgent.onProfileSignIn(uid);
        } else {
            clearProfile(context);
        }
    }

    public static void trackEvent(@NonNull Context context, @NonNull String eventName, @Nullable Map<String, Object> properties) {
        if (!TextUtils.isEmpty(eventName) && initialized) {
            Map<String, Object> propertyMap = toNonEmptyMap(properties);
            QtTrackAgent.onEventObject(context, eventName, propertyMap);
            propertyMap.toString();
        }
    }
}
