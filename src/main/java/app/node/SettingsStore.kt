package app.node

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.regex.Pattern
import kotlin.math.roundToInt

object SettingsStore {


    /**
     * Builds the ping command string.
     *
     * @param count Number of ping packets to send.
     * @param deadlineSeconds Overall timeout for the ping command in seconds (-w option).
     * @param host The target host/IP to ping.
     * @return The formatted ping command.
     */
    private fun buildPingCommand(count: Int, deadlineSeconds: Int, host: String): String =
        "/system/bin/ping -c $count -w $deadlineSeconds $host"

    /**
     * Extracts the host from the input.
     * Falls back to using the raw host if it matches an IPv4 pattern.
     *
     * @param host The input host string.
     * @return The extracted host, or null if it cannot be determined.
     */
    private fun extractHost(host: String): String? {
        var hostForPing: String? = null
        try {
            hostForPing = java.net.URI.create(host).host
            // A schemeless input has a null URI host; only a bare dotted IPv4 address is then used
            // as-is. Other input stays null and no ping runs.
            if (hostForPing == null &&
                matchesPattern(
                    "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))",
                    host
                )
            ) {
                hostForPing = host
            }
        } catch (e: Exception) {
            // Illegal URI syntax lands here and the method returns null.
            e.printStackTrace()
        }
        return hostForPing
    }

    /** Returns whether the whole input matches the regular expression. */
    private fun matchesPattern(regex: String, input: String): Boolean = Pattern.matches(regex, input)

    /**
     * Executes a command using Runtime.exec and returns its output.
     *
     * @param command The command to execute.
     * @return The command's output as a String, or null if there was an error.
     */
    private fun execCommand(command: String): String? {
        var process: Process? = null
        return try {
            // Runtime.exec(String) splits on whitespace, so the host must contain no spaces to
            // stay one argument.
            process = Runtime.getRuntime().exec(command)
            process.inputStream.use { inputStream ->
                val reader = BufferedReader(InputStreamReader(inputStream))
                val output = StringBuilder()
                reader.forEachLine { line ->
                    output.appendLine(line)
                }
                output.toString()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            // Runs after both normal completion and an IO failure, so the child process is always
            // destroyed.
            process?.destroy()
        }
    }

    /**
     * Convenience method to ping a host with default settings.
     *
     * @param host The host to ping.
     *
     * @return The average ping in milliseconds, or -1 if it fails.
     */
    fun ping(host: String?): Int {
        if (host == null) return -1
        // Type 2 selects the average; the packet count is 1 and the deadline is 100 seconds.
        return pingWithCount(host, 2)
    }

    /**
     * Convenience method that uses default deadline and count.
     */
    fun pingWithCount(host: String, type: Int): Int = pingWithOptions(host, type, 1, 100)

    /**
     * Pings the specified host by running the "ping" command.
     *
     * The method extracts the host from the given input (or falls back to the raw input if it is a valid IPv4
     * address), builds the ping command with the provided options, and executes it. It then parses the
     * min/avg/max/mdev statistics of the ping output.
     *
     * @param host The host to ping.
     * @param pingType Type of ping result: 1 for min, 2 for avg, 3 for max, 4 for mdev; any other value gives -1.
     * @param count Number of ping packets to send.
     * @param deadlineSeconds Overall timeout for the ping command (-w option).
     * @return The ping value in milliseconds, or -1 if there was an error.
     */
    fun pingWithOptions(host: String, pingType: Int, count: Int, deadlineSeconds: Int): Int {
        // Extract host from the input URI.
        val hostForPing = extractHost(host) ?: return -1

        // Build and execute the ping command.
        val command = buildPingCommand(count, deadlineSeconds, hostForPing)
        val pingResult = execCommand(command)

        // Parse the output if available.
        return if (pingResult != null) {
            try {
                val minAvgMaxMdevIndex = pingResult.indexOf("min/avg/max/mdev")
                // Skips the 19 characters of "min/avg/max/mdev = ". For "= 12.3/15.6/20.1/..." the
                // parts are 12.3, 15.6 and 20.1, so type 2 gives 16.
                val resultLine = pingResult.substring(minAvgMaxMdevIndex + 19)
                val resultParts = Regex("/").split(resultLine, 0).toTypedArray()
                when (pingType) {
                    1 -> resultParts[0].toFloat().roundToInt()
                    2 -> resultParts[1].toFloat().roundToInt()
                    3 -> resultParts[2].toFloat().roundToInt()
                    4 -> resultParts[3].trim().substringBefore(' ').toFloat().roundToInt()
                    else -> -1
                }
            } catch (e: Exception) {
                // Any parse failure, such as output with fewer fields than pingType needs, maps to
                // -1.
                e.printStackTrace()
                -1
            }
        } else {
            -1
        }
    }

}
