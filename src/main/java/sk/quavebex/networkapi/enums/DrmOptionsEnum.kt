/*
 * DRM value that ADSModul.updateAllChannelsADS sends by name as "drm"; NONE is its only value.
 */
package sk.quavebex.networkapi.enums

enum class DrmOptionsEnum { NONE }
