/*
 * Lists course files with a cover, name, author and date, plus a ProgressButton that downloads,
 * pauses or opens each file. A file's place is <external files
 * dir>/subjects/<author>/<md5>-<fileName>, and every derived path must canonicalize inside the
 * subjects directory or the row's button is disabled. convert picks the button label from what is
 * on disk and what is in the tasks map. FileDownloadClick reads that label to choose an action,
 * and downloadReal starts a FileDownloader task whose FileDownloadListener writes to a
 * "temp"-suffixed file. The listener renames that file once its MD5 matches, updates whatever
 * button it is attached to, and drops its map entry on error, pause or success.
 */
package com.selvolia.health.app.circle.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnovex.doctor.lib.base.Constants;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.TempFiles;
import com.selvolia.health.app.circle.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelveto.lib.base.BaseActivity;
import com.pelveto.lib.base.widget.ProgressButton;
import com.pelveto.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpecialCourseMoreAdapter extends BaseQuickAdapter<TempFiles> {

    final String TAG = "SpecialCourse";

    /**
     * Supplies the external files directory, the toasts and the context used to open downloaded
     * files.
     */
    private BaseActivity mContext;
    /**
     * Download tasks keyed by file id. An entry exists from start until the download completes,
     * fails or pauses, which lets a recycled row reattach its button to the running task's listener.
     */
    private Map<String, BaseDownloadTask> tasks = new HashMap<>();

    /**
     * Starts with an empty list, so rows appear only once data is handed to the base adapter.
     */
    public SpecialCourseMoreAdapter(BaseActivity context) {
        super(R.layout.item_special_course, new ArrayList<TempFiles>());
        this.mContext = context;
    }

    /**
     * Binds one row and sets the button to one of three labels: "打开" when a verified file exists,
     * "暂停" when a task for this id is running, or "下载" otherwise. The click handlers dispatch on
     * these exact strings.
     */
    @Override
    protected void convert(BaseViewHolder helper, final TempFiles tempFiles) {
        final SimpleDraweeView simp = helper.getView(R.id.sd_pic);
        Utils.setAvatar(simp, tempFiles.getPhotoUrl());

        Utils.setText(helper.getView(R.id.tv_course_name), tempFiles.getFileName());
        Utils.setText(helper.getView(R.id.tv_teach_name), tempFiles.getAuthor());
        Utils.setText(helper.getView(R.id.tv_teach_date), tempFiles.getCreateDate());

        final ProgressButton button = helper.getView(R.id.progress_button);
        // Re-enables the button because a recycled holder may have been disabled by the path check
        // on an earlier bind.
        button.setEnabled(true);
        // A task still running for the item this holder showed before lets go of its button.
        for (BaseDownloadTask task : tasks.values()) {
            // Every task in the map got a FileDownloadListener in downloadReal, so this cast
            // holds; detaching stops progress for another item from drawing on this row.
            FileDownloadListener listener = (FileDownloadListener) task.getListener();
            if (listener.targetButton == button) listener.attachView(null);
        }

        File externalFilesDir = mContext.getExternalFilesDir(null);
        String author = tempFiles.getAuthor();
        // With md5 "ab12" and file name "x.pdf", the stored name is "ab12-x.pdf".
        final String sFileName = tempFiles.getMd5() + "-" + tempFiles.getFileName();
        final String fileParentPath = externalFilesDir.getAbsolutePath() + "/subjects/" + author + "/";
        final File target = new File(fileParentPath + sFileName);
        File subjectsDir = new File(externalFilesDir, "subjects");
        // The parent directory may equal subjects itself, for example when the author is empty,
        // but the file must lie strictly below it. An author such as "../../x" resolves outside,
        // so the row shows a disabled "下载" button with no click handler.
        if (!isWithin(subjectsDir, new File(fileParentPath), true) || !isWithin(subjectsDir, target, false)) {
            button.setProgress(0);
            button.setText("下载");
            button.setOnClickListener(null);
            button.setEnabled(false);
            return;
        }
        // Hashes the file on each bind, so a partial or altered file at the target path counts as
        // not downloaded.
        final boolean downloaded = target.exists() && FileUtils.checkMD5(target, tempFiles.getMd5());
        if (downloaded) {
            button.setProgress(100);
            button.setText("打开");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The MIME type comes from the extension of the file URL, not from the local
                    // name.
                    FileUtils.tryOpenFileByIntent(mContext, target.getAbsolutePath(), makeFileType(tempFiles.getFileUrl()));
                }
            });
        } else {
            String fileId = tempFiles.getId();
            // Reattaching hands the running task's later progress and state callbacks to this
            // row's button. The progress bar itself is only redrawn on the next progress callback.
            if (tasks.containsKey(fileId)) {
                button.setText("暂停");
                FileDownloadListener listener = (FileDownloadListener) tasks.get(fileId).getListener();
                listener.attachView(button);
            } else {
                button.setProgress(0);
                button.setText("下载");
            }
            // One handler serves both the "下载" and "暂停" states, because it reads the label at
            // click time.
            button.setOnClickListener(new FileDownloadClick(tempFiles, fileParentPath, target));
        }
    }

    /**
     * 下载文件
     *
     * @param tempFiles      资料信息
     * @param button         进度按钮
     * @param fileParentPath 父目录
     * @param target         下载文件
     */
    private BaseDownloadTask downloadReal(TempFiles tempFiles, ProgressButton button, String fileParentPath, File target) {
        // Downloads into a sibling file, for example "ab12-x.pdftemp", so the target path only
        // ever holds a file that passed the MD5 check. The method returns null when it gives up,
        // and its one caller ignores the result.
        final String tFileName = tempFiles.getMd5() + "-" + tempFiles.getFileName() + "temp";
        File file = new File(fileParentPath);
        BaseDownloadTask task = null;
        File subjectsDir = new File(mContext.getExternalFilesDir(null), "subjects");
        // Repeats the canonical path checks from convert and adds the temp path, since that name
        // is built here.
        if (!isWithin(subjectsDir, file, true)
                || !isWithin(subjectsDir, target, false)
                || !isWithin(subjectsDir, new File(fileParentPath + tFileName), false)) {
            mContext.showShortToast("文件下载失败");
            return task;
        }
        if (!file.exists()) {
            if (!file.mkdirs()) {
                mContext.showShortToast("文件下载失败，请检查内存卡");
                return task;
            }
        }

        File temp = new File(fileParentPath + tFileName);
        // A leftover temp file whose hash does not match is removed before downloading. If
        // deletion fails, it is scheduled for removal at JVM exit.
        if (temp.exists()) {
            if (!FileUtils.checkMD5(temp, tempFiles.getMd5())) {
                if (!temp.delete()) temp.deleteOnExit();
            }
        }

        String url = Constants.ConfigValue.IMG_URL + tempFiles.getFileUrl();
        Log.i(TAG, "downloadReal: " + url);
        // setCallbackProgressTimes(100) limits the listener to at most 100 progress callbacks over
        // the whole download.
        task = FileDownloader.getImpl().create(url).setPath(temp.getAbsolutePath()).setCallbackProgressTimes(100);
        FileDownloadListener listener = new FileDownloadListener(temp, target, tempFiles.getId(), tempFiles.getMd5());
        listener.attachView(button);
        task.setListener(listener);
        // The entry is stored before start so that convert and the listener's removals see it from
        // the first callback on.
        tasks.put(tempFiles.getId(), task);
        task.start();

        return task;
    }

    /**
     * 下载点击事件
     */
    private class FileDownloadClick implements View.OnClickListener {
        /**
         * Holds the row's data as it was at bind time; the label on the clicked button decides
         * which action runs.
         */
        private File target;
        private TempFiles tempFiles;
        private String fileParentPath;

        FileDownloadClick(TempFiles tempFiles, String fileParentPath, File target) {
            this.tempFiles = tempFiles;
            this.fileParentPath = fileParentPath;
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            ProgressButton pb = (ProgressButton) v;
            String text = pb.getText().toString();
            if (TextUtils.equals(text, "下载"))
                downloadReal(tempFiles, pb, fileParentPath, target);
            else if (TextUtils.equals(text, "暂停")) {
                BaseDownloadTask task = tasks.get(tempFiles.getId());
                // Pausing leads to the listener's paused callback, which removes the map entry and
                // sets the label back to "下载", so the next tap calls downloadReal again.
                FileDownloader.getImpl().pause(task.getId());
            } else if (TextUtils.equals(text, "打开")) {
                FileUtils.tryOpenFileByIntent(mContext, target.getAbsolutePath(), makeFileType(tempFiles.getFileUrl()));
            }
        }
    }

    /**
     * 判断文件是否位于指定目录内
     */
    private static boolean isWithin(File base, File file, boolean allowSame) {
        // Canonical paths resolve ".." segments and symbolic links. Appending the separator keeps
        // a sibling such as ".../subjectsX" from matching ".../subjects". An IOException counts as
        // outside.
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            if (allowSame && filePath.equals(basePath)) return true;
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取文件类型
     */
    private String makeFileType(String name) {
        // Suffix matching is case-sensitive, so "a.CHM" maps to chm but "a.chm" falls back to
        // text/plain. "a.docx" gives application/msword.
        String type = "text/plain";
        if (name.endsWith(".pdf")) type = "application/pdf";
        else if (name.endsWith(".CHM")) type = "application/x-chm";
        else if (name.endsWith(".doc") || name.endsWith(".docx")) type = "application/msword";
        else if (name.endsWith(".excel") || name.endsWith(".xls") || name.endsWith(".xlsx")) type = "application/vnd.ms-excel";
        else if (name.endsWith(".ppt") || name.endsWith(".pptx")) type = "application/vnd.ms-powerpoint";
        return type;
    }

    /**
     * One listener per task, keyed by file id for removal from tasks. Its button changes as rows
     * are recycled and is null while no row shows the file.
     */
    private class FileDownloadListener extends FileDownloadSampleListener {

        private ProgressButton targetButton;
        private final File target;
        private final File temp;
        private final String md5;
        private final String key;

        FileDownloadListener(File temp, File target, String id, String md5) {
            this.target = target;
            this.temp = temp;
            this.md5 = md5;
            this.key = id;
        }

        @Override
        protected void started(BaseDownloadTask task) {
            Log.i(TAG, "开始下载: ");
            if (targetButton != null) targetButton.setText("暂停");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // Removing the entry makes the next bind of this file show "下载" instead of "暂停".
            mContext.showShortToast("下载失败");
            e.printStackTrace();
            tasks.remove(key);
            if (targetButton != null) {
                targetButton.setProgress(0);
                targetButton.setText("下载");
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (targetButton == null) return;
            // Progress is passed as a 0 to 1 ratio, so 512 of 2048 bytes gives 0.25.
            float pro = soFarBytes * 1F / totalBytes;
            targetButton.setProgress(pro);
            Log.i(TAG, "下载进度: " + pro);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The entry is dropped on pause, so the paused download no longer counts as running
            // for convert or the click handler.
            tasks.remove(key);
            if (targetButton != null) targetButton.setText("下载");
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The temp file is renamed only when it passes the MD5 check, even if no button is
            // attached; a file that fails it counts as a failed download.
            if (temp.exists() && FileUtils.checkMD5(temp, md5)) {
                temp.renameTo(target);
                tasks.remove(key);
                if (targetButton != null) {
                    targetButton.setProgress(1);
                    targetButton.setText("打开");
                }
            } else error(task, new IOException("MD5 check failed"));
            Log.i(TAG, "下载完成: ");
        }

        /**
         * Passing null detaches the listener, so later callbacks only update the map and the
         * files.
         */
        void attachView(ProgressButton button) {
            this.targetButton = button;
        }
    }
}
