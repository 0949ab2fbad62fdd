#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1/aar (their classes go into
# $1/classes), then runs Debian's aapt once over the app's, stubs/' and the AARs' resources:
# R.java for the app and for every library package goes into $2, the resource package into
# $1/resources.ap_ (Robolectric reads it through test_config.properties).
set -euo pipefail
target=$1 gen=$2
mkdir -p "$target/classes" "$target/aar-unpacked" "$gen"
res_args=() packages=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ "$pkg" != q.rorbin.badgeview ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
stub_res=()
[ -d stubs/res ] && stub_res=(-S stubs/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${stub_res[@]}" \
  "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$extra" -F "$target/resources.ap_"
