package com.selvolia.health.app.circle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.melnovex.doctor.lib.base.BaseApplication;

import org.robolectric.Robolectric;

/**
 * The host's part of the app under Robolectric: Fresco without native code, and the download
 * service that Android would start.
 */
public class TestApp extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }
}
