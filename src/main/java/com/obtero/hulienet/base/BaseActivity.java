/*
 * Base screen for the app's activities. It loads the saved "uid" preference on creation, wires a
 * shared title bar whose left button closes the screen, and builds the waiting progress bar as
 * dialog id 0 for showDialog(0). It also offers helpers for a confirm/cancel alert and a short
 * toast. Subclasses call super.onCreate first so that uid is set before they use it.
 */
package com.obtero.hulienet.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.util.InfoSharePreferenceUtil;
import com.obtero.hulienet.widget.MyWaitingProgressBar;

public class BaseActivity extends FragmentActivity implements
        MyWaitingProgressBar.IProgressBarCancelListener {

    public TextView tvTitle;
    public ImageButton ibLeft, ibRight;
    public String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = InfoSharePreferenceUtil.getproperty("uid");
    }

    /**
     * 初始化标题栏
     *
     * @param title
     */
    public void initTitle(String title) {
        // Must run after setContentView with a layout that contains tv_title, btn_left and
        // btn_right; otherwise findViewById returns null and setText throws.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ibLeft = (ImageButton) findViewById(R.id.btn_left);
        ibRight = (ImageButton) findViewById(R.id.btn_right);
        tvTitle.setText(title);
        ibLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Inside a parent activity this returns the parent's parent; otherwise it returns the activity
     * itself. The progress bar dialog is built on this context.
     */
    public Context getContext() {
        if (this.getParent() != null) {
            return this.getParent().getParent();
        } else {
            return this;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            // Only id 0 is handled; any other id returns null and no dialog is built.
            case 0:
                /* 进度条 */
                dialog = new MyWaitingProgressBar(getContext());
                ((MyWaitingProgressBar) dialog).setProgressBarCancelListener(this);
                break;
        }
        return dialog;
    }

    @Override
    public void onCancelProgressBar(MyWaitingProgressBar dialog) {
    }

    public void createQueryDialog(String message, DialogInterface.OnClickListener queryClick,
                                  DialogInterface.OnClickListener cancleClick) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", queryClick)
                .setNegativeButton("取消", cancleClick).show();
    }

    public void toast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }
}
