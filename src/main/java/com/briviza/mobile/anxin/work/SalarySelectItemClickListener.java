/*
 * Returns the tapped salary row's position to the calling activity and closes the salary selection
 * screen.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/*
 * 薪水select list click
 */

class SalarySelectItemClickListener implements AdapterView.OnItemClickListener {
    final AnxinSalarySelectActivity activity;

    SalarySelectItemClickListener(AnxinSalarySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The index travels in the extra arg2. The result must be set with RESULT_OK before finish
        // for the caller to receive it.
        Intent intent=new Intent();
        Bundle b=new Bundle();
        b.putInt("arg2", position);
        intent.putExtras(b);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
