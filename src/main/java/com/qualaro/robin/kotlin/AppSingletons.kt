/*
 * Every property here is a getter, not a stored value, and returns the MyApplication held in
 * MyApplicationKt.current. Reading any of them before MyApplication.onCreate sets current throws
 * UninitializedPropertyAccessException, because current is lateinit.
 */
package com.qualaro.robin.kotlin

// The names the code uses for the one app object.
val appInstance: MyApplication get() = MyApplicationKt.getInstance()
/**
 * Each of these returns the same object as appInstance, with nothing added.
 */
val appHelper: MyApplication get() = MyApplicationKt.getInstance()
val application: MyApplication get() = MyApplicationKt.getInstance()
val networkMonitor: MyApplication get() = MyApplicationKt.getInstance()
val connectivity: MyApplication get() = MyApplicationKt.getInstance()
val appUtils: MyApplication get() = MyApplicationKt.getInstance()
val appState: MyApplication get() = MyApplicationKt.getInstance()
val appController: MyApplication get() = MyApplicationKt.getInstance()
val myApplication: MyApplication get() = MyApplicationKt.getInstance()
val logger: MyApplication get() = MyApplicationKt.getInstance()
val appLogger: MyApplication get() = MyApplicationKt.getInstance()
val crashReporter: MyApplication get() = MyApplicationKt.getInstance()
val errorLogger: MyApplication get() = MyApplicationKt.getInstance()
val exceptionLogger: MyApplication get() = MyApplicationKt.getInstance()
val exceptionTracker: MyApplication get() = MyApplicationKt.getInstance()
