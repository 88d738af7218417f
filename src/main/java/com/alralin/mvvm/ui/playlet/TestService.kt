package com.alralin.mvvm.ui.playlet

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class TestService : Service() {
    /**
     * onBind() 返回本地服务的其他组件需要使用的 IBinder 对象。
     * 这个 onBind() 方法返回了 TestServiceBinder 的实例，TestServiceBinder 包括了 TestService 实例
     */
    override fun onBind(intent: Intent?): IBinder {
        // A new binder is created per bind call. Each one still points to this single service
        // instance.
        return TestServiceBinder()
    }

    /**
     * 返回我们的本地服务实例
     */
    inner class TestServiceBinder : Binder() {
        fun getService(): TestService {
            // Returns the enclosing service so clients in the same process can call it directly.
            return this@TestService
        }
    }
}
