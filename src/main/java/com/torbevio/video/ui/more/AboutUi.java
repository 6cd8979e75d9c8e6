/*
 * Shows the about screen with a title bar that keeps only the back button, three underlined text
 * links and a group row. Each link opens WebviewUi with a fixed page path and title, passed as the
 * path and title extras. The group row fires a deep-link intent through openQqGroup. This screen
 * issues no network request, so both request callbacks are empty.
 */
package com.torbevio.video.ui.more;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbevio.video.R;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.play.WebviewUi;

import org.apache.http.Header;

public class AboutUi extends BaseTitleActivity implements View.OnClickListener {

    @Override
    public void onRequestSuccess(int i, int i1, Header[] headers, String s) {

    }

    @Override
    public void onRequestFailure(int i, int i1, Header[] headers, String s) {

    }

    @Override
    protected void setupViews() {
        // The layout must be set before initview runs, because its findViewById calls need the
        // inflated views.
        setContentView(R.layout.about_ui);
        setLeftIconVisible(false);
        setRightDownloadVisible(false);
        setRightSearchVisible(false);
        setMoreVisible(false);
        setSearchLayoutVisible(false);
        setLeftBackVisible(true);
        setTitleRes(R.string.setting_ui_title_7);
        initview();
    }

    private void initview() {
        qqGroupLayout = (LinearLayout) findViewById(R.id.qqgroup_ll);
        statementView = (TextView) findViewById(R.id.statement_view);
        copyrightView = (TextView) findViewById(R.id.copyright_view);
        serviceView = (TextView) findViewById(R.id.service_view);
        // setFlags replaces the paint's whole flag set with the underline flag alone rather than
        // adding the underline to the existing flags.
        statementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        copyrightView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        serviceView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        statementView.setOnClickListener(this);
        copyrightView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        qqGroupLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each link case wraps its Intent in braces so the same local name can be declared
            // again in the next case.
            case R.id.statement_view: {
                Intent intent = new Intent(AboutUi.this, WebviewUi.class);
                intent.putExtra("path", "http://docs.example/statement");
                intent.putExtra("title", "特别声明");
                startActivity(intent);
            }
            break;
            case R.id.copyright_view: {
                Intent intent = new Intent(AboutUi.this, WebviewUi.class);
                intent.putExtra("path", "http://docs.example/copyright");
                intent.putExtra("title", "版权保护投诉指引");
                startActivity(intent);
            }
            break;
            case R.id.service_view: {
                Intent intent = new Intent(AboutUi.this, WebviewUi.class);
                intent.putExtra("path", "http://docs.example/service");
                intent.putExtra("title", "软件许可及服务协议");
                startActivity(intent);
            }
            break;
            case R.id.qqgroup_ll:
                // The boolean result is ignored, so a failed launch leaves the screen unchanged
                // and shows no message.
                openQqGroup();
                break;

        }
    }

    private LinearLayout qqGroupLayout;
    private TextView statementView, copyrightView, serviceView;

    /**
     * Builds an intent carrying only a data URI, with no action or component, so the system picks
     * whichever activity handles that scheme. If none does, startActivity throws, the exception is
     * caught and false is returned. A return of true means an activity was started.
     */
    public boolean openQqGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
