package com.norraNo.project.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Keeps the open screens so that logging out or a lost login can close them all.
public class MyActivityManager {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    public static void clearActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
