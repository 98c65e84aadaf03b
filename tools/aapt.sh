#!/usr/bin/env bash
# Links the app's resources with the AARs' (copied by maven-dependency-plugin into target/aars) using
# Debian's aapt: writes R for the app and each library package, the .ap_ that Robolectric loads and its
# test_config.properties, and puts every AAR's classes.jar on the class path (target/classes).
set -euo pipefail
target=$1
aars=$target/aars
mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
res=() packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/tvklan.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/tvklan.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=sk.quavebex.tvklan
PROPS
