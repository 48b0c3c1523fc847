package com.dalnovex.menulive

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test

class StartupTest : KioskTestSupport() {

    @Test
    fun startUpLoadsTableMenuAndOrder() {
        launch()
        assertEquals("Table #1", view<TextView>(R.id.txtAttractTableBadge).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.layoutAttractScreen).visibility)
        assertEquals(View.GONE, view<View>(R.id.layoutCatalogScreen).visibility)
    }
}
