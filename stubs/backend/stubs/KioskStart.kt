// The start command's host part. Android is the app's host; here Robolectric plays it. It starts
// the stub backend and the printer sink, stores the kiosk settings pointing at them the way the
// settings screen stores them, launches MainActivity (the launcher activity), lets its loads finish,
// prints what the attract and catalog screens show and saves a picture of the catalog screen to
// target/kiosk-catalog.png. README's start command runs it: mvn -B -q test -Dtest=KioskStart ...
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalnovex.menulive.MainActivity
import com.dalnovex.menulive.R
import com.dalnovex.menulive.network.RetrofitClient
import com.dalnovex.menulive.util.TtoConfigManager
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class KioskStart {

    @Test
    fun start() {
        val backend = StubBackend.start()
        val printer = PrinterSink.start()
        val config = TtoConfigManager.getInstance(RuntimeEnvironment.getApplication())
        config.serverUrl = backend.url
        config.merchantCode = "DEMO"
        config.tableNumber = "1"
        config.printerType = "NETWORK"
        config.printerIp = "127.0.0.1"
        config.printerPort = printer.port
        RetrofitClient.reset()

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val products = activity.findViewById<RecyclerView>(R.id.recyclerProducts)
        val loading = activity.findViewById<View>(R.id.layoutGlobalLoading)
        idle(activity) { (products.adapter?.itemCount ?: 0) > 0 && loading.visibility == View.GONE && config.tableId.isNotEmpty() }

        println("== Attract screen")
        println("Table badge: " + activity.findViewById<TextView>(R.id.txtAttractTableBadge).text)
        println("Prompt: " + activity.findViewById<TextView>(R.id.txtTouchPrompt).text)
        println("Banners: " + activity.findViewById<ViewPager2>(R.id.viewPagerAttractPromos).adapter?.itemCount)

        activity.findViewById<View>(R.id.cardTouchHere).performClick()
        idle(activity) { products.childCount > 0 }
        println("== Catalog screen")
        println("Table badge: " + activity.findViewById<TextView>(R.id.txtCatalogTableBadge).text)
        println("Categories: " + texts(activity.findViewById(R.id.recyclerCategories), R.id.txtCategoryName))
        for (i in 0 until products.childCount) {
            val card = products.getChildAt(i)
            println("  " + listOf(R.id.txtProductName, R.id.txtProductPrice, R.id.btnAddProduct, R.id.txtCustomizableBadge)
                .map { card.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.joinToString(" | ") { it.text })
        }
        println("Cart bar: " + listOf(R.id.txtStickyCartCount, R.id.txtStickyCartTotal).joinToString(", ") { activity.findViewById<TextView>(it).text })

        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The pictures fade in from the first draw on: let the fade end, then draw again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        root.draw(Canvas(picture))
        val file = File("target/kiosk-catalog.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the catalog screen: " + file.absolutePath)

        controller.pause().stop().destroy()
        printer.stop()
        backend.stop()
    }

    private fun texts(recycler: RecyclerView, id: Int): String =
        (0 until recycler.childCount).joinToString(", ") { recycler.getChildAt(it).findViewById<TextView>(id).text }

    private fun idle(activity: MainActivity, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        activity.window.decorView.requestLayout()
        ShadowLooper.idleMainLooper()
    }
}
