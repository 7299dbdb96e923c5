package com.zenvizo.travel.ui;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;

import app.cache.TravelDatabase;
import app.json.JsonModelParser;
import app.json.ResponseCallback;
import app.model.TourInfo;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Handles the tour list loaded during start-up. This callback and the start animation each add one
 * to finishedAnimCount. The log-in's reload saves its tour list through saveTours as well.
 */
public class AppStartTourCallback implements ResponseCallback {

    private final ResponseInfo result;
    final AppStartCallback outer;

    AppStartTourCallback(AppStartCallback outer, ResponseInfo result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void onException() {
        // Failure paths save nothing and go through onAnimationStepDone instead.
        outer.activity.onAnimationStepDone();
    }

    @Override
    public void onSuccess(int code) throws Exception {
        saveTours(outer.activity, new JSONObject((String) result.result));
        // Move on once both the start animation and this load have finished
        outer.activity.finishedAnimCount = outer.activity.finishedAnimCount + 1;
        if (outer.activity.finishedAnimCount >= 2) {
            outer.activity.navigateNext();
        }
    }

    /** Parses the tours of a tour-list answer, stamps them and stores them on the device. */
    public static void saveTours(Context context, JSONObject jsonObject) throws Exception {
        String allManagerLeaders = JsonModelParser.getStringOrEmpty(jsonObject, "allManagerLeaders");
        String tourStatusAll = JsonModelParser.getStringOrEmpty(jsonObject, "tourStatusAll");
        String allTourLeaders = JsonModelParser.getStringOrEmpty(jsonObject, "allTourLeaders");
        JSONArray jsonGroups = JsonModelParser.getJsonArrayOrNull(jsonObject, "tours");
        List<TourInfo> groups = JsonModelParser.parseTours(jsonGroups, allManagerLeaders, tourStatusAll, allTourLeaders);
        // The list is reversed and then stamped with rising modifiedDate, so the server's first tour
        // gets the largest value. For A, B, C at time t: C=t, B=t+1, A=t+2.
        Collections.reverse(groups);
        
        // Adding i keeps every modifiedDate distinct even though all share one clock reading.
        long milliscond = System.currentTimeMillis();
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).modifiedDate = milliscond + i;
        }
        
        TravelDatabase db = TravelDatabase.getInstance();
        db.saveGroups(context, groups);
    }

    @Override
    public void onFailure(int code, String message) throws Exception {
        outer.activity.onAnimationStepDone();
    }
}
