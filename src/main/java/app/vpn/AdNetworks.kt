package app.vpn

/**
 * Ad network names by the Mint mediation id the network adapters in com/zeus report
 * (getMediation()): Columbus 18, InMobi 23, Bigo 25.
 */
object AdNetworks {
    val adNetworkNames: Map<Int, String> = mapOf(
        18 to "Columbus",
        23 to "InMobi",
        25 to "Bigo"
    )
}
