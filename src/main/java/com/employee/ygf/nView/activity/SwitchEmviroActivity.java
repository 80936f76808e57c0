/*
 * Screen with two rows, rlPublish and rlTest, whose clicks are routed to onViewClicked by its view
 * binding. onCreate sets the layout, binds the views, then shows a close icon and an empty middle
 * bar title.
 */
package com.employee.ygf.nView.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.employee.ygf.R;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;

public class SwitchEmviroActivity extends BaseActivity {

    RelativeLayout rlPublish;
    RelativeLayout rlTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switchemviro);
        // Binding must come after setContentView so that both row ids exist among the window's
        // views.
        ButterKnife.bind(this);
        showCloseIcon();
        showMiddleBar("");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_publish:
                break;
            case R.id.rl_test:
                break;
        }
    }
}
