/*
 * Stand-in for Hyphenate's UI kit (com.hyphenate.easeui), which the registry does not serve. It
 * keeps the activities in the foreground, as the kit does to know whether to notify.
 */
package com.hyphenate.easeui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {
    private static EaseUI instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }
}
