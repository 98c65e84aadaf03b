package sk.quavebex.networkapi.data

import sk.quavebex.networkapi.enums.DrmOptionsEnum
import sk.quavebex.networkapi.enums.ServiceEnum
import sk.quavebex.networkapi.enums.TypeDeviceEnum

/** The device as sent to the ad server. App version, device id and IP may be unknown. */
data class DeviceInfo(
    val vendor: String,
    val model: String,
    val osVersion: String,
    val appVersion: String?,
    val appName: String,
    val deviceId: String?,
    val ip: String?,
    val type: TypeDeviceEnum,
    val os: String,
    val service: ServiceEnum,
    val lang: String,
    val drm: DrmOptionsEnum
)
