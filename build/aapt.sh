#!/usr/bin/env bash
# Generates R for the manifest's package and every other R package the code or an AAR uses, and packs the resource
# apk that Robolectric reads (named in test_config.properties).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd); out=$1; gen=$2
libs=$root/libs/target
S=(); for d in "$libs"/aar/*/res; do [ -d "$d" ] && S+=(-S "$d"); done
P=$(grep -v '^$' "$libs/aar-packages.txt" "$root/build/r-packages.txt" | cut -d: -f2 | grep -v '^#' | sort -u | paste -sd:)
mkdir -p "$gen" "$root/src/main/assets"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${S[@]}" -A "$root/src/main/assets" \
  --extra-packages "$P" -J "$gen" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.alritro.vpn.proxy.unblock
P
