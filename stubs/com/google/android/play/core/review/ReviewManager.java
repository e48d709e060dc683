// Stand-in for Play Core's in-app review (the store's review dialog can't be had here): a request
// always succeeds, and launching the flow opens an Intent of ACTION_REVIEW naming the app, where
// the store would show its dialog.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public static final String ACTION_REVIEW = "com.google.android.play.core.review.stand_in.REVIEW";

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(true, new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        activity.startActivity(new Intent(ACTION_REVIEW).putExtra("package", activity.getPackageName()));
        return new Task<>(true, null);
    }
}
