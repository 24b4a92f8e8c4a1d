/*
 * Ends the app by finishing the given activity, killing each running process named exactly after
 * the package, and then exiting the VM. Any exception stops this sequence silently, with nothing
 * logged or rethrown.
 */
package com.raltavio.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProcessUtility {
    public static void exitProcess(Context context) {
        try {
            // The ids are collected first, before finish or any kill runs.
            List<Integer> arrayList = getGameProcessId(context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            for (Integer i : arrayList) {
                // A pid of 0 is skipped.
                if (i != 0) {
                    android.os.Process.killProcess(i);
                }
            }

            System.exit(0);
        } catch (Exception e) {
        }
    }

    private static List<Integer> getGameProcessId(Context context) {
        List<Integer> arrayList = new ArrayList<>();
        Iterator<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = getRunningAppProcessInfos(context);
        if (runningAppProcessInfos != null) {
            String packageName = context.getPackageName();
            while (runningAppProcessInfos.hasNext()) {
                ActivityManager.RunningAppProcessInfo next = runningAppProcessInfos.next();
                // Only exact matches count, so processes named after the package plus a suffix
                // such as ":remote" are left running.
                if (next.processName.equals(packageName)) {
                    arrayList.add(next.pid);
                }
            }
        }
        return arrayList;
    }

    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // A null result and an empty result both become null, which getGameProcessId turns into an
        // empty list. In that case exitProcess only finishes the activity and exits.
        return (runningAppProcesses == null || runningAppProcesses.isEmpty()) ? null : runningAppProcesses.iterator();
    }
}
