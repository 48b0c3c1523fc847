package com.dalnovex.menulive.util

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.hardware.usb.UsbManager
import android.util.Log
import com.dalnovex.menulive.model.CartItem
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Utility helper that generates ESC/POS bytes targeting thermal receipt printers.
 * Lists USB and paired Bluetooth devices and sends data over Bluetooth and TCP/IP network sockets.
 */
object ThermalPrinterHelper {

    private const val TAG = "ThermalPrinterHelper"

    // Standard Bluetooth Serial Port Profile (SPP) service UUID
    val SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

    /**
     * For Bluetooth, identifier is the MAC address that printBluetooth takes.
     */
    data class DeviceInfo(
        val name: String,
        val identifier: String, // MAC address for BT, device name for USB
        val displayName: String
    )

    /**
     * Enumerates all connected USB devices.
     */
    fun getAvailableUsbDevices(context: Context): List<DeviceInfo> {
        val list = mutableListOf<DeviceInfo>()
        try {
            // If the USB service is missing, an empty list is returned. A failure partway returns
            // the devices added before it.
            val manager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return emptyList()
            val deviceList = manager.deviceList
            deviceList.values.forEach { usbDevice ->
                val productName = usbDevice.productName?.takeIf { it.isNotBlank() } ?: "USB Device"
                list.add(
                    DeviceInfo(
                        name = productName,
                        identifier = usbDevice.deviceName,
                        displayName = "$productName (${usbDevice.deviceName})"
                    )
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error enumerating USB devices: ${e.message}")
        }
        return list
    }

    /**
     * Enumerates paired Bluetooth devices.
     */
    fun getAvailableBluetoothDevices(): List<DeviceInfo> {
        val list = mutableListOf<DeviceInfo>()
        try {
            val adapter = BluetoothAdapter.getDefaultAdapter() ?: return emptyList()
            // A missing permission throws SecurityException. It is caught, giving an empty or
            // partial list.
            val bonded = adapter.bondedDevices ?: return emptyList()
            bonded.forEach { device ->
                val deviceName = device.name ?: "BT Printer"
                list.add(
                    DeviceInfo(
                        name = deviceName,
                        identifier = device.address,
                        displayName = "$deviceName (${device.address})"
                    )
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error enumerating BT devices: ${e.message}")
        }
        return list
    }

    /**
     * Builds receipt bytes in ESC/POS format; the Rupee symbol or "INR" is printed as "Rs.".
     */
    fun generateTableReceiptBytes(
        restaurantName: String,
        tableNumber: String,
        tokenNo: String?,
        items: List<CartItem>,
        subtotal: Double,
        tax: Double,
        total: Double,
        currency: String = "₹",
        isKitchenTicket: Boolean = false
    ): ByteArray {
        val baos = ByteArrayOutputStream()

        // ESC/POS Command Constants
        val INIT = byteArrayOf(0x1B, 0x40) // ESC @ : Initialize printer
        val ALIGN_CENTER = byteArrayOf(0x1B, 0x61, 0x01) // ESC a 1 : Center align
        val ALIGN_LEFT = byteArrayOf(0x1B, 0x61, 0x00) // ESC a 0 : Left align
        val ALIGN_RIGHT = byteArrayOf(0x1B, 0x61, 0x02) // ESC a 2 : Right align
        val DOUBLE_SIZE = byteArrayOf(0x1D, 0x21, 0x11) // GS ! 0x11 : Double Width + Double Height (2x)
        val NORMAL_SIZE = byteArrayOf(0x1D, 0x21, 0x00) // GS ! 0x00 : Normal size
        val BOLD_ON = byteArrayOf(0x1B, 0x45, 0x01) // ESC E 1 : Bold on
        val BOLD_OFF = byteArrayOf(0x1B, 0x45, 0x00) // ESC E 0 : Bold off
        val PARTIAL_CUT = byteArrayOf(0x1D, 0x56, 0x41, 0x03) // GS V A 3 : Partial feed & cut

        try {
            val divider = "-".repeat(40) + "\n"
            
            // Replace rupee symbol with a plain-text form
            val safeCurrency = if (currency == "₹" || currency.equals("INR", true)) "Rs." else currency

            // Reset is sent first so that modes left over from an earlier job do not carry into
            // this ticket.
            baos.write(INIT)

            // 1. Header Block
            baos.write(ALIGN_CENTER)
            baos.write(DOUBLE_SIZE)
            baos.write(BOLD_ON)
            // toByteArray() encodes UTF-8, so any non-ASCII character in names or notes becomes
            // several bytes. Only the currency symbol is replaced with plain text.
            baos.write("$restaurantName\n".toByteArray())
            // Size goes back to normal before the divider is printed; at double width its 40
            // dashes would take twice the width.
            baos.write(NORMAL_SIZE)
            baos.write(BOLD_OFF)
            baos.write(divider.toByteArray())

            // 2. Table & Token Info
            baos.write(DOUBLE_SIZE)
            baos.write(BOLD_ON)
            baos.write("TABLE #${tableNumber}\n".toByteArray())
            baos.write(NORMAL_SIZE)
            baos.write(BOLD_OFF)
            if (!tokenNo.isNullOrBlank()) {
                baos.write("Order / Token: #${tokenNo}\n".toByteArray())
            }
            if (isKitchenTicket) {
                baos.write(BOLD_ON)
                baos.write("** KITCHEN ORDER TICKET (KOT) **\n".toByteArray())
                baos.write(BOLD_OFF)
            }
            
            // Uses the device locale, so the month abbreviation may contain non-ASCII characters.
            val sdf = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault())
            baos.write("${sdf.format(Date())}\n".toByteArray())
            baos.write(divider.toByteArray())

            // 3. Items Header
            baos.write(ALIGN_LEFT)
            baos.write(BOLD_ON)
            // Format: Item [24 chars]  Qty [3 chars]  Price [9 chars]
            val headerLine = String.format("%-24s %3s %9s\n", "Item", "Qty", "Amt")
            baos.write(headerLine.toByteArray())
            baos.write(BOLD_OFF)
            baos.write(divider.toByteArray())

            // 4. Items Rows
            items.forEach { cartItem ->
                var itemName = cartItem.name
                if (!cartItem.varietyName.isNullOrEmpty()) {
                    itemName += " (${cartItem.varietyName})"
                }
                // Truncate long names
                if (itemName.length > 24) {
                    // Names over 24 characters keep 23 and gain a ".", so a 30-character name
                    // prints as 24. A name of exactly 24 characters is kept whole.
                    itemName = itemName.substring(0, 23) + "."
                }
                // A quantity above 999 or an amount wider than 9 characters (over 999999.99)
                // widens its column and shifts the row. String.format uses the default locale, so
                // the decimal separator may be a comma.
                val line = String.format("%-24s %3d %9.2f\n", itemName, cartItem.quantity, cartItem.itemTotal)
                baos.write(line.toByteArray())

                // Addons printed under item
                cartItem.addons.forEach { ao ->
                    val addonText = "  + ${ao.name} ($safeCurrency${String.format("%.2f", ao.price)})\n"
                    baos.write(addonText.toByteArray())
                }
                
                // Cooking instructions and custom notes on one line
                val notes = (cartItem.cookingInstructions + listOf(cartItem.customNotes)).filter { it.isNotBlank() }
                if (notes.isNotEmpty()) {
                    baos.write("  Note: ${notes.joinToString(", ")}\n".toByteArray())
                }
            }
            baos.write(divider.toByteArray())

            // 5. Totals (Hidden on Kitchen Tickets)
            if (!isKitchenTicket) {
                baos.write(ALIGN_RIGHT)
                baos.write("Sub-Total: $safeCurrency${String.format("%.2f", subtotal)}    \n".toByteArray())
                // The tax line is left out when tax is zero or negative.
                if (tax > 0) {
                    baos.write("Tax: $safeCurrency${String.format("%.2f", tax)}    \n".toByteArray())
                }
                baos.write(BOLD_ON)
                baos.write(DOUBLE_SIZE)
                // This line is at double width, so a long amount can wrap sooner than the
                // normal-size lines.
                baos.write("TOTAL: $safeCurrency${String.format("%.2f", total)}  \n".toByteArray())
                baos.write(NORMAL_SIZE)
                baos.write(BOLD_OFF)
                baos.write(divider.toByteArray())
            }

            // 6. Footer message
            baos.write(ALIGN_CENTER)
            if (isKitchenTicket) {
                baos.write("Cook fast & fresh!\n".toByteArray())
            } else {
                baos.write("Thank you for dining with us!\n".toByteArray())
            }
            baos.write("\n\n\n".toByteArray()) // Padding feed
            baos.write(PARTIAL_CUT) // Partial paper cut

        } catch (e: Exception) {
            Log.e(TAG, "Error building receipt: ${e.message}", e)
        }

        return baos.toByteArray()
    }

    // ================= Printer Transmission Layers =================

    /**
     * Sends bytes to an Ethernet/Wi-Fi Network Printer via Socket.
     */
    suspend fun printNetwork(ip: String, port: Int, data: ByteArray): Boolean = withContext(Dispatchers.IO) {
        var socket: Socket? = null
        var out: OutputStream? = null
        try {
            socket = Socket()
            // The 4000 ms limit covers connecting only; write and flush set no timeout of their
            // own and can block on a stalled printer.
            socket.connect(InetSocketAddress(ip, port), 4000) // 4 sec timeout
            out = socket.getOutputStream()
            out.write(data)
            out.flush()
            // True means the bytes were handed to the socket, not that the printer printed them.
            true
        } catch (e: Exception) {
            Log.e(TAG, "Network print error: ${e.message}")
            false
        } finally {
            // The stream is closed before its socket. Close errors are swallowed and do not change
            // the result already chosen.
            try { out?.close() } catch (_: Exception) {}
            try { socket?.close() } catch (_: Exception) {}
        }
    }

    /**
     * Sends bytes to a paired Bluetooth thermal printer device via SPP UUID.
     */
    @SuppressLint("MissingPermission")
    suspend fun printBluetooth(mac: String, data: ByteArray): Boolean = withContext(Dispatchers.IO) {
        var btSocket: BluetoothSocket? = null
        var out: OutputStream? = null
        try {
            val adapter = BluetoothAdapter.getDefaultAdapter() ?: return@withContext false
            // An invalid MAC throws here. The exception is caught and the call returns false.
            val device = adapter.getRemoteDevice(mac)
            btSocket = device.createRfcommSocketToServiceRecord(SPP_UUID)
            
            // Cancel discovery before connecting
            adapter.cancelDiscovery()
            // Blocks until connected or failed; no timeout is set here. Discovery is cancelled
            // first because it slows the connection.
            btSocket.connect()
            out = btSocket.outputStream
            out.write(data)
            out.flush()
            true
        } catch (e: Exception) {
            Log.e(TAG, "Bluetooth print error: ${e.message}")
            false
        } finally {
            try { out?.close() } catch (_: Exception) {}
            try { btSocket?.close() } catch (_: Exception) {}
        }
    }

}
