/*
 * Uploads files one after another through QiNiuUploadForSingleFile and reports progress, the
 * collected ids or the first error to a MultiFilesUploadCallback. start feeds the list to a
 * Flowable on a new thread. The subscriber requests one file, starts its upload, and asks for the
 * next only after that upload succeeds. Shared fields are touched only under the MultiFileUpload
 * monitor. Once releaseResources sets cancelled, every later callback is ignored, so the callback
 * sees at most one onSuccess or onFailure.
 */
package cn.com.elrotor.composebase.qiniuupload.multiple;

import cn.com.elrotor.composebase.qiniuupload.single.QiNiuUploadForSingleFile;
import cn.com.elrotor.composebase.qiniuupload.single.UploadCallbackForSingleFile;
import cn.com.elrotor.composebase.qiniuupload.single.UploadCancelCallback;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class MultiFileUpload {

    /**
     * Keeps Object equality, so indexOf in onNext matches by identity and a repeated instance
     * reports its first position.
     */
    public static class UploadFile{
        public String filePath;
        public String fileType;
        public UploadFile(String filePath,String fileType){
            this.filePath = filePath;
            this.fileType = fileType;
        }
    }
    public List<UploadFile> uploadFiles = new ArrayList<>();
    public MultiFilesUploadCallback callback;
    public String scene; // 上传场景

    /**
     * Filled in list order, because only one upload runs at a time; its size against uploadFiles
     * decides completion.
     */
    public final List<String> uploadedIds = new ArrayList<>();

    /**
     * Set only by releaseResources and never reset, so a finished, failed or cancelled instance
     * stays inert.
     */
    public  boolean cancelled = false; // 使用多线程调用,确保线程安全

    public MultiFileUpload(final List<UploadFile> uploadFileAbsolutePathList, String scene, final MultiFilesUploadCallback callback) {
        this.uploadFiles.clear();
        this.uploadFiles.addAll(uploadFileAbsolutePathList);
        this.callback = callback;
        this.scene = scene;
    }
    public QiNiuUploadForSingleFile.UploadTask uploadTask;
    public Subscription subscription;
    public FlowableSubscriber<UploadFile> subscriber = new FlowableSubscriber<UploadFile>() {
        @Override
        public void onSubscribe(@NonNull Subscription s) {
            synchronized (MultiFileUpload.this){
                // 仅cancelled为false时才处理
                if(!cancelled){
                    subscription = s;
                    s.request(1); // 请求第一个文件
                }
                else{
                    s.cancel();
                }
            }
        }

        @Override
        public void onNext(UploadFile uploadFile) {
            synchronized (MultiFileUpload.this){
                if(cancelled) {
                    return;
                }
                uploadTask = QiNiuUploadForSingleFile.INSTANCE.startUpload(uploadFile.filePath,uploadFile.fileType, scene, new UploadCallbackForSingleFile(uploadFiles.indexOf(uploadFile)) {
                    @Override
                    public void onProgress(double progress) {
                        synchronized (MultiFileUpload.this){
                            if(cancelled) {
                                return;
                            }
                            if (callback != null) {
                                callback.onProgress(uploadFiles.size(), index, progress);
                            }
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        fail(error);
                    }

                    @Override
                    public void onSuccess(String id) {
                        synchronized (MultiFileUpload.this){
                            if(cancelled) {
                                return;
                            }
                            uploadTask = null;
                            uploadedIds.add(id);
                            // With three files, the third id makes 3 == 3, so resources are
                            // released before onSuccess; otherwise the next file is requested,
                            // unless onComplete cleared the subscription.
                            if (uploadedIds.size() == uploadFiles.size()) {
                                releaseResources();
                                if (callback != null) {
                                    callback.onSuccess(uploadedIds);
                                }
                            }
                            else if(subscription != null){
                                // 当前文件上传成功后再请求下一个文件
                                subscription.request(1);
                            }
                        }

                    }
                });
            }

        }

        @Override
        public void onError(Throwable t) {
            fail(t.getMessage());
        }

        @Override
        public void onComplete() {
            // Clears the subscription once the source has no more files, which is why onSuccess
            // checks it for null.
            synchronized (MultiFileUpload.this){
                subscription = null;
            }
        }
    };

    public boolean started;
    /**
     * Subscribes at most once; a repeat call, or a call after cancel, returns without effect.
     */
    public synchronized void start() {
        if(started || cancelled){
            return;
        }
        started = true;
        Flowable.fromIterable(uploadFiles)
                .subscribeOn(Schedulers.newThread())
                .subscribe(subscriber);
    }

    /**
     * After success, failure or an earlier cancel, cancelled is already true and cancelCallback is
     * not called.
     */
    public synchronized void cancel(UploadCancelCallback cancelCallback) {
        if(cancelled){
            return;
        }
        releaseResources();
        if(cancelCallback != null){
            cancelCallback.onCancel();
        }
    }

    /**
     * Shared by the upload callback and onError; ignored once cancelled, so only the first failure
     * is reported.
     */
    public final synchronized void fail(String error){
        if(cancelled){
            return;
        }
        releaseResources();
        if(callback != null){
            callback.onFailure(error);
        }
    }

    /**
     * Not synchronized itself; each caller in this class already holds the monitor when calling
     * it.
     */
    public final void releaseResources(){
        cancelled = true;
        if(subscription != null){
            subscription.cancel();
            subscription = null;
        }
        if(uploadTask != null){
            uploadTask.cancel(null);
            uploadTask = null;
        }
    }
}
