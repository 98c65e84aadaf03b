/*
 * Service that ADSModul.updateAllChannelsADS sends by name as "service"; MOBILE is its only value.
 */
package sk.quavebex.networkapi.enums

enum class ServiceEnum { MOBILE }
