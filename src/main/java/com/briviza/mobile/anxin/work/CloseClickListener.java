/*
 * Closes the salary selection screen when the bound view is clicked, by calling finish on the
 * activity it was given.
 */
package com.briviza.mobile.anxin.work;

import android.view.View;

/*
 * 薪水select关闭
 */
class CloseClickListener implements View.OnClickListener {
    final AnxinSalarySelectActivity activity;

    CloseClickListener(AnxinSalarySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
