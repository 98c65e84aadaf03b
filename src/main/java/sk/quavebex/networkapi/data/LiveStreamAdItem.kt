/*
 * The ad that ADSModul.getChannelADSUrl builds from the reply; skipping defaults to off and 0
 * seconds.
 */
package sk.quavebex.networkapi.data

data class LiveStreamAdItem(val id: String, val videoURL: String, val skipAllowed: Boolean, val skipSeconds: Int)
