// A stand-in for a network ESC/POS receipt printer, used by the tests and the start command.
// It listens on a local TCP port and keeps the bytes of each connection as one print job.
package stubs

import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class PrinterSink private constructor(private val server: ServerSocket) {

    private val received = mutableListOf<ByteArray>()
    private val pending = LinkedBlockingQueue<ByteArray>()
    private lateinit var acceptor: Thread

    val port: Int get() = server.localPort

    /** Every job received so far, oldest first. */
    fun jobs(): List<ByteArray> = synchronized(received) { received.map { it.copyOf() } }

    /** Waits for the next job not yet taken by this method, or null after timeoutMs. */
    fun awaitJob(timeoutMs: Long): ByteArray? = pending.poll(timeoutMs, TimeUnit.MILLISECONDS)?.copyOf()

    /** Closes the port; the port stops taking connections only once the accepting thread has left. */
    fun stop() {
        server.close()
        acceptor.join()
    }

    private fun acceptLoop() {
        while (!server.isClosed) {
            val socket = try {
                server.accept()
            } catch (e: IOException) {
                return
            }
            thread(isDaemon = true, name = "printer-sink-job") {
                val bytes = try {
                    socket.use { it.getInputStream().readBytes() }
                } catch (e: IOException) {
                    return@thread
                }
                if (bytes.isEmpty()) return@thread // a connect-only probe is not a job
                synchronized(received) { received.add(bytes) }
                pending.add(bytes)
            }
        }
    }

    companion object {
        /** Binds a port on 127.0.0.1 chosen by the system and starts accepting jobs. */
        fun start(): PrinterSink {
            val sink = PrinterSink(ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")))
            sink.acceptor = thread(isDaemon = true, name = "printer-sink") { sink.acceptLoop() }
            return sink
        }
    }
}
