#!/bin/bash
# Unpacks the AARs that the build copied to target/aar: their classes go to target/aar-classes (the class path of the
# build and the tests); their res are linked with src/main/res by Debian's aapt into R classes for the app and every
# library package, and into the resource table Robolectric loads (target/resources.ap_).
set -e
cd "$(dirname "$0")/.."
out=target; mkdir -p $out/generated-sources/r $out/aar-classes $out/no-sources
S=(); P=()
for f in $out/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" 'classes.jar' 'res/*' 'assets/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $out/aar-classes -x 'META-INF/*' 2>/dev/null || true
  # aapt reads no <id> tag: write those as <item type="id">
  [ -d "$d/res" ] && grep -rl '<id ' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/'
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && S+=(-S "$d/res") && P+=("$pkg")
done
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $out/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -I /usr/share/android-framework-res/framework-res.apk -F $out/resources.ap_
