// Stand-in for Play Core's in-app review token (com.google.android.play.core.review.ReviewInfo),
// which no registry here serves. No store hands one out here.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
