// Stand-in for QuickTracking (com.quick.qt), not served here: the marker its build plugin puts
// on instrumented methods.
package com.quick.qt.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface QtDataInstrumented {
}
