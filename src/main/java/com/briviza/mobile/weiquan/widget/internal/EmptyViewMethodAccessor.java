/*
 * Contract for views that expose both a public and an internal empty-view setter.
 */
package com.briviza.mobile.weiquan.widget.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

        public void setEmptyView(View emptyView);
        public void setEmptyViewInternal(View emptyView);

}
