/*
 * Keeps the VPN node list and the current node selection in AppPreferences, turns a chosen node
 * into the single stored VPN profile, and publishes changes through two LiveData streams.
 * refreshAllNodes fetches the list. procAllNodesRawData then picks a default node and assigns
 * round-trip values, and updateAllNodeProfileIds and updateAllNodesRtt mark the selected node with
 * profileId 1 and post it. fetchNodeConnectInfo later turns that node into connection data, taken
 * from a three-hour preference cache, the server or remote-config fallback entries, and writes it
 * into profile 1 before calling onDataReady. The stored default node uuid is the shared state that
 * most methods read and write.
 */
package app.node

import ads.EventReporter
import ads.RemoteConfigHelper
import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.ApiClient
import api.ApiHelper
import app.node.ProfileNodeAdapter.NodeItem
import app.settings.VpnSettings
import app.util2.LinkHelper
import app.util3.toEncInteger
import app.util3.toEncString
import com.app.lib.database.OVpnProfile
import com.app.lib.database.ProfileRepository
import com.app.preference.helper.AppPreferences
import com.t.p.models.network.request.RequestNodeConnectV3
import com.t.p.models.network.response.ResponseNodeConnectV3.NodeConnectData
import com.t.p.models.network.response.ResponseNodeConnectV3ErrorJsonAdapter
import com.t.p.models.network.response.ResponseNodeListV3.NodeData
import com.alritro.vpn.proxy.unblock.R
import debug.log
import logging.Logger

/**
 * Reached only through the companion's eagerly created instance, because the constructor is
 * private, so fields such as lastUpdateTime are shared by every caller.
 */
class NodeHelper private constructor() {
    /**
     * Holds the node whose uuid equals the stored default uuid; the refreshAllNodes failure paths
     * post null, so observers must accept a null value.
     */
    private val currentNodeLiveData = MutableLiveData<NodeData>()

    /**
     * Posted only by updateAllNodesRtt, with the list as read back from preferences after its
     * round-trip pass.
     */
    private val nodeListLiveData = MutableLiveData<List<NodeData>>()

    private fun logger() = Logger.tag("NodeHelper")

    /**
     * Overwrites the connection fields of the fixed profile with id 1 and points VpnSettings at
     * it; returns null without changes when ProfileRepository has no such profile. Every field
     * passes through the toEnc helpers before storage. apiType records the source of the data: the
     * callers here pass "cached", "ser" or "firebase".
     */
    private fun saveConnectDataToProfile(
        connectData: NodeConnectData,
        title: String,
        apiType: String
    ): OVpnProfile? {
        val profileId = 1L
        var profile: OVpnProfile? = ProfileRepository.getProfile(profileId)
        if (profile == null) return null

        logger().info("saveConnectDataToProfile profileId: " + profile.profileId)

        profile.title = java.lang.String.format("%s", title).toEncString()
        profile.host = connectData.nodeIp.toEncString()
        profile.remotePort = connectData.nodePort.toEncInteger()
        profile.credential = connectData.asCredential().toEncString()
        profile.userName = connectData.username.toEncString()
        profile.password = connectData.password.toEncString()
        profile.apiType = apiType.toEncString()


        logger().info("saveConnectDataToProfile: " + profile + ".toString()")

        ProfileRepository.updateProfile(profile)


        VpnSettings.profileId = profileId

        return profile
    }

    /**
     * Starts from the pruned map, so each save also drops expired and incomplete entries. It
     * stamps the entry with the current time, which replaces any -1 marker, so every entry written
     * here expires three hours later under getValidConnectCache.
     */
    private fun saveConnectDataToCache(connectData: NodeConnectData, uuid: String?) {
        val connectDataMap = getValidConnectCache()
        connectData.lastUpdate = System.currentTimeMillis()
        connectDataMap[uuid] = connectData
        AppPreferences.getInstance().nodeCachedMap = connectDataMap
    }

    /**
     * Used when a node is selected. It names profile 1 after the node's country and blanks its
     * host, port, credential, user name and password, so the profile carries no connection data
     * until fetchNodeConnectInfo fills it in. apiType is left as it was.
     */
    private fun saveNodeDataToProfile(data: NodeData): OVpnProfile? {
        val profileId = 1L
        var profile: OVpnProfile? = ProfileRepository.getProfile(profileId)
        if (profile == null) return null

        logger().info("saveNodeDataToProfile (${data.nodeUuid}) profileId: " + profile.profileId)

        profile.title = java.lang.String.format("%s", data.country).toEncString()
        profile.host = "".toEncString()
        profile.remotePort = "".toEncInteger()
        profile.credential ="".toEncString()
        profile.userName = "".toEncString()
        profile.password = "".toEncString()

        ProfileRepository.updateProfile(profile)


        VpnSettings.profileId = profileId

        return profile
    }

