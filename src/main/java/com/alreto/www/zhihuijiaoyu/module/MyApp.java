package com.alreto.www.zhihuijiaoyu.module;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alreto.www.zhihuijiaoyu.api.AppInterface;
import com.alreto.www.zhihuijiaoyu.entity.Entity1203;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the logged-in user (the 1203 answer), the app-wide flags and the screens that a
 * logout finishes.
 */
public class MyApp extends Application {
    public static MyApp myApp;
    /**
     * The application context is kept, so holding it statically keeps no screen alive.
     */
    private static Context context;
    /**
     * This is null until a login stores the 1203 answer.
     */
    private static Entity1203 entity1203;
    /** True when this build names no school code, so the user picks the school. */
    public static boolean isAll;
    /** True while the teach tab is the one shown. */
    public static boolean isTeach;
    private static boolean isCloud;
    public static List<BaseActivity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        context = getApplicationContext();
        // Decided once at start, from whether this build names a school code.
        isAll = TextUtils.isEmpty(AppInterface.getSchoolCode(this));
    }

    public static Context getContext() {
        return context;
    }

    public static Entity1203 getEntity1203() {
        return entity1203;
    }

    public static void setEntity1203(Entity1203 entity) {
        entity1203 = entity;
    }

    public static List<BaseActivity> getAddAllActivities() {
        return activities;
    }

    /** roleType 1 is a parent or student, 2 a teacher. */
    public static boolean isTeacher() {
        // With no user logged in, the answer is false.
        return entity1203 != null && entity1203.getData().getUser().getRoleType() == 2;
    }

    public static boolean isCloud() {
        return isCloud;
    }

    public static void setIsCloud(boolean cloud) {
        isCloud = cloud;
    }
}
