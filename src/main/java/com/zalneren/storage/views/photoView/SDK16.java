/*
 * Static helper that runs a Runnable on a view's next animation frame.
 */
package com.zalneren.storage.views.photoView;

import android.view.View;

public class SDK16 {

  public static void postOnAnimation(View view, Runnable runnable) {
    view.postOnAnimation(runnable);
  }

}
