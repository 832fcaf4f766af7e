/*
 * Downloads an APK from the URL in the "dowm_url" extra on a UtilsThreadPoll thread, writes it to
 * Konka.apk in the app's external files directory and shows progress as it goes. On success it
 * posts to mHandler, calls stopApp and opens the file with an ACTION_VIEW intent carrying the APK
 * MIME type. On failure it sends DOWM_ERROR, whose dialog broadcasts "update_app_net_error" and
 * finishes. isOkApp carries the outcome from the download to the install step, and the back key is
 * swallowed so the screen stays open while the download runs.
 */
package com.belvavex.konka.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvavex.btlibrary.utils.log.ULog;
import com.belvavex.btlibrary.utils.utils.UToast;
import com.belvavex.konka.R;
import com.belvavex.konka.ui.base.BaseInterfaceActivity;
import com.belvavex.konka.ui.widget.ErrorDialog;
import com.belvavex.konka.util.TextUtils;
import com.belvavex.konka.util.UtilsThreadPoll;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateActivity extends BaseInterfaceActivity {

    private static final String TAG = "UpdateActivity";

    /**
     * 进度条
     */
    private ProgressBar pb_updateApp_progressSize;

    /**
     * 进度百分比
     */
    private TextView tv_updateApp_progressSize;
    /**
     * App下载的地址
     */
    private String dowmUrl;

    /**
     * Starts true and is cleared by any exception during the download or while closing the
     * streams; down() starts the install only if it is still true afterwards.
     */
    private boolean isOkApp = true;

    @Override
    protected int initLayout() {
        return R.layout.activity_update_app_layout;
    }

    @Override
    protected void initView() {
        pb_updateApp_progressSize = (ProgressBar) findViewById(R.id.pb_updateApp_progressSize);
        tv_updateApp_progressSize = (TextView) findViewById(R.id.tv_updateApp_progressSize);
    }

    @Override
    protected void initData() {
        tv_title_middle_bar.setText(R.string.update_app_zhong);
        rl_title_groud_bar.setBackgroundColor(getResources().getColor(R.color.update_info_title));
        Intent intent = getIntent();
        dowmUrl = intent.getStringExtra("dowm_url");
        // A missing URL skips the download and goes straight to the error dialog.
        if (dowmUrl != null) {
            //请求更新App
            UtilsThreadPoll.addFixedThreadPoll(new UpdateRunnable());
        } else {
            sendDowmError();
        }
    }

    @Override
    protected void bindEvent() {

    }

    private class UpdateRunnable implements Runnable {

        @Override
        public void run() {
            downloadUpdateFile(dowmUrl);
        }
    }


    /**
     * Created on the UI thread while the activity is constructed, so its messages and posted
     * runnables run there; this lets the download thread show the dialog and start the install.
     * Only DOWM_ERROR is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWM_ERROR:
                    //下载过程中出错
                    ErrorDialog.Builder builder = new ErrorDialog.Builder(UpdateActivity.this);
                    builder.setMessage(getResources().getString(R.string.update_app_dowm_error));
                    builder.setPositiveButton(getResources().getString(R.string.update_app_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Reports the failure to other components by broadcast before the
                            // screen closes.
                            sendBroadcast(new Intent("update_app_net_error"));
                            finish();
                        }
                    });
                    builder.create().show();
                    break;

            }
        }
    };

    /**
     * 下载中出现的异常
     */
    private static final int DOWM_ERROR = 0x65;

    /**
     * Callable from the download thread, since it only queues a message for mHandler.
     */
    private void sendDowmError() {
        Message msg = Message.obtain();
        msg.what = DOWM_ERROR;
        mHandler.sendMessage(msg);
    }

    public void downloadUpdateFile(String downloadUrl) {
        int currentSize = 0;

        int totalSize = 0;
        FileOutputStream fos = null;

        HttpURLConnection httpConnection = null;
        InputStream input = null;
        try {
            URL url = new URL(downloadUrl);

            httpConnection = (HttpURLConnection) url.openConnection();

            // 设置断点续传的开始位置
            if (currentSize > 0)
                httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(10000);
            if (httpConnection.getResponseCode() == 404) {
            }
            input = httpConnection.getInputStream();
            // Same path that update() later hands to the installer, so the two must stay in step;
            // an existing file there is overwritten.
            File file = new File(getExternalFilesDir(null), "Konka.apk");
            fos = new FileOutputStream(file);
            // Held as a float so the division below is floating point: 4096 bytes read of 8192
            // gives 4096 / 8192.0 * 100 = 50.0, where integer division would give 0.
            float file_size = httpConnection.getContentLength();
            byte buf[] = new byte[1024 * 4];
            int num = -1;


            // 从文件流中获取数据
            while ((num = input.read(buf)) > 0) {
                fos.write(buf, 0, num);

                totalSize += num;
                ULog.i(TAG, "下载进度 = " + totalSize);
                ULog.i(TAG, "App的大小 = " + file_size);
                // The bar gets the value cast to int, so 49.9 shows as 49, while the text shows
                // the value returned by saveOneNum.
                final float progress = TextUtils.saveOneNum(totalSize / file_size * 100);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_updateApp_progressSize.setText(getResources().getString(R.string.update_app_progress) + progress + "%");
                        pb_updateApp_progressSize.setProgress((int) progress);
                    }
                });

            }
        } catch (Exception e) {
            ULog.i(TAG, "捕获到下载出错异常 ");
            e.printStackTrace();
            isOkApp = false;
            sendDowmError();
        } finally {
            // The connection and streams are released whether or not the copy succeeded; an
            // IOException while closing also counts as a failed download.
            try {
                if (httpConnection != null)
                    httpConnection.disconnect();
                if (input != null)
                    input.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                isOkApp = false;
                sendDowmError();
            }
        }
        if (isOkApp) {
            down();
        }
    }

    /**
     * mHandler.post moves stopApp and the install onto the UI thread, since downloadUpdateFile
     * runs on the pool thread.
     */
    void down() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                stopApp();
                update();
            }
        });
    }

    void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(new File(getExternalFilesDir(null), "Konka.apk")), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 监听对返回键的处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the download cannot be left this way; the toast
        // asks the user to wait.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UToast.ShowShort(UpdateActivity.this, getResources().getString(R.string.update_app_wait));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
