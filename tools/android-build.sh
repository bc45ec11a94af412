#!/bin/bash
# Build step (called by the pom in initialize): unpacks every AAR that Maven copied to target/aar-files
# (classes.jar into the class output, except androidx.test monitor, which only the tests get),
# then compiles src/main/res together with every AAR's res/ with Debian's aapt, writing R.java for
# com.dalreno.made and for each AAR's package, the resource package target/resources.ap_, and the
# test_config.properties through which Robolectric finds them.
set -e
base=$1; out=$2; gen=$3; fw=$4
aar=$out/aar; classes=$out/classes
mkdir -p "$aar" "$classes" "$gen"
args=(-S "$base/src/main/res"); pkgs=()
for f in "$out"/aar-files/*.aar; do
  d=$aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  if [ -f "$d/classes.jar" ] && [[ $d != *.monitor* ]]; then unzip -qon "$d/classes.jar" -x "META-INF/*" -d "$classes" || [ $? = 11 ]; fi
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${args[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I "$fw" -F "$out/resources.ap_"
rm -f "$gen/com/dalreno/made/Manifest.java"  # the first commit holds its own com.dalreno.made.Manifest
cfg="$out/robolectric-config/com/android/tools"
mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalreno.made\n' \
  "$base/src/main/AndroidManifest.xml" "$out/resources.ap_" > "$cfg/test_config.properties"
