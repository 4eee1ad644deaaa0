/*
 * Hosts the circle home screen. A two-tab radio group in the head bar swaps a MyCircleFragment or
 * DomainFragment into the fl container, and each fragment is told its tab through a "style"
 * argument. On creation the activity asks the server whether the current user is a group admin.
 * Only for an admin does it show the head bar's right action, which opens ApplyListActivity. The
 * left tab is clicked programmatically during setup, so the first fragment loads without user
 * input.
 */
package com.selvolia.health.app.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.GroupAdmin;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.activity.ApplyListActivity;
import com.selvolia.health.app.circle.fragment.DomainFragment;
import com.selvolia.health.app.circle.fragment.MyCircleFragment;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;

public class MainActivity extends RxLifeActivity implements View.OnClickListener {

    /**
     * The last chosen tab key, either "mine" or "domain", which is passed to the new fragment as
     * its "style" argument.
     */
    private String style;
    HeadBar headBar;
    FrameLayout fl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_with_head);
        findView();
        initUI();
    }


    private void findView() {
        fl = findViewById(R.id.fl);
        headBar = findViewById(R.id.headBar);
    }

    private void initUI() {
        // The admin request is sent before the tabs are wired. The right action's visibility is
        // set asynchronously, whenever the reply arrives.
        request();
        RadioGroup radioGroup = (RadioGroup) headBar.setCenterLayout(R.layout.lay_head_tab);
        RadioButton rbLeft = radioGroup.findViewById(R.id.rb_left);
        RadioButton rbRight = radioGroup.findViewById(R.id.rb_right);
        rbLeft.setText("我的专科圈");
        rbRight.setText("域内专科圈");
        rbLeft.setOnClickListener(this);
        rbRight.setOnClickListener(this);
        // performClick runs onClick for rb_left, so "mine" and MyCircleFragment are shown first.
        rbLeft.performClick();
        headBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ApplyListActivity.class);
            }
        });

    }

    private void request() {
        subscribe(Server.service()
                .groupAdmin(Utils.getUserId())
                .subscribe(new RespSubscriber<GroupAdmin>(this) {
                    @Override
                    protected void onSuccess(GroupAdmin data) {
                        super.onSuccess(data);
                        // For non-admins the right text is hidden, so the apply-list entry cannot
                        // be reached even though its listener is set.
                        if (data.isGroupAdmin()) {
                            headBar.showRightText(true);
                            headBar.setRightImage(R.mipmap.shenqingliebiao);
                        } else {
                            headBar.showRightText(false);
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // Each click builds a fresh fragment. Because replace discards the one already in fl, a
        // tab's state is not kept across switches.
        Fragment fragment = null;
        int id = view.getId();
        if (id == R.id.rb_left) {
            style = "mine";
            fragment = new MyCircleFragment();
        } else if (id == R.id.rb_right) {
            style = "domain";
            fragment = new DomainFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("style", style);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl, fragment).commit();
    }
}