    /**
     * Time in milliseconds of the last full pass of updateAllNodesRtt; the starting value of 0
     * lets the first call run.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Marks the node whose uuid equals the stored default with profileId 1 and every other node
     * with -1, posts the marked node and writes the list back. If the default uuid is empty or not
     * in the list, every node gets -1 and nothing is posted.
     */
    private fun updateAllNodeProfileIds() {
        logger().debug("updateAllVpnNodeProfileId")
        val nodeDataList = AppPreferences.getInstance().vpnNodeItemsV3

        for (nodeData in nodeDataList) {
            nodeData.profileId = if (nodeData.nodeUuid == AppPreferences.getInstance()
                    .defaultVpnNodeUuid
            ) {
                1L
            } else {
                -1L
            }
            logger().debug("update all node ProfileId " + describeNode(nodeData))
            if (nodeData.profileId == 1L) {
                logger().debug("currNodeLiveDataPost_2: " + describeNode(nodeData))
                currentNodeLiveData.postValue(nodeData)
            }
        }

        AppPreferences.getInstance().vpnNodeItemsV3 = nodeDataList
    }

    /**
     * Adds the country to nodeSelectedHistory once; a country already present leaves the stored
     * list untouched.
     */
    private fun addCountryToFreeList(nodeCountry: String) {
        val countryList = AppPreferences.getInstance().nodeSelectedHistory.toMutableList()
        if(!countryList.contains(nodeCountry)){
            countryList.add(nodeCountry)
            AppPreferences.getInstance().nodeSelectedHistory = countryList
        }
    }

    /**
     * Reads the cached connect map, drops stale or incomplete entries, writes the pruned map back
     * and returns it. An entry is removed when it has no timestamp or is older than 3 * 60 * 60 *
     * 1000 = 10,800,000 ms. It is also removed when it lacks the fields its vpnType needs, and
     * types other than 1 and 2 are always removed. Entries with a null value or a blank key are
     * skipped, so they stay in the map.
     */
    private fun getValidConnectCache(): MutableMap<String?, NodeConnectData?> {
        val idsToRemove = mutableListOf<String>()
        val nodeConnectCache = AppPreferences.getInstance().nodeCachedMap.toMutableMap()

        for ((uuid, nodeData) in nodeConnectCache) {
            if (nodeData == null) {
                logger().debug("nodeData == null continue.")
                continue
            }
            if (uuid.isNullOrEmpty() || uuid.isNullOrBlank()) {
                logger().debug("uuid isNull continue.")
                continue
            }
            logger().debug("uuid=$uuid ts=${nodeData.lastUpdate}")
            // A lastUpdate of -1 marks entries that never expire and are not validated
            if (nodeData.lastUpdate == null || nodeData.lastUpdate != -1L) {
                if (nodeData.lastUpdate != null) {
                    // Example: stored at 1,000,000 ms and read at 11,800,001 ms, the age of
                    // 10,800,001 exceeds the limit and the uuid is removed; at an age of exactly
                    // 10,800,000 it is kept.
                    if (System.currentTimeMillis() - nodeData.lastUpdate!! > 3 * 1 * 60 * 60 * 1000) {
                        idsToRemove.add(uuid)
                        continue
                    }
                } else {
                    idsToRemove.add(uuid)
                    continue
                }

                when (nodeData.vpnType) {
                    1 -> {
                        if (nodeData.username.isNullOrEmpty() || nodeData.password.isNullOrEmpty() || nodeData.encryptMethod.isNullOrEmpty()) {
                            idsToRemove.add(uuid)
                            continue
                        }
                    }
                    2 -> {
                        if (nodeData.username.isNullOrEmpty() || nodeData.password.isNullOrEmpty() || nodeData.ca.isNullOrEmpty() || nodeData.cert.isNullOrEmpty() || nodeData.priKey.isNullOrEmpty() || nodeData.tlsCrypt.isNullOrEmpty()) {
                            idsToRemove.add(uuid)
                            continue
                        }
                    }
                    else -> {
                        idsToRemove.add(uuid)
                        continue
                    }
                }
            }
        }

        // Removal waits until after the loop because removing map entries while iterating over
        // them would throw ConcurrentModificationException.
        for (id in idsToRemove) {
            nodeConnectCache.remove(id)
        }

        AppPreferences.getInstance().nodeCachedMap = nodeConnectCache
        return nodeConnectCache
    }

