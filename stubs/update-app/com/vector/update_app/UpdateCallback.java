// Stand-in for AppUpdate (com.vector.update_app), not served here: the steps of an update check.
package com.vector.update_app;

public class UpdateCallback {

    protected UpdateAppBean parseJson(String json) throws Exception {
        return new UpdateAppBean();
    }

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
    }

    protected void noNewApp(String error) {
    }

    protected void onBefore() {
    }

    protected void onAfter() {
    }
}
