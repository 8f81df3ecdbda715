/*
 * Lists a walking route's steps in the platform's simple_list_item_1 row, whose root is a
 * TextView.
 */
package com.zendevo.kaijiang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

// 步行路线的每一步说明
class WalkingStepAdapter extends ArrayAdapter<WalkingRouteLine.WalkingStep> {
    WalkingStepAdapter(RoutePlanActivity activity, List<WalkingRouteLine.WalkingStep> steps) {
        super(activity, android.R.layout.simple_list_item_1, steps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call inflates or reuses the row and fills it with the step's toString; setText
        // then replaces that with the step's instructions.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getInstructions());
        return view;
    }
}