    /**
     * Never returns null. An empty uuid, or one missing from the stored list, falls back to
     * findDefaultNode, so the request can target a different node than the one passed in.
     */
    private fun resolveNodeByUuid(uuid: String?): NodeData {
        if(uuid.isNullOrEmpty()) {
            return findDefaultNode()
        }
        val matchList =
            AppPreferences.getInstance().vpnNodeItemsV3.filter { node -> node.nodeUuid == uuid }

        return if (matchList.isEmpty()) findDefaultNode() else matchList[0]
    }

    /**
     * Builds connection data from remote-config entries whose nodeGroupUuid equals the requested
     * uuid and picks one at random, so repeated failures can land on different servers. Returns
     * null when no entry matches. The trailing -1L argument is replaced with the current time once
     * connectNodeProfile caches the result.
     */
    private fun fallbackDefaultConnectData(uuid: String): NodeConnectData? {
            val nodeOvpnInfoList = RemoteConfigHelper.getInstance().ovpnNodeOfDefaultUSA
            logger().debug("fallbackDefaultNode nodeOvpnInfoList len=${nodeOvpnInfoList.size}")
            val uuidNodeOvpnInfoList = nodeOvpnInfoList.filter { it.nodeGroupUuid == uuid}
            logger().debug("fallbackDefaultNode uuidNodeOvpnInfoList len=${uuidNodeOvpnInfoList.size}")
            if (uuidNodeOvpnInfoList.isEmpty()) return null

            val targetElement = uuidNodeOvpnInfoList.random()
            logger().debug("fallbackDefaultNode targetElement=${targetElement.nodeIp}")

            val data = NodeConnectData(
                vpnType = targetElement.vpnType,
                nodeIp = targetElement.nodeIp,
                nodePort = targetElement.nodePort,
                encryptMethod = targetElement.encryptMethod,
                username = targetElement.username,
                password = targetElement.password,
                proto = targetElement.proto,
                ca = targetElement.ca,
                cert = targetElement.cert,
                priKey = targetElement.priKey,
                tlsCrypt = targetElement.tlsCrypt,
                -1L,
            )
            return data
    }

    private fun getCachedConnectData(uuid: String?): NodeConnectData? {
        logger().debug("cleanOverDueData")
        val cacheMap = getValidConnectCache()

        // A key that was never cached and a key removed by the prune both return null, which sends
        // the caller to the network.
        val cacheData = cacheMap[uuid] ?: return null

        logger().debug("uuid=$uuid cache found")
        return cacheData
    }

    /**
     * Picks the first node titled "vast-node-free-default", ignoring case, then the first node
     * with country "America", then the first node of all. The last step indexes element 0, so it
     * expects a non-empty stored list.
     */
    private fun findDefaultNode(): NodeData {
        val firebaseDefaultNodeList =
            AppPreferences.getInstance().vpnNodeItemsV3.filter { node -> node.title.equals("vast-node-free-default", true) }

        val usaNodeList = AppPreferences.getInstance().vpnNodeItemsV3.filter { node ->
            node.country.equals("America", true)
        }

        val defaultNode =
            if (firebaseDefaultNodeList.isNotEmpty()) firebaseDefaultNodeList[0] else if (usaNodeList.isNotEmpty()) usaNodeList[0] else AppPreferences.getInstance().vpnNodeItemsV3[0]

        return defaultNode
    }

    /**
     * indexOfFirst returns -1 when nothing matches, and getOrNull(-1) turns that into null instead
     * of an exception.
     */
    private fun getNodeByUuid(uuid: String?): NodeData? {
        if(TextUtils.isEmpty(uuid)) return null
        val nodeItems = AppPreferences.getInstance().vpnNodeItemsV3
        val index = nodeItems.indexOfFirst { it.nodeUuid == uuid }
        return nodeItems.getOrNull(index)
    }

