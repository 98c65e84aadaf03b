/*
 * Device type that ADSModul.updateAllChannelsADS sends by name as "type", either MOBILE or TABLET.
 */
package sk.quavebex.networkapi.enums

enum class TypeDeviceEnum { MOBILE, TABLET }
