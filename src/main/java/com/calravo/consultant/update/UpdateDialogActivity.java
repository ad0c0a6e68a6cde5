/*
 * Shows the update prompt for an UpdateVersionResponse passed in the intent extra update_data,
 * with version, package size and change log, and lets the user update now, later, or ignore this
 * package. Update taps go to UpdateManager.checkAndDownload with this activity as the
 * DownloadCallback. Its progress and completion callbacks update the progress text and the
 * downloadState field that later taps branch on. Completion is also saved to a preference that
 * onCreate reads back.
 */
package com.calravo.consultant.update;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.utils.FileSize;
import com.calravo.consultant.view.ViewFinder;
import com.calravo.consultant.webview.base.activity.BaseCoreActivity;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.core.utils.preference.PreferenceUtils;

/**
 * UpdateDialogActivity
 * 升级Activity
 */
public class UpdateDialogActivity extends BaseCoreActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, DownloadCallback {

    CustomTextView updateNowButton;

    CustomTextView updateLaterButton;

    CheckBox ignoreCheckBox;

    TextView versionText;

    TextView versionSizeText;

    TextView contentText;

    ViewFinder viewFinder;

    UpdateVersionResponse updateData;
    private TextView progressText;
    /**
     * Download progress as this screen sees it: 0 means nothing downloaded, 1 means a download has
     * reported progress, 2 means the package finished downloading.
     */
    private int downloadState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calravo_update_dialog);
        // Must run before updateProgressUi below, which reads downloadState. The flag is the one
        // onDownloadComplete writes, so a package finished in an earlier session opens straight
        // into the install state.
        loadDownloadState();
        updateData = (UpdateVersionResponse) getIntent().getSerializableExtra("update_data");
        if (updateData == null) {
            finish();
            return;
        }

        viewFinder = new ViewFinder(this);
        updateNowButton = (CustomTextView) viewFinder.findViewById(R.id.update_now);
        updateLaterButton = (CustomTextView) viewFinder.findViewById(R.id.update_later);
        ignoreCheckBox = (CheckBox) viewFinder.findViewById(R.id.update_ignored);
        versionText = (TextView) viewFinder.findViewById(R.id.update_version);
        versionSizeText = (TextView) viewFinder.findViewById(R.id.update_version_size);
        contentText = (TextView) viewFinder.findViewById(R.id.update_content);
        progressText = (TextView) viewFinder.findViewById(R.id.tv_progress);

        updateNowButton.setOnClickListener(this);
        updateLaterButton.setOnClickListener(this);
        ignoreCheckBox.setOnCheckedChangeListener(this);

        versionText.setText(String.format(getResources().getString(R.string.update_new_version_code),
                updateData.getData().getUpgradeInfo().getVersion()));
        versionSizeText.setText(String.format(getResources().getString(R.string.update_new_version_size),
                updateData.getData().getUpgradeInfo().getFileSize()));

        String log = updateData.getData().getUpgradeInfo().getUpdateLog();

        updateProgressUi(downloadState);
        // The update log uses '#' as a line separator, so "Fix A#Fix B" shows as two lines, with
        // no newline after the last entry.
        String[] logArr = log.split("#");

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < logArr.length; i++) {
            sb.append(logArr[i]);
            if (i != logArr.length - 1) {
                sb.append("\n");
            }
        }

        contentText.setText(sb.toString());
    }

    /**
     * Only states 0 and 2 change the text; state 1 keeps whatever onDownloadProgress last wrote.
     */
    private void updateProgressUi(int state) {
        switch (state) {
            case 0:
                progressText.setText("");
                break;
            case 2:
                progressText.setText("升级包已经下载成功,去安装");
                updateNowButton.setText("去安装");
                break;
            default:
                break;
        }
    }


    private void loadDownloadState() {
        Boolean isDownloadSuccess = PreferenceUtils.get(getApplicationContext(),
                "key_is_apk_download_success", false);
        if (isDownloadSuccess) {
            downloadState = 2;
        } else {
            downloadState = 0;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking the box acts: it records the package MD5 as ignored and closes the screen,
        // while unchecking does nothing.
        if (isChecked) {
            UpdateManager.ignoreVersion(this, updateData);
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_now:
                // In state 1 a tap is ignored, so a running download is not started twice. Every
                // other state goes to checkAndDownload, which installs a verified file or starts a
                // fresh download.
                switch (downloadState) {
                    case 0:
                        UpdateManager.checkAndDownload(this, updateData, this);
                        break;
                    case 1:
                        break;
                    case 2:
                        UpdateManager.checkAndDownload(this, updateData, this);
                        break;
                    default:
                        UpdateManager.checkAndDownload(this, updateData, this);
                        break;
                }
                break;
            case R.id.update_later:
                // An UpdateEvent is posted before closing only when the upgrade info says not
                // isContinue. The null checks mean a partial response just closes the screen.
                if (updateData != null && updateData.getData() != null && updateData
                        .getData().getUpgradeInfo() != null && !updateData.getData()
                        .getUpgradeInfo().isContinue()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateEvent());
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(-1, -1);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {

    }

    @Override
    public void onDownloadProgress(long id, int progress, int max, int percent) {
        progressText.setText(FileSize.formatSize(progress) + "/" + FileSize.formatSize(max));
        downloadState = 1;
    }

    @Override
    public void onDownloadComplete(long id) {
        progressText.setText("下载完成 ,去安装");
        downloadState = 2;
        PreferenceUtils.put(getApplicationContext(), "key_is_apk_download_success", true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
