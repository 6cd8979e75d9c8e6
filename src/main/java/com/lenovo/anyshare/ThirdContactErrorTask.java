/*
 * Task whose onException hook shows a long toast on ApDiscoverActivity with the third-party
 * contact error string, which ResourceHelper finds by resource name.
 */
package com.lenovo.anyshare;

import android.widget.Toast;

import com.lenovo.anyshare.apexpress.ApDiscoverActivity;

public class ThirdContactErrorTask extends SilentTask {

    final ApDiscoverActivity activity;


    public ThirdContactErrorTask(ApDiscoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {
        int msgRID = ResourceHelper.getResId(activity, "string", "anyshare_third_contact_error");
        Toast.makeText(activity, msgRID, Toast.LENGTH_LONG).show();
    }
}
