package com.briviza.mobile.anxin.work;

/**
 * Steps the rate progress bar up to the target value, spread over about one second.
 */
class ProgressRunnable implements Runnable {
  final AnxinCustomerServiceActivity activity;
  final double speed;

  ProgressRunnable(AnxinCustomerServiceActivity activity, double speed) {
    this.activity = activity;
    this.speed = speed;
  }

  @Override public void run() {
    while (activity.position < speed) {
      activity.position++;
      activity.rateProgressBar.setProgress(activity.position);
      try {
        Thread.sleep((int) (1000d / speed));
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
