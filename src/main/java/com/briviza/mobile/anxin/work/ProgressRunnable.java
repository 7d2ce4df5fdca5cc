package com.briviza.mobile.anxin.work;

/**
 * Steps the rate progress bar up to the target value, spread over about one second.
 */
class ProgressRunnable implements Runnable {
  final AnxinCustomerServiceActivity activity;
  final double target;

  ProgressRunnable(AnxinCustomerServiceActivity activity, double target) {
    this.activity = activity;
    this.target = target;
  }

  @Override public void run() {
    // Counts up from the current progress, not from zero. With target 50 each step sleeps 20 ms,
    // so the whole climb takes about one second.
    while (activity.progress < target) {
      activity.progress++;
      activity.roundProgressBar.setProgress(activity.progress);
      try {
        Thread.sleep((int) (1000d / target));
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