    /**
     * Shared success path for server and fallback data. It writes profile 1, caches the data under
     * the node's uuid and calls onDataReady only if the profile exists. A startTime of -1, which
     * the fallback callers pass, skips the duration report.
     */
    private fun connectNodeProfile(
        nodeData: NodeData,
        connectData: NodeConnectData,
        startTime:Long,
        apiType: String,
        onDataReady: (profile: OVpnProfile) -> Unit
    ) {
        val profile=  saveConnectDataToProfile(connectData, nodeData.country, apiType)
        // The cache write happens even when saving the profile returned null.
        saveConnectDataToCache(connectData, nodeData.nodeUuid)

        if (profile != null) {
            if(startTime != -1L) {
                AppPreferences.getInstance().vpnConnectApiDuration =
                    System.currentTimeMillis() - startTime

                EventReporter.getInstance().reportVpnDuration(
                    "connect_api_duration",
                    "connect_time",
                    AppPreferences.getInstance().vpnConnectApiDuration.toString()
                )
            }
            onDataReady(profile)
        }else {
            log("saveNodeConnectDataToProfile failed.")
        }
    }
    /**
     * Selects a default node when the stored default uuid is not in the new list, and gives each
     * node a random roundTripTime. For unsubscribed users the first free node that isPreferredNode
     * accepts is selected; preferred free nodes get 10..20, other free nodes 150..350 and paid
     * nodes 20..100. For subscribers the first node in list order is selected and every node gets
     * 20..100.
     */
    private fun procAllNodesRawData(nodeDataList: List<NodeData>): List<NodeData> {
        val isSubscribed = LinkHelper.isSubscribed()
        var defaultNodeSelected = false
        val resultNodeList = mutableListOf<NodeData>()
        if(!TextUtils.isEmpty(AppPreferences.getInstance().defaultVpnNodeUuid)) {
            val matchList = nodeDataList.filter { it.nodeUuid == AppPreferences.getInstance().defaultVpnNodeUuid }
            defaultNodeSelected = matchList.isNotEmpty()
        }
        val shouldSelectFreeNode = !isSubscribed
        logger().debug("procAllNodesRawData [${AppPreferences.getInstance().defaultVpnNodeUuid}] defaultNodeSelected: $defaultNodeSelected shouldSelectFreeNode: $shouldSelectFreeNode")

        // This block only logs the stored default's matches and changes no state.
        if(defaultNodeSelected) {
            logger().warn("defaultNodeUuid: " + AppPreferences.getInstance().defaultVpnNodeUuid)
            val uuidMatchList  = nodeDataList.filter { it.nodeUuid == AppPreferences.getInstance().defaultVpnNodeUuid }
            logger().warn("uuidMatchList.size: ${uuidMatchList.size}")
            uuidMatchList.forEach {
                logger().warn("uuidMatchList: " + describeNode(it))
            }
        }
        val selectedDefaultTitleNode =
            nodeDataList.firstOrNull { it.title.equals("vast-node-free-default", true) }
        val preDefinedDefaultTitleNodeExist = selectedDefaultTitleNode != null

        Analytics_autoNode(preDefinedDefaultTitleNodeExist)

        logger().debug("preDefinedDefaultTitleNodeExist: $preDefinedDefaultTitleNodeExist")

        // Example: unsubscribed, no stored default, no default-titled node, and the list is paid,
        // free America, free Japan. The paid node gets 20..100, America is selected with 10..20,
        // and Japan gets 150..350.
        for (data in nodeDataList) {
            val isFreeNode = data.nodeType == 0
            var hasProcessed = false

            // Runs until one node is selected. selectNode writes the default uuid, updates profile
            // 1 and posts the node, so later nodes fall through to the assignment below.
            if(!defaultNodeSelected) {
                //No Subscription
                if(shouldSelectFreeNode) {
                    if(isFreeNode && isPreferredNode(data, preDefinedDefaultTitleNodeExist)) {
                        data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_FREE_RTT)
                        selectNode(data)
                        defaultNodeSelected = true
                        hasProcessed = true
                    }
                }

                //Have Subscription but no defaultNodeSelected
                if(!hasProcessed && !shouldSelectFreeNode) {
                    data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_SUB_RTT)
                    selectNode(data)
                    defaultNodeSelected = true
                    hasProcessed = true
                }
            }

