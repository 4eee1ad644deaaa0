/*
 * Shows a notice's text and, unless opened with from set to "see", lets the user edit it and
 * submit it with the header's right-hand button. Submission sends the user id, noticeId, the text
 * and circleId through Server.service().modify. When the RespSubscriber reaches onDataNull, the
 * screen returns RESULT_OK with the circleId and closes.
 */
package com.selvolia.health.app.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;

public class ModifyActivity extends RxLifeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        findView();
        // findView must run first because initUI uses headBar and etNotice.
        initUI();
    }

    private void findView() {
        headBar = findViewById(R.id.headBar);
        etNotice = findViewById(R.id.et_notice);
    }

    private void initUI() {
        // In "see" mode the header button is never turned on and no click listener is set, so
        // nothing can be submitted.
        if ("see".equals(getIntent().getStringExtra("from"))) {
            etNotice.setText(getIntent().getStringExtra("content"));
        } else {
            headBar.showRightText(true);
            headBar.setTvRight("完成");
            etNotice.setText(getIntent().getStringExtra("content"));
            final String noticeId = getIntent().getStringExtra("noticeId");
            final String circleId = getIntent().getStringExtra("circleId");
            headBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty text is rejected locally with a toast and no request is sent.
                    if (TextUtils.isEmpty(getText(etNotice))) {
                        showShortToast("请输入公告内容");
                    } else {
                        subscribe(Server.service().modify(Utils.getUserId(), noticeId, getText(etNotice), circleId)
                                .subscribe(new RespSubscriber<Object>(ModifyActivity.this) {
                                    @Override
                                    protected void onDataNull() {
                                        // The circleId is returned in the result so the caller
                                        // gets back which circle's notice was edited.
                                        Intent intent = new Intent();
                                        intent.putExtra("circleId", circleId);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }));
                    }
                }
            });
        }
    }

    EditText etNotice;
    HeadBar headBar;
}
