/*
 * Takes PublishActivity through one upload. onStart shows a progress dialog stored on the
 * activity, and both outcomes dismiss it, so onStart must run before onSuccess or onFailure.
 */
package com.zendevo.kaijiang.multiphotopicker.view;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.a.a.c_2;
import com.zendevo.kaijiang.R;

import org.json.JSONException;
import org.json.JSONObject;

// The post's progress: a dialog while it goes; then the forum's message and close, or the error and publish again.
public class UploadCallback implements c_2.Callback {
    private final PublishActivity activity;

    public UploadCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressDialog = ProgressDialog.show(activity, null, "正在发布…");
    }

    @Override
    public void onSuccess(String body) {
        activity.progressDialog.dismiss();
        String msg;
        try {
            // The reply's msg field is shown; a body that is not JSON or has no msg is shown as it
            // is.
            msg = new JSONObject(body).getString("msg");
        } catch (JSONException e) {
            msg = body;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        activity.finish();
        // Slides the closing screen out to the right.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "发布失败：" + message, Toast.LENGTH_SHORT).show();
        // Only the failure path enables the action button again, so the user can publish once
        // more.
        activity.actionButton.setEnabled(true);
    }
}
