/*
 * Contract for querying tracked activities: current one, count, foreground state, list.
 */
package jwy.xin.live.common;

import android.app.Activity;

import java.util.List;

public interface ActivityState {

    Activity current();

    int count();

    boolean isFront();

    List<Activity> getActivityList();
}
