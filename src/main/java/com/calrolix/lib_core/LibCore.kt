/*
 * Keeps the app-wide Application and Context for the rest of the library, and starts the storage
 * and image libraries it relies on. init must run before anything reads these fields or uses MMKV
 * or Fresco.
 */
package com.calrolix.lib_core

import android.app.Application
import android.content.Context
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.tencent.mmkv.MMKV

/**
 * 基础库入口：保存全局 Application / Context，并初始化基础库依赖的存储
 */
object LibCore {

    /**
     * lateinit: reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mApplication: Application

    fun init(app: Application) {
        mApplication = app
        // Falls back to the Application itself when applicationContext is null.
        mContext = app.applicationContext ?: app
        // MMKVUtil / TokenUtils 依赖 MMKV，必须先初始化
        MMKV.initialize(app)
        // SimpleDraweeView 依赖 Fresco；图片管线走 Java 内存与 Java 转码（不依赖原生库）
        Fresco.initialize(
            app,
            ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build()
        )
    }
}
