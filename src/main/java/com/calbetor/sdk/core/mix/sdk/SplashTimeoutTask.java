package com.calbetor.sdk.core.mix.sdk;

/**
 * 开屏请求超时：标记超时，之后到达的应答不再处理，并回调请求超时
 */
public final class SplashTimeoutTask implements Runnable {
    final SplashAdController controller;

    public SplashTimeoutTask(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.timeoutFired.set(true);
        controller.onError(25345);
    }
}
