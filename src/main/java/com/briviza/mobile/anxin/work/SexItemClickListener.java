/*
 * Applies a sex choice from the popup. It records the choice as a pending change only when it
 * differs from the loaded value, then updates the label and closes the popup.
 */
package com.briviza.mobile.anxin.work;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SexItemClickListener implements AdapterView.OnItemClickListener {
    final AnxinQuickFindJobActivity activity;
    final List items;

    SexItemClickListener(AnxinQuickFindJobActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the loaded value again removes the entry, so reverting an edit sends nothing
        // for sex. The label follows the position, not the code: position 0 shows the first label.
        if ((""+activity.userInfo.get("sex")).equals(""+items.get(position))){
            activity.pendingChanges.remove("sex");
        }else{
            activity.pendingChanges.put("sex",""+items.get(position));
        }
        if (position==0){
            activity.sexText.setText("\u7537");
        }else{
            activity.sexText.setText("\u5973");
        }
        activity.sexPopup.dismiss();
    }
}
