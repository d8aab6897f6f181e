package com.dradenor.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rxhttp.wrapper.param.RxHttp
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The app's start on Robolectric, its Android host here (README: "Start"). Not a test: run it by name.
 * Robolectric builds the Application that the manifest names; this launches the manifest's launcher activity,
 * lets the main looper run, starts each activity the app asks for, as Android would, and writes a PNG of each
 * screen it reaches to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (intent == null) {
            println("the manifest has no launcher activity yet")
            return
        }
        // -Dapp.env=2 starts the novel build (ApiEnvironment.env), as its flavor would
        System.getProperty("app.env")?.let { unnamed.ApiEnvironment.env = it.toInt() }
        // the backend stand-in on 127.0.0.1; every request the app sends goes to it
        val backend = StandInServer().start()
        RxHttp.baseUrl = backend.baseUrl
        val seconds = System.getProperty("start.seconds", "10").toLong()
        var shot = 0
        val started = mutableListOf<ActivityController<out Activity>>()
        while (intent != null && shot < 10) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val controller = Robolectric.buildActivity(cls, intent).setup()
            started += controller
            println("started ${cls.name}")
            agreeToConsent(controller.get())
            // requests run on real threads: let real time pass with each second of looper time
            repeat(seconds.toInt()) {
                Thread.sleep(200)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            screenshot(controller.get().window.decorView, "${++shot}-${cls.simpleName}")
            intent = shadowOf(app).nextStartedActivity
        }
        backend.stop()
    }

    /** On a first start the privacy consent shows: tick the box and agree, as a user would (-Dstart.consent=no leaves it). */
    private fun agreeToConsent(activity: Activity) {
        val dialog = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager
            ?.findFragmentByTag("PrivacyAgreementDialog") as? androidx.fragment.app.DialogFragment ?: return
        if (System.getProperty("start.consent") == "no") return
        for (id in listOf(com.yangui.qiflfkklucky.R.id.tv_agreement_confirm, com.yangui.qiflfkklucky.R.id.tv_yes)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            dialog.requireView().findViewById<View>(id)!!.performClick()
        }
        println("privacy consent: agreed")
    }

    private fun screenshot(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }
}
