#!/bin/bash
# Usage (from exec-maven-plugin): aapt.sh <basedir> <classpath incl. manifest-merger>
# AARs in target/aars/*.aar -> classes.jar into target/classes; lib manifests merged; res compiled by Debian aapt v1 into
# R.java (app + every lib package, compiled as a source root) + target/resources.ap_; writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
cd "$1"; T=$PWD/target; PKG=free.pro.knife.flippy.bounty.master; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/r-src $T/test-classes/com/android/tools
RES=(-S src/main/res); PKGS=()
for a in $T/aars/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then RES+=(-S $d/res)
    # aapt2-only syntax -> aapt v1: <id name=../> and <attr format=.. name="android:..">
    find $d/res -path '*/values*/*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
  fi
  [ -s $d/R.txt ] && PKGS+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
done
# manifest merge: only the plugin-dependency part of the exec classpath (project guava-android breaks the merger)
MCP=$(echo "$2" | tr : '\n' | sed -n '/manifest-merger/,$p' | paste -sd:)
java -cp "$MCP" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml --remove-tools-declarations --log WARNING \
  --libs $(ls $T/aars/*/AndroidManifest.xml | paste -sd:) --property PACKAGE=$PKG --out $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml "${RES[@]}" -I $FW -J $T/r-src \
  -A src/main/assets --extra-packages $(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:) -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  $T/AndroidManifest.xml $T/resources.ap_ $PKG > $T/test-classes/com/android/tools/test_config.properties
