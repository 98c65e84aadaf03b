package sk.quavebex.networkapi.data

/** The kind of a rating icon: an SVG source or any other. */
sealed class IconTypeArchive

class SvgIconTypeArchive : IconTypeArchive()

class OtherIconTypeArchive : IconTypeArchive()
