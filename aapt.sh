#!/bin/bash
# Android resources + AARs for a plain Maven build (run by exec-maven-plugin in generate-sources).
# In:  target/aar/*.aar (maven-dependency-plugin), src/main/AndroidManifest.xml, src/main/res
# Out: AAR classes unpacked into target/classes (so javac/kotlinc/surefire see them),
#      target/generated-sources/r (R.java of the app + of every AAR package with resources),
#      target/resources.ap_ (binary resource apk) + test_config.properties for Robolectric,
#      and the native stand-ins of stubs/native built into target/native.
set -euo pipefail
T=$1; FW=/usr/share/android-framework-res/framework-res.apk; S=(); P=(); A=()
[ -f "$FW" ] && command -v aapt >/dev/null || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -d src/main/assets ] && A=(-A src/main/assets)
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then   # aapt2-era AAR values that Debian's aapt (v1) rejects: bare <id/>, format on android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    S+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
# Debian's framework-res.apk is API 29; androidx.core >= 1.6 needs android:lStar (API 31). Add it with its real id.
L=$T/lstar; mkdir -p "$L/res/values"; echo '<manifest package="android"/>' > "$L/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$L/res/values/v.xml"
aapt package -f -x -M "$L/AndroidManifest.xml" -S "$L/res" -F "$L/lstar.apk"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
extra=$(IFS=:; echo "${P[*]}")
if ! aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" -I "$FW" -I "$L/lstar.apk" \
     --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_" 2> "$T/aapt.log"; then
  grep -v 'beyond type entryCount' "$T/aapt.log" >&2; exit 1
fi
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' "$T/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)" \
  > "$T/test-classes/com/android/tools/test_config.properties"
# native stand-ins (stubs/native/*.sh each build one library into $T/native)
mkdir -p "$T/native"
for b in stubs/native/*.sh; do [ -f "$b" ] && bash "$b" "$T/native"; done
exit 0
