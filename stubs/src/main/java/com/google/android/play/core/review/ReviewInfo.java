// Stand-in for Play Core ReviewInfo: the token of one granted review request.
package com.google.android.play.core.review;

public class ReviewInfo {
}