            if(!hasProcessed) {
                //No Subscription, free node
                if(shouldSelectFreeNode && isFreeNode) {
                    if(isPreferredNode(data, preDefinedDefaultTitleNodeExist)) {
                        data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_FREE_RTT)
                    } else {
                        data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_FREE_OTHER_RTT)
                    }
                } else {
                    data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_SUB_RTT)
                }
            }

           logger().debug("procAllNodesRawData " + describeNode(data))
            resultNodeList.add(data)
        }

        logger().debug("procAllNodesRawData resultNodeList.size: ${resultNodeList.size}")
        return resultNodeList.toList()
    }

    /**
     * Sets "auto_node" to "1" when the list contains a default-titled node, whatever the
     * subscription state.
     */
    private fun Analytics_autoNode(shouldSelectFreeNode: Boolean) {
        EventReporter.getInstance().setUserProperty(
            "auto_node",
            if (shouldSelectFreeNode) "1" else "0"
        )
    }

    /**
     * Once any node carries the default title, only that titled node is preferred and America
     * nodes stop being preferred; both comparisons ignore case.
     */
    private fun isPreferredNode(data: NodeData, preDefinedDefaultTitleNodeExist: Boolean): Boolean {
        return if (preDefinedDefaultTitleNodeExist) data.title.equals("vast-node-free-default", true) else data.country.equals("America", true)
    }

    /**
     * rttValue is passed to the resource string as its format argument, null included.
     */
    fun getRttText(context: Context, rttValue: Int?): String {
        return context.resources.getString(R.string.profile_rtt, rttValue)
    }


    /**
     * Returns a uniformly random value from the range for the given type rather than a measured
     * latency; each call draws again, so values change on every pass.
     */
    fun generateRoundTripTime(nodeRttType: Int): Int {
        RttGenerator.prepare(null)
        val rnds = generateNodeRttRnds(nodeRttType)
        return (rnds).random()
    }

    /**
     * Unknown types share the 150..350 range with the free-other type.
     */
    private fun generateNodeRttRnds(nodeRttType: Int): IntRange{
        return when (nodeRttType) {
            NODE_RTT_TYPE_FREE_RTT -> 10..20
            NODE_RTT_TYPE_FREE_OTHER_RTT ->  150..350
            NODE_RTT_TYPE_SUB_RTT -> 20..100
            else -> 150..350
        }
    }

    /**
     * Ignores null nodes and blank uuids; otherwise it stores the uuid and re-marks profileIds,
     * which posts the node if it is in the stored list.
     */
    fun setDefaultNodeAndRefresh(nodeData: NodeData?) {
        if (nodeData != null && !nodeData.nodeUuid.isNullOrEmpty() && !nodeData.nodeUuid.isNullOrBlank()) {
            AppPreferences.getInstance().defaultVpnNodeUuid = nodeData.nodeUuid
            updateAllNodeProfileIds()
        }
    }

    /**
     * Both ranges are inclusive, so 250 takes the first branch. 0..250 gives c_00c58b_a100,
     * 251..350 gives c_ffa11d_a100, and null, negative or above 350 gives c_ff4433_a100. With the
     * generator's ranges, 10..20 and 20..100 always get the first colour, while 150..350 can get
     * either of the first two.
     */
    fun getRttColor(context: Context, roundTripTime: Int?): Int {
            val colorRes = if (roundTripTime != null && roundTripTime in 0..250) {
                R.color.c_00c58b_a100
            } else if (roundTripTime != null && roundTripTime in 250..350) {
                R.color.c_ffa11d_a100
            } else {
                R.color.c_ff4433_a100
            }
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Draws new round-trip values and resets profileIds for every stored node, at most once per
     * 30,000 ms, then writes the list and posts both the current node and the list.
     */
    fun updateAllNodesRtt() {
        logger().debug("updateAllVpnNodesRtt")
        val currentTime = System.currentTimeMillis()
        val oneMinuteInMillis = 30 * 1000L
        // Example: after a pass at time t, a call at t + 30,000 returns early because the test is
        // <=, while a call at t + 30,001 runs.
        if (currentTime - lastUpdateTime <= oneMinuteInMillis) {
            return
        }
        lastUpdateTime = currentTime

        val nodeDataList = AppPreferences.getInstance().vpnNodeItemsV3
        val isSubscribed = LinkHelper.isSubscribed()

        for (data in nodeDataList) {
            if (data.nodeType == 0 && !isSubscribed) { //Free
                // The title must match exactly here, unlike the case-insensitive checks in
                // findDefaultNode and isPreferredNode.
                if(data.title == "vast-node-free-default") {
                    data.profileId = if (data.nodeUuid == AppPreferences.getInstance().defaultVpnNodeUuid) 1L else -1L
                    data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_FREE_RTT)
                } else {
                    // A selected free node without the default title gets the subscriber range
                    // 20..100 instead of 150..350, and setDefaultNodeAndRefresh re-marks and posts
                    // it.
                    if (data.nodeUuid == AppPreferences.getInstance().defaultVpnNodeUuid) {
                        data.profileId = 1L
                        data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_SUB_RTT) //Default Country,Select as Sub
                        setDefaultNodeAndRefresh(data)
                    } else {
                        data.profileId = -1L
                        data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_FREE_OTHER_RTT)
                    }
                }
            } else { //Subscribed
                data.roundTripTime = generateRoundTripTime(NODE_RTT_TYPE_SUB_RTT)
            }

            logger().debug("updateAllVpnNodesRtt ${describeNode(data)}")
        }
        // Written after the loop, so this list replaces whatever setDefaultNodeAndRefresh stored
        // during it.
        AppPreferences.getInstance().vpnNodeItemsV3 = nodeDataList
        logger().debug("currNodeLiveDataPost_3: " + describeNode(getCurrentNode()))
        // getCurrentNode reads preferences again, so the posted node comes from the list just
        // written.
        currentNodeLiveData.postValue(getCurrentNode())
        nodeListLiveData.postValue(AppPreferences.getInstance().vpnNodeItemsV3)

    }

    /**
     * Null when no default uuid is stored or the uuid is not in the stored list.
     */
    fun getCurrentNode(): NodeData? {
        val nodeUuid = AppPreferences.getInstance().defaultVpnNodeUuid
        return getNodeByUuid(nodeUuid)
    }

    /**
     * Records the country, swaps in a stored or default node, tries the cache and then the server.
     * A cache hit reports the elapsed time, calls onDataReady with apiType "cached" and returns
     * without a request. On a miss the server reply goes through connectNodeProfile. Each failure
     * callback first tries fallbackDefaultConnectData and calls onDataFetchError only when that
     * yields nothing. It passes errType 1 for a data fetch error, 2 for an API response error, 4
     * for an HTTP request error and 3 for an exception.
     */
    fun fetchNodeConnectInfo(
        node: NodeData,
        deviceId:String,
        purchaseToken: String,
        orderId: String,
        onDataReady: (profile: OVpnProfile) -> Unit,
        onDataFetchError: (errType: Int, uuid: String, apiType: String, errCode: Int, bodyErrCode: Int, errLog:String) -> Unit,
    ) {

        addCountryToFreeList(node.country)
        // Every later step uses safeNodeData, so the request uuid and the cache key may differ
        // from node.nodeUuid.
        val safeNodeData = resolveNodeByUuid(node.nodeUuid);
        val nodeConnectRequest =
            RequestNodeConnectV3(safeNodeData.nodeUuid, purchaseToken, orderId)

        logger().debug("getNodeConnectInfoV3 $nodeConnectRequest")
        val startTime = System.currentTimeMillis()

        val connectDataCached = getCachedConnectData(safeNodeData.nodeUuid)
        if (connectDataCached != null) {
            //使用缓存接口(Cached Api)
            val profile =  saveConnectDataToProfile(
                connectDataCached,
                safeNodeData.country,
                "cached"
            )
            // On a cache hit with profile 1 missing, neither callback runs and the method still
            // returns.
            if (profile != null) {
                AppPreferences.getInstance().vpnConnectApiDuration =
                    System.currentTimeMillis() - startTime

                EventReporter.getInstance().reportVpnDuration(
                    "connect_api_duration",
                    "connect_time",
                    AppPreferences.getInstance().vpnConnectApiDuration.toString()
                )

                onDataReady(profile)
            }

            logger().debug("Using cached data")
            return
        }

        val uuid = nodeConnectRequest.nodeUuid

        // Local wrapper that the four failure lambdas share for the request uuid.
        fun getFallbackDefaultConnectData(uuid: String) = fallbackDefaultConnectData(uuid)

        ApiHelper.getInstance().getNodeConnectInfo(
            nodeConnectRequest,
            onSuccess = { connectData ->
                //远程接口(Server Api)
                connectNodeProfile(safeNodeData, connectData, startTime,"ser", onDataReady)
            },
            onDataFetchError = { errLog, errCode, bodyErrCode ->
                //Remote Config Default Node
                val data = getFallbackDefaultConnectData(uuid)
                if (data != null) {
                    // Fallback results pass -1 as startTime, so no connect duration is reported
                    // for them.
                    logger().debug("fallbackDefaultNode from onDataFetchError")
                    connectNodeProfile(safeNodeData, data, -1L,"firebase", onDataReady)
                } else {
                    log("NodeConnect onDataFetchError")
                    onDataFetchError(1, uuid, "ser", errCode, bodyErrCode, "")
                }
            },
            onApiResponseError = { response ->
                //Remote Config Default Node
                val data = getFallbackDefaultConnectData(uuid)
                if (data != null) {
                    logger().debug("fallbackDefaultNode from onApiResponseError")
                    connectNodeProfile(safeNodeData, data, -1L,"firebase", onDataReady)
                } else {
                    log("NodeConnect ApiError: $response")
                    // errCode is the HTTP status when a response exists. bodyErrCode is the code from
                    // the parsed error body, -2 when there is no error body and -3 when the
                    // response is null. It stays -1 if the body can't be parsed.
                    var errCode = -1
                    var bodyErrCode = -1
                    if (response != null) {
                        errCode = response.code()
                        try {
                            val errorBody = response.errorBody()
                            if (errorBody != null) {
                                val errResp =
                                    ResponseNodeConnectV3ErrorJsonAdapter(ApiClient.moshi).fromJson(
                                        errorBody.string()
                                    )
                                errResp?.let {
                                    bodyErrCode = it.headData.code
                                }
                            } else {
                                bodyErrCode = -2
                            }
                        } catch (e: Exception) {
                            log("NodeConnect ApiError parse error body failed.")
                        }
                    } else {
                        bodyErrCode = -3
                    }
                    onDataFetchError(2, uuid, "ser", errCode, bodyErrCode, "")
                }
            },
            onHttpReqError = { response ->
                //Remote Config Default Node
                val data = getFallbackDefaultConnectData(uuid)
                if (data != null) {
                    logger().debug("fallbackDefaultNode from onHttpReqError")
                    connectNodeProfile(safeNodeData, data, -1L,"firebase", onDataReady)
                } else {
                    log("NodeConnect HttpReqError: $response")
                    val errCode = (response?.code() ?: -1)
                    // A null response reports errCode -1, and bodyErrCode is always -1 on this
                    // path.
                    onDataFetchError(4, uuid, "ser", errCode, -1, "")
                }
            },
            onCatchException = { e ->
                //Remote Config Default Node
                val data = getFallbackDefaultConnectData(uuid)
                if (data != null) {
                    logger().debug("fallbackDefaultNode from onCatchException")
                    connectNodeProfile(safeNodeData, data, -1L,"firebase", onDataReady)
                } else {
                    logger().error(e, "NodeConnect Exception: $e")
                    // Only this path passes text as errLog, the exception's toString; the other
                    // error paths pass an empty string.
                    onDataFetchError(3, uuid, "ser", -1, -1,  e.toString())
                }
            }
        )
    }

    /**
     * Ignores blank uuids. Otherwise it stores the uuid, re-marks profileIds, blanks profile 1's
     * connection fields and posts the node, so fetchNodeConnectInfo must fill the profile again
     * before connecting. The direct post also covers a node missing from the stored list, for
     * which the re-marking posts nothing.
     */
    fun selectNode(nodeData: NodeData) {
        if (!nodeData.nodeUuid.isNullOrEmpty() && !nodeData.nodeUuid.isNullOrBlank()) {
            AppPreferences.getInstance().defaultVpnNodeUuid = nodeData.nodeUuid
            setDefaultNodeAndRefresh(nodeData)
            saveNodeDataToProfile(nodeData)
            logger().debug("currNodeLiveDataPost_1: " + describeNode(nodeData))
            currentNodeLiveData.postValue(nodeData)
        }
    }

    /**
     * Builds adapter items in display order. When the stored default uuid is not in the list, it
     * first sorts a candidate list and selects its first node, which writes preferences and
     * profile 1. Items then sort by profileId descending, so the selected node (1) comes before
     * the rest (-1). Next comes nodeType ascending for unsubscribed users, then roundTripTime and
     * country ascending; compareValues places nulls first.
     */
    fun buildNodeItemList(nodeDataList: List<NodeData>): List<NodeItem> {

        val isSubscribed = LinkHelper.isSubscribed()
        val defaultNodeSelected = nodeDataList.filter { it.nodeUuid == AppPreferences.getInstance().defaultVpnNodeUuid }.isNotEmpty()

        // Example: unsubscribed, no default, with nodes of type 0 at 300 (Japan), type 0 at 15
        // (America) and type 1 at 50. nodeType puts both type-0 nodes first, then 15 sorts before
        // 300, so America is selected.
        val sortedNodeDataList = if (nodeDataList.isNotEmpty() && !defaultNodeSelected) {
            val fallbackSortedList = if (isSubscribed) {
                nodeDataList.sortedWith { a, b ->
                    compareValues(a.roundTripTime, b.roundTripTime)
                        .takeIf { it != 0 } ?: compareValues(a.country, b.country)
                }
            } else {
                nodeDataList.sortedWith { a, b ->
                    compareValues(a.nodeType, b.nodeType)
                        .takeIf { it != 0 } ?: compareValues(a.roundTripTime, b.roundTripTime)
                                .takeIf { it != 0 } ?: compareValues(a.country, b.country)
                }
            }

            //NodeListSelected
            fallbackSortedList.firstOrNull()?.let { node -> selectNode(node)  }

            fallbackSortedList
        } else {
            nodeDataList
        }

        val nodePairs = if (isSubscribed) {
            sortedNodeDataList.map { NodeItem(it) }.sortedWith { a, b ->
                compareValues(b.data.profileId, a.data.profileId)
                    .takeIf { it != 0 } ?: compareValues(a.data.roundTripTime, b.data.roundTripTime)
                        .takeIf { it != 0 } ?: compareValues(a.data.country, b.data.country)
            }
        } else {
            sortedNodeDataList.map { NodeItem(it) }.sortedWith { a, b ->
                compareValues(b.data.profileId, a.data.profileId)
                    .takeIf { it != 0 } ?: compareValues(a.data.nodeType, b.data.nodeType)
                        .takeIf { it != 0 } ?: compareValues(a.data.roundTripTime, b.data.roundTripTime)
                        .takeIf { it != 0 } ?: compareValues(a.data.country, b.data.country)
            }
        }

        nodePairs.forEachIndexed { index, nodeItem ->
            logger().info("idx=$index profileId=${nodeItem.data.profileId} ${nodeItem.data.country} ${nodeItem.data.city} ${nodeItem.data.nodeUuid}")
        }


        return nodePairs
    }

    /**
     * Builds a fixed-width line for logs; isFree is true only for a node of type 0 while the user
     * is unsubscribed.
     */
    fun describeNode(nodeData: NodeData?): String {
        val isFree = nodeData != null && nodeData.nodeType == 0 && !LinkHelper.isSubscribed()
        return if (nodeData != null) String.format("isFree: %b %2d %15s %7s %4d %s %s", isFree, nodeData.profileId, nodeData.country, nodeData.city, nodeData.roundTripTime, nodeData.nodeUuid, nodeData.title) else "NodeData is null"
    }


    /**
     * Uses LiveData.observe, so updates stop when the owner is destroyed and posted values arrive
     * on the main thread; the same holds for observeNodeList.
     */
    fun observeCurrentNode(lifecycleOwner: LifecycleOwner, observer: Observer<NodeData>) {
        currentNodeLiveData.observe(lifecycleOwner, observer)
    }

    fun observeNodeList(lifecycleOwner: LifecycleOwner, observer: Observer<List<NodeData>>) {
        nodeListLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * On success the raw list is processed and stored before the re-marking and the round-trip
     * pass. That pass may be skipped by its 30-second throttle, which leaves the values from
     * procAllNodesRawData. Every failure posts null to the current-node stream and keeps the
     * stored list.
     */
    fun refreshAllNodes() {
        logger().debug("refreshVpnAllNodes")

        ApiHelper.getInstance().getNodeList(
            onSuccess = { nodeList ->
                logger().debug("NodeList Len: " + nodeList.size)
                AppPreferences.getInstance().vpnNodeItemsV3 = procAllNodesRawData(nodeList)
                updateAllNodeProfileIds()
                updateAllNodesRtt()
            },
            onDataFetchError = { err ->
                log("NodeList onDataFetchError " + err)
                currentNodeLiveData.postValue(null)
            },
            onApiResponseError = { response ->
                log("NodeList Error: $response")
                currentNodeLiveData.postValue(null)

            },
            onCatchException = { e ->
                logger().error(e, "NodeList Exception: " + e.localizedMessage)
                currentNodeLiveData.postValue(null)
            }
        )
    }

    /**
     * Removes one uuid from the stored map without the expiry pruning that getValidConnectCache
     * applies.
     */
    fun removeNodeConnectCache(uuid: String) {
        val nodeConnectCache = AppPreferences.getInstance().nodeCachedMap.toMutableMap()
        nodeConnectCache.remove(uuid)
        AppPreferences.getInstance().nodeCachedMap = nodeConnectCache
    }

    /**
     * Saves the current node as lastConnectedNodeV3 before checking the remote flag, so it is
     * recorded even when no reset follows. With the flag on, the default uuid becomes that of the
     * default-titled node, otherwise that of the first "America" node, both matched
     * case-sensitively. With neither, or with a null uuid, the default is left unchanged. Only the
     * uuid changes: profileIds, profile 1 and the LiveData streams are not updated here.
     */
    fun resetToServerDefaultNode() {
        val currNode = getCurrentNode()
        if(currNode != null) {
            AppPreferences.getInstance().lastConnectedNodeV3 = currNode
        }

        val enableAutoNode = RemoteConfigHelper.getInstance().isAutoNodeByVersionEnabled
        logger().debug("resetToServerDefaultNode enableAutoNode=$enableAutoNode")
        if(!enableAutoNode) {
            return
        }
        val firebaseDefaultNodeList =
            AppPreferences.getInstance().vpnNodeItemsV3.filter { node -> node.title == "vast-node-free-default" }
        val usaNodeList = AppPreferences.getInstance().vpnNodeItemsV3.filter { node ->
            node.country == "America" }

        var resetToUuid = ""
        if(firebaseDefaultNodeList.isNotEmpty()) {
            resetToUuid = firebaseDefaultNodeList.first().nodeUuid ?: ""
        } else if(usaNodeList.isNotEmpty()) {
            resetToUuid = usaNodeList.first().nodeUuid ?: ""
        }

        logger().debug("resetToServerDefaultNode resetToUuid=$resetToUuid")

        if(resetToUuid != "") {
            AppPreferences.getInstance().defaultVpnNodeUuid = resetToUuid
        }
    }

    companion object {
        val instance = NodeHelper()

        /**
         * These three types choose the ranges in generateNodeRttRnds.
         */
        private const val NODE_RTT_TYPE_FREE_RTT = 1
        private const val NODE_RTT_TYPE_FREE_OTHER_RTT = 2
        private const val NODE_RTT_TYPE_SUB_RTT = 3
    }
}
